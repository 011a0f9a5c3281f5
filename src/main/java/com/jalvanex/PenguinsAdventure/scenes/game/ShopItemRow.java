/*
 * Lays out up to four item actors left to right in a 440 × 140 row, 89 units apart at y = 10. Each
 * item's position is chosen from how many items the row holds once it is added.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

public class ShopItemRow extends Group {
    private Array<Actor> items = new Array<>();

    public ShopItemRow(){
        this.setSize(440,140);
    }

    public void addItem(Actor item){
        items.add(item);
        this.addActor(item);
        this.setItemsBounds(item);
    }

    private void setItemsBounds(Actor item) {
        // A fifth or later item is still added as a child but keeps its own position, because no
        // case matches.
        switch(items.size){
            case 1:
                item.setPosition(20, 10);
                break;

            case 2:
                item.setPosition(109, 10);
                break;

            case 3:
                item.setPosition(198, 10);
                break;

            case 4:
                item.setPosition(287, 10);
                break;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
