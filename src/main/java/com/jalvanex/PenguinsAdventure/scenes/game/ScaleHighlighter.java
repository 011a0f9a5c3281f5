/*
 * Shows or hides a highlight tied to a button, without drawing anything itself. One highlight
 * overload also swaps the button's texture. unHighlight clears the button's actions and puts its
 * scale back to 1.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;

public class ScaleHighlighter extends Group {

    private TextureRegion region;
    private SimpleButton btn;

    public ScaleHighlighter(){
        setSize(0,0);

    }
    public void highlight(SimpleButton btn){
        this.setVisible(true);
        this.setPosition(btn.getX(), btn.getY());
        this.btn = btn;
    }

    public void highlight(SimpleButton btn, TextureRegion regionChange){
        this.setVisible(true);
        this.setPosition(btn.getX(), btn.getY());
        this.btn = btn;
        this.region = regionChange;
        // The swapped texture stays on the button; unHighlight does not restore it.
        this.btn.setTexture(region);
    }

    public void highlight(SpriteBatch batch, int x, int y){
        this.setVisible(true);
        this.setPosition(x,y);
    }

    public void unHighlight(){
        this.setVisible(false);
        if (btn != null) {
            // Clearing the actions first stops any running scale animation, so it cannot override
            // the scale reset below.
            btn.clearActions();
            btn.setScale(1, 1);
        }
    }
}
