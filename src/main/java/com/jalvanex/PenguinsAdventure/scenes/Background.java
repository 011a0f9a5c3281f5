/*
 * Stores which background and how dark a mask a stage wants, and passes them to Backgrounds on
 * every draw. An image of -1 selects the overload that keeps the current background. The actor
 * never takes touches.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalvanex.PenguinsAdventure.assets.Backgrounds;

/**
 * A stage's background image and darkening mask. JewelsStage puts it at root index 0. Loading, the
 * cross-fade and the mask animation all happen in Backgrounds while drawing.
 */
public class Background extends Actor {
    private int image;
    /**
     * Target darkness passed on every draw; it starts at 0.
     */
    private float mask;

    public Background() {
        image = -1;
        mask = 0;
        setTouchable(Touchable.disabled);
    }

    public void setBackground(int index, float top) {
        setImage(index);
        setMask(top);
    }

    /**
     * A Backgrounds image id; -1 keeps showing the last background drawn.
     */
    public void setImage(int index) {
        image = index;
    }

    /**
     * Target darkness from 0 to 1; Backgrounds moves the drawn mask toward it.
     */
    public void setMask(float opacity) {
        mask = opacity;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Drawn over the whole screen whatever the actor's bounds; parentAlpha is not applied.
        if (image != -1) {
            Backgrounds.draw(batch, image, mask);
        } else {
            Backgrounds.draw(batch, mask);
        }
    }
}
