/*
 * Contract for board items: remaining stock, label offset, use at (u, v).
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

public interface Item {

    public int count();

    public void setDeltaPosition(int deltaX, int deltaY);

    public boolean use(int u, int v);

}
