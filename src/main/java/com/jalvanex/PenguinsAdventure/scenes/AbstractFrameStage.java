/*
 * Draws a fixed frame and a page title over a full-screen page, and turns a click on the back
 * button into a back navigation. The superclass constructor runs first and adds the content group.
 * The stage's children therefore stack as content, then the button, then the image group on top.
 * Clicks that are not on the button go to the superclass, which handles the back key.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;

/**
 * A frameless page with the frame of the arcade dialogs around its content: four bars, the title
 * image "<getName()>_title" and an invisible back button at the bottom left. Positions are those of
 * AbstractArcadeStage.
 */
public abstract class AbstractFrameStage extends AbstractFramelessStage {

    /**
     * Id handed to the back button. Clicks are matched by target, so nothing shown here reads it
     * back.
     */
    public static final int ID_BACK = 0;

    private final SimpleButton btn_back;

    public AbstractFrameStage() {
        // Content first, then the back button, then the images on top, as in AbstractArcadeStage.
        btn_back = Buttons.back(ID_BACK, 30, 28);
        addActor(btn_back);

        TextureAtlas atlas = Assets.getPaUi();
        Group image_group = new Group();
        // Drawn above the button, so it must not take touches.
        image_group.setTouchable(Touchable.disabled);
        // Children are drawn without this group's own transform. The group stays at the origin, so
        // each image's stage position equals its bounds.
        image_group.setTransform(false);
        // The top and bottom bars sit at y 627 and 132, 16 high, across the 420 px from x 30 to
        // 450. The side bars fill the 479 px between them.
        image_group.addActor(image(atlas, "frame_horizontal", 30, 132, 420, 16));
        image_group.addActor(image(atlas, "frame_horizontal", 30, 627, 420, 16));
        image_group.addActor(image(atlas, "frame_vertical", 30, 148, 16, 479));
        image_group.addActor(image(atlas, "frame_vertical", 434, 148, 16, 479));
        // Every getName() returns a literal, so calling it from this constructor is safe.
        image_group.addActor(image(atlas, getName() + "_title", 3, 633, 474, 161));
        addActor(image_group);
    }

    private static SimpleImage image(TextureAtlas atlas, String name, float x, float y, float width, float height) {
        SimpleImage image = new SimpleImage(atlas.findRegion(name), false);
        image.setBounds(x, y, width, height);
        return image;
    }

    @Override
    public boolean handle(Event event) {
        // The back button does what the back key does.
        if (event instanceof ClickEvent && event.getTarget() == btn_back) {
            Audios.playSound(Audios.Button);
            Jewels.game.back();
            return true;
        }
        return super.handle(event);
    }
}
