/*
 * Builds the game's preset buttons through static factories. Each one creates a SimpleButton with
 * the caller's id, gives it a size and usually a region from the Assets.getPaUi() atlas, and in
 * many cases a fixed position or origin. The id is what Dialog.handle later passes to its
 * listener's select, so callers pick ids their listener can tell apart. Sizes and positions come
 * either from literals or from PenguinsAdventureContaint constants. The factories add no listener
 * and no parent; the caller adds the button to a group and wires its handling.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.scenes.ui.FontButtonYellow;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class Buttons {

    /**
     * Square 90x90 button on the rate_button region with no position, so the caller places it;
     * getBtnRate uses the same region but takes its size and place from constants.
     */
    public static SimpleButton rate(int id){
        SimpleButton rate = new SimpleButton(id);
        rate.setSize(90, 90);
        rate.setTexture(Assets.getPaUi(), "rate_button");

        return rate;
    }

    /**
     * Sets size, origin and touchable edge but no texture, so the caller supplies the look. The
     * origin (55, 30) sits at about the middle of the 111x60 box, so scaling or rotating happens
     * around its centre.
     */
    public static SimpleButton back(int id) {
        SimpleButton back = new SimpleButton(id);
        back.setSize(111, 60);
        back.setOrigin(55, 30);
        back.setTouchableEdge(20);
        return back;
    }

    /**
     * Reuses back(id) and only adds a position, so size, origin and touch edge stay identical in
     * both overloads.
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
        button.setSize(PenguinsAdventureContaint.BUTTON_CLOSE_WIDTH,
                PenguinsAdventureContaint.BUTTON_CLOSE_HEIGHT);
        button.setTexture(Assets.getPaUi(), "close_button");
        return button;
    }

    /**
     * Text button built from FontButtonYellow with the given text and 13; it takes the
     * close_button region, size 139x59 and origin (73, 29), close to the centre of that box.
     */
    public static FontButtonYellow getBtnDialogShop(int id, String text) {
        FontButtonYellow button = new FontButtonYellow(id, text, 13);
        button.setTexture(Assets.getPaUi(), "close_button");
        button.setSize(139, 59);
        button.setOrigin(73, 29);
        return button;
    }

    public static SimpleButton getBtnSettings(int id) {
        SimpleButton btnSetting = new SimpleButton(id);
        btnSetting.setTexture(Assets.getPaUi(), "setting_button");
        btnSetting.setSize(PenguinsAdventureContaint.WORLD_MAP_SETTING_BUTTON_WIDTH,
                PenguinsAdventureContaint.WORLD_MAP_SETTING_BUTTON_HEIGHT);
        btnSetting.setPosition(PenguinsAdventureContaint.WORLD_MAP_SETTING_BUTTON_POSITION_X,
                PenguinsAdventureContaint.WORLD_MAP_SETTING_BUTTON_POSITION_Y);
        return btnSetting;
    }

    /**
     * Help button with a literal 38x35 size at (403, 730), unlike the settings and home buttons,
     * which read their layout from constants.
     */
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
        button.setSize(PenguinsAdventureContaint.WORLD_MAP_SETTING_HOME_WIDTH,
                PenguinsAdventureContaint.WORLD_MAP_SETTING_HOME_HEIGHT);
        button.setPosition(PenguinsAdventureContaint.WORLD_MAP_SETTING_HOME_POSITION_X,
                PenguinsAdventureContaint.WORLD_MAP_SETTING_HOME_POSITION_Y);
        return button;
    }

    public static SimpleButton getBtnRate(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "rate_button");
        button.setSize(PenguinsAdventureContaint.WORLD_MAP_SETTING_RATE_WIDTH,
                PenguinsAdventureContaint.WORLD_MAP_SETTING_RATE_HEIGHT);
        button.setPosition(PenguinsAdventureContaint.WORLD_MAP_SETTING_RATE_POSITION_X,
                PenguinsAdventureContaint.WORLD_MAP_SETTING_RATE_POSITION_Y);
        return button;
    }

    /**
     * Sized from the confirm-dialog constants but given no position, so the caller sets x and y.
     */
    public static SimpleButton getBtnDialogPlay(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "play_button");
        button.setSize(PenguinsAdventureContaint.DIALOG_CONFIRM_BUTTON_PLAY_WIDTH,
                PenguinsAdventureContaint.DIALOG_CONFIRM_BUTTON_PLAY_HEIGHT);
        return button;
    }

    public static SimpleButton getBtnPause(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "pause_button");
        button.setSize(PenguinsAdventureContaint.IN_GAME_BUTTON_PAUSE_WIDTH,
                PenguinsAdventureContaint.IN_GAME_BUTTON_PAUSE_HEIGHT);
        button.setPosition(PenguinsAdventureContaint.IN_GAME_BUTTON_PAUSE_POSITION_X,
                PenguinsAdventureContaint.IN_GAME_BUTTON_PAUSE_POSITION_Y);
        return button;
    }

    /**
     * Uses the blank region with a literal size and position, so its id is what a listener uses to
     * tell it apart.
     */
    public static SimpleButton getBtnBlank(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "blank");
        button.setSize(77, 62);
        button.setPosition(425, 750);
        return button;
    }

    public static SimpleButton getBtnResume(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "resume_button");
        button.setSize(PenguinsAdventureContaint.IN_GAME_BUTTON_RESUME_WIDTH,
                PenguinsAdventureContaint.IN_GAME_BUTTON_RESUME_HEIGHT);
        button.setPosition(PenguinsAdventureContaint.IN_GAME_BUTTON_RESUME_POSITION_X,
                PenguinsAdventureContaint.IN_GAME_BUTTON_RESUME_POSITION_Y);
        return button;
    }

    public static SimpleButton getBtnRestart(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "restart_button");
        button.setSize(PenguinsAdventureContaint.IN_GAME_BUTTON_RESTART_WIDTH,
                PenguinsAdventureContaint.IN_GAME_BUTTON_RESTART_HEIGHT);
        button.setPosition(PenguinsAdventureContaint.IN_GAME_BUTTON_RESTART_POSITION_X,
                PenguinsAdventureContaint.IN_GAME_BUTTON_RESTART_POSITION_Y);
        return button;
    }

    public static SimpleButton getBtnQuit(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "quit_button");
        button.setSize(PenguinsAdventureContaint.IN_GAME_BUTTON_QUIT_WIDTH,
                PenguinsAdventureContaint.IN_GAME_BUTTON_QUIT_HEIGHT);
        button.setPosition(PenguinsAdventureContaint.IN_GAME_BUTTON_QUIT_POSITION_X,
                PenguinsAdventureContaint.IN_GAME_BUTTON_QUIT_POSITION_Y);
        return button;
    }

    public static SimpleButton getBtnNext(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "next_button");
        button.setSize(PenguinsAdventureContaint.WIN_STATE_BUTTON_NEXT_WIDTH,
                PenguinsAdventureContaint.WIN_STATE_BUTTON_NEXT_HEIGHT);
        button.setPosition(PenguinsAdventureContaint.WIN_STATE_BUTTON_NEXT_POSITION_X,
                PenguinsAdventureContaint.WIN_STATE_BUTTON_NEXT_POSITION_Y);
        return button;
    }

    /**
     * Retry reuses the restart_button region from getBtnRestart but with its own literal size
     * 145x55 at (267, 95), so the two look alike while their layouts differ.
     */
    public static SimpleButton getBtnRetry(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "restart_button");
        button.setSize(145, 55);
        button.setPosition(267, 95);
        return button;
    }

    /**
     * Shop button at a literal (250, 70) with size 145x68; ItemChoosingDialog places one with id
     * WANT_MORE.
     */
    public static SimpleButton getBtnShop(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "shop_button");
        button.setSize(145, 68);
        button.setPosition(250, 70);
        return button;
    }

    /**
     * Equip button laid out from inventory constants; ItemChoosingDialog uses it with id DONE,
     * which closes that dialog.
     */
    public static SimpleButton getBtnEquip(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "equip_button");
        button.setSize(PenguinsAdventureContaint.INVENTORY_BUTTON_EQUIP_WIDTH,
                PenguinsAdventureContaint.INVENTORY_BUTTON_EQUIP_HEIGHT);
        button.setPosition(PenguinsAdventureContaint.INVENTORY_BUTTON_EQUIP_POSITION_X,
                PenguinsAdventureContaint.INVENTORY_BUTTON_EQUIP_POSITION_Y);
        return button;
    }

    public static SimpleButton getBtnBuy(int id) {
        SimpleButton button = new SimpleButton(id);
        button.setTexture(Assets.getPaUi(), "buy_button");
        button.setSize(PenguinsAdventureContaint.SHOP_BUTTON_BUY_WIDTH,
                PenguinsAdventureContaint.SHOP_BUTTON_BUY_HEIGHT);
        button.setPosition(PenguinsAdventureContaint.SHOP_BUTTON_BUY_POSITION_X,
                PenguinsAdventureContaint.SHOP_BUTTON_BUY_POSITION_Y);
        return button;
    }
}
