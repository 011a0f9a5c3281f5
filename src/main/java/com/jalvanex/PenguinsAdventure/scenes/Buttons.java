package com.jalvanex.PenguinsAdventure.scenes;

import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.scenes.ui.FontButtonYellow;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;

/**
 * Factory methods for UI buttons. Sizes and positions are in the 480x800 stage units used by the
 * stages and dialogs here. Each call returns a new button that carries the given id.
 */
public class Buttons {

    public static SimpleButton rate(int id){
        SimpleButton rate = new SimpleButton(id);
        rate.setSize(90, 90);
        rate.setTexture(Assets.getPaUi(), "rate_button");

        return rate;
    }

    /**
     * This button has no texture of its own. The origin (55, 30) sits near the centre of the
     * 111x60 box, and the touchable edge is widened by 20.
     */
    public static SimpleButton back(int id) {
        SimpleButton back = new SimpleButton(id);
        back.setSize(111, 60);
        back.setOrigin(55, 30);
        back.setTouchableEdge(20);
        return back;
    }

    /**
     * Same as back(id), then placed at x, y.
     */
    public static SimpleButton back(int id, int x, int y) {
        SimpleButton back = back(id);
        back.setPosition(x, y);
        return back;
    }

    public static SimpleButton getBtnYes(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setSize(145, 67);
        button.setTexture(Assets.getPaUi(), "yes_button");
        return button;
    }

    public static SimpleButton getBtnClose(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setSize(77, 62);
        button.setTexture(Assets.getPaUi(), "close_button");
        return button;
    }

    /**
     * The text is drawn at height 13. The origin (73, 29) is about the centre of the 139x59 box.
     */
    public static FontButtonYellow getBtnDialogShop(int id, String text) {
        FontButtonYellow button = new FontButtonYellow(id, text, 13);
        button.setTexture(Assets.getPaUi(), "close_button");
        button.setSize(139, 59);
        button.setOrigin(73, 29);
        return button;
    }

    /**
     * Settings, help and home all sit in the top-right area near y = 730 of the 800-high stage.
     */
    public static SimpleButton getBtnSettings(int id) {
        SimpleButton btnSetting = new SimpleButton(id);
        btnSetting.setTexture(Assets.getPaUi(), "setting_button");
        btnSetting.setSize(77, 62);
        btnSetting.setPosition(396, 730);
        return btnSetting;
    }

    public static SimpleButton getBtnHelp(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "help_button");
        button.setSize(38, 35);
        button.setPosition(403, 730);
        return button;
    }

    public static SimpleButton getBtnHome(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "setting_home_button");
        button.setSize(64, 58);
        button.setPosition(403, 730);
        return button;
    }

    public static SimpleButton getBtnRate(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "rate_button");
        button.setSize(51, 37);
        button.setPosition(10, 10);
        return button;
    }

    public static SimpleButton getBtnDialogPlay(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "play_button");
        button.setSize(178, 68);
        return button;
    }

    public static SimpleButton getBtnPause(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "pause_button");
        button.setSize(30, 32);
        button.setPosition(440, 760);
        return button;
    }

    public static SimpleButton getBtnBlank(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "blank");
        button.setSize(77, 62);
        button.setPosition(425, 750);
        return button;
    }

    /**
     * Resume, restart and quit form one column at x = 150. Each is 184x60, and they are 100 units
     * apart, from y = 600 down to 400.
     */
    public static SimpleButton getBtnResume(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "resume_button");
        button.setSize(184, 60);
        button.setPosition(150, 600);
        return button;
    }

    public static SimpleButton getBtnRestart(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "restart_button");
        button.setSize(184, 60);
        button.setPosition(150, 500);
        return button;
    }

    public static SimpleButton getBtnQuit(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "quit_button");
        button.setSize(184, 60);
        button.setPosition(150, 400);
        return button;
    }

    /**
     * Next and retry share y = 95 and sit side by side.
     */
    public static SimpleButton getBtnNext(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "next_button");
        button.setSize(141, 54);
        button.setPosition(68, 95);
        return button;
    }

    public static SimpleButton getBtnRetry(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "restart_button");
        button.setSize(145, 55);
        button.setPosition(267, 95);
        return button;
    }

    public static SimpleButton getBtnShop(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "shop_button");
        button.setSize(145, 68);
        button.setPosition(250, 70);
        return button;
    }

    /**
     * Equip and shop share y = 70. ItemChoosingDialog builds both, with its DONE and WANT_MORE
     * ids.
     */
    public static SimpleButton getBtnEquip(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "equip_button");
        button.setSize(145, 68);
        button.setPosition(70, 70);
        return button;
    }

    public static SimpleButton getBtnBuy(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "buy_button");
        button.setSize(77, 62);
        button.setPosition(393, 130);
        return button;
    }
}
