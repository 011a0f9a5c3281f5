/*
 * Stage of Assets.width by Assets.height that shares the game's sprite batch and creates its
 * Background only on first use. It inserts the Background at root index 0, so it draws behind
 * every other actor.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;

public class JewelsStage extends Stage {

    public JewelsStage() {
        super(Assets.width, Assets.height, false, Jewels.game.spriteBatch);
    }

    private Background getBackground() {
        if (bg == null) {
            bg = new Background();
            getRoot().addActorAt(0, bg);
        }

        return bg;
    }

    public void setBackground(int index, float top) {
        getBackground().setBackground(index, top);
    }

    public void setBackgroundImage(int index) {
        getBackground().setImage(index);
    }

    public void setBackgroundMask(float opacity) {
        getBackground().setMask(opacity);
    }

    /**
     * Null until a background setter first runs.
     */
    private Background bg;
}
