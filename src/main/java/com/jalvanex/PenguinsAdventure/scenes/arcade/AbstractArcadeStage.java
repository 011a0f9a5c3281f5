package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.scenes.Buttons;
import com.jalvanex.PenguinsAdventure.scenes.ClickEvent;
import com.jalvanex.PenguinsAdventure.scenes.JewelsStage;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;

/**
 * Base for arcade dialogs: shared content group, back button and a non-interactive image layer on
 * top.
 */
public abstract class AbstractArcadeStage extends JewelsStage implements EventListener {

    public  static final int ID_BACK  = 0;


    public final ArcadeScreen screen;

    private  Group content;
    private  SimpleButton btn_back;
    private Group image_group;

    private static final int backX  = 30;
    private static final int backY  = 28;
    private static final int titleX = 3;
    private static final int titleY = 633;

    private static final int frameX  =     30;
    private static final int frameY  =     132;

    private static final int hWidth  =     420;
    private static final int hHeight =     16;

    private static final int vWidth  =     16;
    private static final int vHeight = 479;

    private static final int frameX2 = 434;

    private static final int frameY2  =     148;
    private static final int frameY3  = 627;

    private static final int titleWidth   = 474;
    private static final int titleHeight  = 161;

    public AbstractArcadeStage(final ArcadeScreen screen) {
        this.screen = screen; // constructor
        // The stage listens to its own events, so clicks and the back key arrive in `handle`.
        addListener(this);
        setBackgroundMask(0.7f); // set - dim

        // Add order is draw order: content at the bottom, then the back button, then the image
        // group on top.
        content = new Group(); // value group content save all actor
        addActor(content);

        btn_back = Buttons.back(ID_BACK, backX, backY);//init button - set Position x-y of button back in arcade stage
        addActor(btn_back); //render button -back

        image_group = new Group(); // init group image
        // The image group draws above the back button, so it must not take touches or the button
        // could not be pressed.
        image_group.setTouchable(Touchable.disabled); // can not click on this image
        image_group.setTransform(false);
        addActor(image_group); // render image group

    }

    /**
     * Goes into `content`, so the back button and the image group always draw above it.
     */
    protected void addContent(final Actor actor) { // method for other class - can add actor for content group
        content.addActor(actor);
    }

    @Override
    public boolean handle(final Event evt) {
        // The on-screen back button and the device back key do the same thing: the Button sound,
        // then `screen.back()`.
        if (evt instanceof ClickEvent) {
            if (evt.getTarget() == btn_back) { // value true if we click back button
                Audios.playSound(Audios.Button);
                screen.back();

            }
        } else if (InputUtils.isBackKey(evt)) { // back key pressed
            Audios.playSound(Audios.Button);
            screen.back();
        }
        // Returns false even when handled, so the event keeps going to other listeners.
        return false;
    }

    public abstract  void onBack();


}
