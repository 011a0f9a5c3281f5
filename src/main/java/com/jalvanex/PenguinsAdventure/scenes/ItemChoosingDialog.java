/*
 * Runs an item picker popup over 480x800: a mask, the inventory board, a content group whose first
 * child must be an ItemChoosingContent, and fixed equip (DONE) and shop (WANT_MORE) buttons. Click
 * ids under 10 close the dialog and clear the selection; larger ids toggle a highlight on the
 * content, and every click's id goes to the Listener's select. show, any click and the back key
 * all read content's first child, so addContent with an ItemChoosingContent must come before them.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.scenes.game.ItemChoosingContent;
import com.jalvanex.PenguinsAdventure.scenes.ui.FontButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class ItemChoosingDialog extends Group implements EventListener {

    public static final int WANT_MORE = 1;
    public static final int DONE = 2;

    public interface Listener {
        void show();
        void hide();
        void select(int id);
        void cancel();
    }

    public ItemChoosingDialog() {
        setSize(480, 800);
        setVisible(false);
        addListener(this);
        mask = new Mask();
        addActor(mask);
        SimpleImage border = new SimpleImage(Assets.getPaUi(), "inv_board");
        border.setPosition(PenguinsAdventureContaint.INVENTORY_BACKGROUND_POSITION_X,
                PenguinsAdventureContaint.INVENTORY_BACKGROUND_POSITION_Y);
        // Disabled touch keeps the board from catching presses meant for the dialog's other
        // children.
        border.setTouchable(Touchable.disabled);
        addActor(border);
        content = new Group();
        content.setBounds(35, 443, 340, 110);
        addActor(content);
        buttons = new Array<SimpleButton>(2);

        SimpleButton done = Buttons.getBtnEquip(DONE);
        addActor(done);
        done.addListener(this);

        SimpleButton btnShop = Buttons.getBtnShop(WANT_MORE);
        addActor(btnShop);
        btnShop.addListener(this);
    }

    public Actor getContent() {
        return content;
    }

    public void addContent(Actor actor) {
        content.addActor(actor);
    }

    @Override
    public boolean handle(Event event) {
        if (event instanceof ClickEvent) {
            Audios.playSound(Audios.Button);
            int buttonId = ((SimpleButton) event.getTarget()).id;
            // Ids 1 and 2 fall here and close the dialog; item ids are expected to be 10 or more.
            if (buttonId < 10) {
                System.out.println(111);
                hide();
                resetItem();
            } else {
                // Toggle: clicking item 12 highlights it, clicking 12 again clears the selection
                // to -1, and clicking 13 then moves the highlight to 13.
                if (currentlyHighlighted != buttonId) {
                    currentlyHighlighted = buttonId;
                    ((ItemChoosingContent)content.getChildren().get(0))
                            .highlight(buttonId);
                } else {
                    resetItem();
                }
            }
            // select is called for every click, after any hide, so the listener sees both the
            // close buttons and the item toggles.
            if (listener != null) {
                listener.select(buttonId);
            }
        } else if (InputUtils.isBackKey(event)) {
            hide();
            resetItem();
            if (listener != null) {
                listener.cancel();
            }
        }
        event.stop();
        return true;
    }


    /**
     * -1 means no item is highlighted.
     */
    private int currentlyHighlighted = -1;
    private void resetItem() {
        currentlyHighlighted = -1;
        ((ItemChoosingContent) content.getChildren().get(0)).unHighlight();
    }


    public void hide() {
        setVisible(false);
        getStage().setKeyboardFocus(null);
        getStage().setScrollFocus(null);
        if (listener != null) {
            listener.hide();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMask(float opacity) {
        mask.setOpacity(opacity);
    }

    public void show() {
        if (buttons.size > 0) {
            // With two buttons width is (340 - 184) / 2 = 78, giving x of 109 and 279; entries
            // must be FontButtons.
            float width = (340 - buttons.size * 92) / buttons.size;
            for (int i = 0; i < buttons.size; ++i) {
                ((FontButton) buttons.get(i)).setX(70 + width / 2 + i * (width + 92));
            }
        }
        setVisible(true);
        getStage().setKeyboardFocus(this);
        getStage().setScrollFocus(this);
        if (listener != null) {
            listener.show();
        }

        // Each show starts with nothing highlighted, whatever was chosen the last time.
        currentlyHighlighted = -1;
        ((ItemChoosingContent)content.getChildren().get(0))
                .unHighlight();
    }

    protected Listener listener;
    protected Mask mask;
    protected Group content;
    protected Array buttons;
}
