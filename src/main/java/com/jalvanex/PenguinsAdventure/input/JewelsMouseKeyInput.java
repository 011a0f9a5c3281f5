/*
 * JewelsMouseKeyInput keeps no selection of its own and asks the processer which cell is selected.
 * A right click clears the selection. An arrow key finds the selected cell and, if the neighbour
 * in that direction exists, swaps the two and clears the selection.
 */
package com.jalvanex.PenguinsAdventure.input;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Desktop additions to JewelsMultiTouchInput, which already handles the left button as pointer 0:
 * the right button clears the selection, and an arrow key swaps the selected cell with its
 * neighbour (UP is the row above). ESC is left to GameStage.
 */
public class JewelsMouseKeyInput extends InputListener {
    /**
     * Side of the square board scanned for the selected cell.
     */
    private static final int SIZE = 8;

    private final JewelsInputProcesser processer;

    public JewelsMouseKeyInput(JewelsInputProcesser processer) {
        this.processer = processer;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Left-button touches belong to JewelsMultiTouchInput; acting here would do them twice.
        if (button != Buttons.RIGHT) {
            return false;
        }
        // Returning true consumes the right click.
        processer.unselect();
        return true;
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        // Each arrow key becomes a one-cell step: du moves the column and dv moves the row.
        int du = 0;
        int dv = 0;
        switch (keycode) {
            case Keys.LEFT:
                du = -1;
                break;
            case Keys.RIGHT:
                du = 1;
                break;
            case Keys.UP:
                dv = 1;
                break;
            case Keys.DOWN:
                dv = -1;
                break;
            default:
                return false;
        }
        // All 64 cells are scanned and the first one reported as selected is used.
        for (int u = 0; u < SIZE; u++) {
            for (int v = 0; v < SIZE; v++) {
                if (processer.isSelected(u, v)) {
                    // An off-board neighbour does nothing. LEFT at column 0 tests column -1, so
                    // the selection stays, but the key is still consumed.
                    if (processer.hasCell(u + du, v + dv)) {
                        processer.swap(u, v, u + du, v + dv);
                        processer.unselect();
                    }
                    return true;
                }
            }
        }
        // No cell is selected, so the key is left to other listeners.
        return false;
    }
}
