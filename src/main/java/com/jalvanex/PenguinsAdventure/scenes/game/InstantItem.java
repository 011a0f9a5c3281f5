/*
 * Item subtype, implemented by MoreMovesButton; re-declares use with the same signature.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

public interface InstantItem extends Item {

    public boolean use(int u, int v);
}
