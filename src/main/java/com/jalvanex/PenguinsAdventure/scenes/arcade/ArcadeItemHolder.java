/*
 * Holds the arcade item actors shown during a game, in the order they were added, and lays the
 * first three out in a row. Each addItem places every held item again and switches the matching
 * in-game slot frame to item_slot01. clear removes the actors from their parents and empties the
 * list, so the next game starts from the first position.
 */
package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class ArcadeItemHolder {

    /**
     * Item actors in the order added; the order decides which slot position each one takes.
     */
    Array<Actor> items = new Array<Actor>(3);

    private static final float firstItemX =
            PenguinsAdventureContaint.IN_GAME_ITEM_FIRST_POSITION_X;
    private static final float firstItemY = PenguinsAdventureContaint.IN_GAME_ITEM_POSITION_Y;

    private static final float secondItemX =
            PenguinsAdventureContaint.IN_GAME_ITEM_SECOND_POSITION_X;

    private  static final  float secondItemY = PenguinsAdventureContaint.IN_GAME_ITEM_POSITION_Y;

    private static final float thirdItemX =
            PenguinsAdventureContaint.IN_GAME_ITEM_THIRD_POSITION_X;

    private static final float thirdItemY = PenguinsAdventureContaint.IN_GAME_ITEM_POSITION_Y;

    public void addItem(Actor item) {
        items.add(item);
        refreshItemPosition();
    }

    private void refreshItemPosition() {
        int i = 0;
        for (Actor item : items) {
            // i counts from 1, so the first item lands at x 270, the second at 340 and the third
            // at 410, all at y 645. A fourth or later item matches no case, keeping its position
            // and changing no frame.
            switch (++i) {
                case 1: {
                    GameStage.ArcadeGroup.slotItem1.setRegion(Assets.getPaUi().findRegion("item_slot01"));
                    item.setPosition(270, 645);
                    // setZIndex past its parent's child count moves this item to the end of the
                    // children, so it draws above its siblings; only the first item gets this.
                    item.setZIndex(99);
                    break;
                }
                case 2: {
                    GameStage.ArcadeGroup.slotItem2.setRegion(Assets.getPaUi().findRegion("item_slot01"));
                    item.setPosition(340, 645);
                    break;
                }
                case 3: {
                    GameStage.ArcadeGroup.slotItem3.setRegion(Assets.getPaUi().findRegion("item_slot01"));
                    item.setPosition(410, 645);
                    break;
                }


            }
        }
    }

    public void clear() {
        for (Actor item : items) {
            item.remove();
        }
        // Emptying the list after removing the actors makes the next addItem start again at the
        // first position.
        items. clear();
    }
}
