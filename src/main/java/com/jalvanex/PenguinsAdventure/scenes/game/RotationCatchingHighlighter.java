/*
 * Shows a slot highlight frame at a chosen spot. It starts hidden with zero size, and highlight()
 * shows it and moves it while unHighlight() hides it. draw paints the item_slot_on region, at
 * item-choose size, 12 units right of and 8 above the group's position.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class RotationCatchingHighlighter extends Group {

    private TextureRegion region;

    public RotationCatchingHighlighter(){
        region = Assets.getPaUi().findRegion("item_slot_on");
        setSize(0,0);
        setVisible(false);
    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        batch.draw(region,
                this.getX()+ 12,
                this.getY() + 8 ,
                PenguinsAdventureContaint.IN_GAME_ITEM_CHOOSE_WIDTH,
                PenguinsAdventureContaint.IN_GAME_ITEM_CHOOSE_HEIGHT
        );
    }
    public void highlight(SimpleButton btn){
        this.setVisible(true);
        // Together with the draw offsets, the frame lands 2 units right of and 2 below the
        // button's origin.
        this.setPosition(btn.getX()-10, btn.getY()-10);
    }
    public void highlight(SpriteBatch batch, int x, int y){
        this.setVisible(true);
        this.setPosition(x,y);
    }
    public void unHighlight(){
        this.setVisible(false);
    }
}
