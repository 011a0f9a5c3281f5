/*
 * Clears rows and columns of the 8x8 board by scheduling a one-shot action on the board, which
 * hits every cell of the chosen lines. Each hit breaks the gem there through blast, which can
 * chain into that gem's own effect, and matches the cell's floor a little later. Hits are delayed
 * by their distance from the firing lines, so the clearing sweeps outward at STEP seconds per
 * cell.
 */
package com.jalvanex.PenguinsAdventure.rules.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.entities.Board;
import com.jalvanex.PenguinsAdventure.entities.Cell;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.actions.OnceAction;

/**
 * Clears whole lines: the rows v..v+h-1 and the columns u..u+w-1 (w or h may be 0).
 */
class Linear {

    /** extra delay per cell of distance from the rectangle, for a sweep */
    static final float STEP = 0.03f;

    public static void action(Gem gem, int u, int v, int w, int h) {

        // Deferred to the next board act, so the gems the caller marks matched after this call
        // are skipped.
        LinearAction action = Actions.action(LinearAction.class);
        action.gem = gem;
        action.u = u;
        action.v = v;
        action.w = w;
        action.h = h;
        gem.board().addAction(action);
    }

    /**
     * Breaks a gem hit by the effect fired by gem: 20 points, and the hit gem's own effect chains.
     * Only a swap of other gems is aborted; the swap that fired gem goes on.
     */
    static void blast(Gem g, Gem gem, float delay) {
        if (g.swap != null && g.swap != gem.swap) {
            g.swap.abort();
        }
        // The gem is marked matched first, so any later hit on the same cell, in this sweep or
        // another, skips it.
        g.setMatched(true);
        g.split(delay, 20);
        g.stay(0.25f);
        g.trigger(delay, gem);
    }

    private static class LinearAction extends OnceAction {

        /**
         * which gem fired it
         */
        private Gem gem;
        private int u, v, w, h;

        /** cells from x to the range [lo, hi] */
        private static int distance(int x, int lo, int hi) {
            // Example: distance(5, 2, 3) is 2, distance(1, 2, 3) is 1, and any x in [2, 3] gives
            // 0.
            return x < lo ? lo - x : (x > hi ? x - hi : 0);
        }

        private void hit(Board board, int x, int y, int distance) {

            // A gem 4 cells away waits 0.1 + 0.12 = 0.22 s, and its floor is matched 0.3 s after
            // that.
            float delay = 0.1f + STEP * distance;
            Cell cell = board.cell(x, y);
            Gem g = cell.gem();

            // Gems already matched and objects are not broken, but the floor below them is still
            // hit.
            if (g != null && !g.isMatched() && !g.isObject()) {
                blast(g, gem, delay);
            }
            // one hit on the floor (bricks, locks, boxes)
            cell.match(delay + 0.3f);
        }

        @Override
        public void act() {

            gem.stay(0.25f);

            Board board = (Board)actor;
            // The line range used for distances; a 0 size counts as the origin line.
            int uHi = u + Math.max(w, 1) - 1;
            int vHi = v + Math.max(h, 1) - 1;

            // rows
            for (int y = Math.max(v, 0); y <= Math.min(v + h - 1, 7); ++y) {
                for (int x = 0; x < 8; ++x) {
                    hit(board, x, y, distance(x, u, uHi));
                }
            }
            // columns, without the cells the rows have already hit
            for (int x = Math.max(u, 0); x <= Math.min(u + w - 1, 7); ++x) {
                for (int y = 0; y < 8; ++y) {
                    if (y >= v && y < v + h) continue;
                    // Column cells are timed by their distance from the rows v..vHi.
                    hit(board, x, y, distance(y, v, vHi));
                }
            }
        }

        @Override
        public void reset() {
            super.reset();
            // Drops the gem so the pooled action holds no reference to it.
            gem = null;
        }
    }
}
