/*
 * JewelsMultiTouchInput turns taps and drags into selections, swaps and item uses. It keeps a
 * PointerState for each of 20 pointers, set up in touchDown and read by touchDragged and touchUp.
 * All pointers share one cached selection, mirrored in select and unselect. That cache is only
 * acted on while the processer still reports the cell as selected.
 */
package com.jalvanex.PenguinsAdventure.input;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;

/**
 * Touches on the board, on every platform. A tap selects a cell; a tap on a neighbour of the
 * selected cell, or a drag of half a cell from a cell, asks for the swap of the two. A tap while
 * an item is selected uses the item on that cell. Each pointer is followed on its own, so a second
 * finger next to the selected cell swaps too.
 *
 * Added to the GameStage root, so x and y are root-local. While GameStage's input is locked its
 * capture listener stops touch-downs before they come here, and the board refuses select and swap.
 */
public class JewelsMultiTouchInput extends InputListener {
    /**
     * Pointer indices at or above 20 are ignored.
     */
    private static final int MAX_POINTERS = 20;
    /**
     * Half a 60 px cell.
     */
    private static final float DRAG_DISTANCE = 30;

    private static class PointerState {
        boolean active;
        /**
         * The gesture has swapped, or dragged past DRAG_DISTANCE: no further swap for this touch.
         */
        boolean done;
        /**
         * The touch began on the cell that was already selected.
         */
        boolean tapOnSelected;
        int u, v;
        float x, y;
    }

    private final JewelsInputProcesser processer;
    private final PointerState[] pointers = new PointerState[MAX_POINTERS];

    /**
     * The cell last passed to select, shared by all pointers. Only trusted while isSelected says so.
     */
    private boolean hasSelection;
    private int selectedU, selectedV;

    public JewelsMultiTouchInput(JewelsInputProcesser processer) {
        this.processer = processer;
        for (int i = 0; i < MAX_POINTERS; i++) {
            pointers[i] = new PointerState();
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (button != Buttons.LEFT || pointer < 0 || pointer >= MAX_POINTERS) {
            return false;
        }
        PointerState state = pointers[pointer];
        // The touch is cleared first, so a touch-down that returns early leaves no stale state for
        // later drags or releases.
        state.active = false;

        int u = GameStage.u(x);
        int v = GameStage.v(y);
        // A selected item comes first; items only get cells that exist.
        if (processer.hasCell(u, v) && processer.useItem(u, v)) {
            return true;
        }
        // Returning false off the board means the listener receives no drag or release for this
        // touch.
        if (!processer.hasCell(u, v)) {
            return false;
        }

        state.done = false;
        state.tapOnSelected = false;
        // The cached cell is checked against the processer, because the board may have dropped the
        // selection on its own.
        if (hasSelection && processer.isSelected(selectedU, selectedV)) {
            // The distance counts steps along rows and columns, so only side neighbours give 1.
            // With (3,3) selected, a tap on (4,4) gives 2 and selects (4,4).
            int distance = Math.abs(u - selectedU) + Math.abs(v - selectedV);
            if (distance == 1) {
                if (processer.swap(selectedU, selectedV, u, v)) {
                    unselect();
                    state.done = true;
                } else {
                    // A refused swap moves the selection to the tapped cell.
                    select(u, v);
                }
            } else if (distance == 0) {
                state.tapOnSelected = true;
            } else {
                select(u, v);
            }
        } else {
            select(u, v);
        }

        // The origin cell and point are stored so touchDragged can measure the drag.
        state.active = true;
        state.u = u;
        state.v = v;
        state.x = x;
        state.y = y;
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (pointer < 0 || pointer >= MAX_POINTERS) return;
        PointerState state = pointers[pointer];
        if (!state.active || state.done) return;

        float dx = x - state.x;
        float dy = y - state.y;
        // The larger of |dx| and |dy| must reach 30. For dx = 20 and dy = -35, 35 passes, and
        // since |dy| is larger the target is the row below.
        if (Math.max(Math.abs(dx), Math.abs(dy)) < DRAG_DISTANCE) return;

        // The neighbour of the origin along the main direction, not the cell under the finger.
        int u = state.u;
        int v = state.v;
        if (Math.abs(dx) >= Math.abs(dy)) {
            u += dx > 0 ? 1 : -1;
        } else {
            v += dy > 0 ? 1 : -1;
        }
        // done is set even if the neighbour is off the board, so a drag makes at most one attempt.
        state.done = true;
        if (processer.hasCell(u, v)) {
            // The swap starts from the drag's origin, not the selected cell. The selection is
            // cleared whether or not the board accepts the swap.
            processer.swap(state.u, state.v, u, v);
            unselect();
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer < 0 || pointer >= MAX_POINTERS) return;
        PointerState state = pointers[pointer];
        if (!state.active) return;
        state.active = false;
        // A second tap on the selected cell clears it; other taps keep it for tap-then-tap.
        if (state.tapOnSelected && !state.done) {
            unselect();
        }
    }

    private void select(int u, int v) {
        processer.select(u, v);
        // The selection is mirrored locally so later touch-downs know which cell to pair with.
        hasSelection = true;
        selectedU = u;
        selectedV = v;
    }

    private void unselect() {
        processer.unselect();
        hasSelection = false;
    }
}
