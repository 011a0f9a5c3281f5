/*
 * Shows a modal popup over 480x800 that stays hidden until show is called: a mask, a nine-patch
 * background, a content group and buttons from getButonDialog. A button click hides the dialog and
 * hands the button's id to the Listener's select; the back key hides it and calls cancel. show and
 * hide call getStage(), so the dialog must be on a stage first.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.scenes.ui.NinePatchImage;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class Dialog extends Group implements EventListener {

    public interface Listener {
        void show();
        void hide();
        void select(int id);
        void cancel();
    }

    @SuppressWarnings("unchecked")
    public Dialog() {
        setSize(480, 800);
        setVisible(false);
        addListener(this);
        mask = new Mask();
        addActor(mask);

        bg = new NinePatchImage(Assets.getPaUi().findRegion("dialog"), 24);
        bg.setBounds(PenguinsAdventureContaint.DIALOG_POSITION_X,
                PenguinsAdventureContaint.DIALOG_POSITION_Y,
                PenguinsAdventureContaint.DIALOG_WIDTH, PenguinsAdventureContaint.DIALOG_HEIGHT);
        addActor(bg);
        content = new Group();
        content.setBounds(70, 443, 340, 110);
        addActor(content);
        buttons = new Array<SimpleButton>(2);
    }

    /**
     * Index 1 keeps the new background just above the mask and under the content and buttons.
     */
    public void setBg(NinePatchImage bg) {
        removeActor(this.bg);
        this.bg = bg;
        addActorAt(1, bg);
    }

    public void setButtonY(int y) {
        for (Object b : buttons) {
            ((SimpleButton) b).setY(y);
        }
    }

    /**
     * Ids follow creation order, 0 then 1, matching each button's index in buttons; x is left for
     * show to set.
     */
    public SimpleButton getButonDialog(String strAtlas) {
        SimpleButton button = new SimpleButton(buttons.size);
        button.setY(350);
        button.setSize(145, 67);
        button.setOrigin(72, 32);
        button.setTexture(Assets.getPaUi(), strAtlas + "_button");
        button.addListener(this);

        buttons.add(button);
        addActor(button);
        return button;
    }

    public void addContent(Actor actor) {
        content.addActor(actor);
    }

    @Override
    public boolean handle(Event event) {
        if (event instanceof ClickEvent) {
            Audios.playSound(Audios.Button);
            // hide runs first, so listener.hide fires before select.
            hide();
            if (listener != null) {
                listener.select(((SimpleButton) event.getTarget()).id);
            }
        } else if (InputUtils.isBackKey(event)) {
            hide();
            if (listener != null) {
                listener.cancel();
            }
        }
        // The dialog listens on its buttons and on itself, so without stopping, a button click
        // would bubble up and be handled twice.
        event.stop();
        return true;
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

    public void setAutoArrange(boolean autoArrange) {
        this.autoArrange = autoArrange;
    }

    public void show() {
        if (autoArrange && buttons.size > 0) {
            // Integer math over the 340-wide content: two buttons give width (340 - 290) / 2 = 25
            // and x of 92.5 and 242.5; one button gives 195 and x of 177.5.
            float width = (340 - buttons.size * 145) / buttons.size;
            for (int i = 0; i < buttons.size; ++i) {
               ((Actor) buttons.get(i)).setX(70 + 10 + width / 2 + i * (width + 115 + 10));
            }
        }
        setVisible(true);
        // Keyboard focus routes key events, including the back key checked in handle, to this
        // dialog.
        getStage().setKeyboardFocus(this);
        getStage().setScrollFocus(this);
        if (listener != null) {
            listener.show();
        }
    }

    protected Listener listener;
    protected Mask mask;
    protected NinePatchImage bg;
    protected Group content;
    protected Array buttons;
    private boolean autoArrange = true;
}
