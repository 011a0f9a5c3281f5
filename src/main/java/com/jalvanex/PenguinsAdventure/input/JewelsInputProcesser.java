/*
 * JewelsInputProcesser lets the input listeners check cells, read and change the selection,
 * request swaps and apply items, all by board column and row.
 */
package com.jalvanex.PenguinsAdventure.input;

/**
 * What the input listeners may do on the board. Cells are given as board column and row (0..7,
 * row 0 at the bottom). GameStage implements it.
 */
public interface JewelsInputProcesser {

    /**
     * True if the board has a cell there and the cell may be touched now.
     */
    boolean hasCell(int x, int y);

    boolean isSelected(int bx, int by);

    void select(int bx, int by);

    /**
     * Asks for the swap of two neighbouring cells; false if it was refused.
     */
    boolean swap(int x1, int y1, int x2, int y2);

    void unselect();

    /**
     * Uses the selected item on the cell; false if no item was selected.
     */
    boolean useItem(int bu, int bv);
}
