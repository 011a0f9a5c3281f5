/*
 * Fires a lightning gem by drawing a beam along the gem's row or column, having Linear clear that
 * line, playing a sound and tilting the camera. trigger picks the direction from the gem type and
 * passes the same cell and direction to effect and to Linear.action, so the beam and the clearing
 * run along the same line. The beam is a pooled BeamEffect actor. It grows from its origin toward
 * both edges in the same time Linear's hits take to sweep the board, then fades and returns itself
 * to the pool.
 */
package com.jalvanex.PenguinsAdventure.rules.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pools;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;

/**
 * Lightning ("shark") gems, made by 4 in a line: type 2 clears its row, type 3 its column.
 */
class Lightning {

    /** cell size and board size in board-local units */
    static final float CELL = 60f;
    /**
     * 480 units: the board is 8 cells of 60, which matches the 0..7 line indexes checked in effect
     * and in Linear.
     */
    static final float BOARD = 8 * CELL;

    public static void trigger(Gem gem) {

        int u = gem.u();
        int v = gem.v();
        // Only type 2 runs as a row; any other type, not just 3, runs as a column.
        boolean horizontal = gem.type() == 2;

        // beam along the line
        effect(u, v, horizontal);

        // clear the line: a row is 1 high and 0 wide, a column 1 wide and 0 high
        Linear.action(gem, u, v, horizontal ? 0 : 1, horizontal ? 1 : 0);
        Audios.playSound(Audios.GoatGem);

        // tilt camera
        GameStage.get().tiltCamera();
    }

    /**
     * Visual only: a beam along row v (horizontal) or column u, spreading from cell (u, v).
     * Lines off the board draw nothing.
     */
    public static void effect(int u, int v, boolean horizontal) {

        int line = horizontal ? v : u;
        // Only the line index is checked. In a row the origin column may lie off the board, and
        // setup then clamps the origin to the board edge.
        if (line < 0 || line > 7) return;

        BeamEffect effect = Pools.obtain(BeamEffect.class);
        // The origin is the cell centre: cell (3, 5) gives (210, 330).
        effect.setup(u * CELL + CELL / 2, v * CELL + CELL / 2, horizontal);
        GameStage.get().addEffect(effect, 1);
    }

    /**
     * A beam that spreads from its origin to both board edges, then fades.
     * Its position is the origin; the board spans [origin - offset, origin - offset + BOARD].
     */
    private static class BeamEffect extends Actor {

        /** spreading time over the whole board: 0.03 s per cell, as Linear's hits */
        private static final float SWEEP = 8 * Linear.STEP;
        /**
         * Total life in seconds: after the 0.24 s sweep, the remaining 0.26 s is a linear fade.
         */
        private static final float LIFE = 0.5f;
        private static final float THICKNESS = 60f;

        /**
         * Seconds since setup; it drives both the spread and the fade.
         */
        private float time;
        private boolean horizontal;
        /** board-local origin along the line, clamped to the board */
        private float offset;

        @Override
        public void act(float delta) {
            super.act(delta);

            time += delta;
            // The actor leaves the stage before it is freed, because the pool may hand the
            // instance out again at once. setup only resets time, direction, position and colour.
            if (time > LIFE) {
                remove();
                Pools.free(this);
            }
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {

            // Worked example: an origin of 210 at time 0.12 gives a spread of 240, so from =
            // max(0, -30) - 210 = -210 and to = min(480, 450) - 210 = 240. That is a beam 450 long
            // that already reaches the left edge but not yet the right.
            float spread = BOARD * Math.min(1f, time / SWEEP);
            float from = Math.max(0, offset - spread) - offset;
            float to = Math.min(BOARD, offset + spread) - offset;
            float length = to - from;
            if (length <= 0) return;

            // Full opacity during the sweep, then linear down to 0 at LIFE: at 0.37 s alpha is 1 -
            // 0.13 / 0.26 = 0.5. The max below keeps alpha from going under 0.
            float alpha = time < SWEEP ? 1f : 1f - (time - SWEEP) / (LIFE - SWEEP);

            // The batch colour is saved as packed bits and restored at the end, so later draws are
            // not tinted by this beam.
            float oldBits = batch.getColor().toFloatBits();
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha * Math.max(0, alpha));

            TextureRegion region = LightningAssets.getLightning();
            if (horizontal) {
                batch.draw(region, getX() + from, getY() - THICKNESS / 2, length, THICKNESS);
            } else {
                // the horizontal beam turned a quarter about its centre
                float cx = getX();
                // cy is the centre of the span [from, to] along y. A length x THICKNESS quad
                // centred on (cx, cy) and turned 90 degrees about that centre runs vertically over
                // that span.
                float cy = getY() + (from + to) / 2;
                batch.draw(region, cx - length / 2, cy - THICKNESS / 2, length / 2, THICKNESS / 2,
                        length, THICKNESS, 1, 1, 90);
            }

            batch.setColor(oldBits);
        }

        public void setup(float x, float y, boolean horizontal) {

            this.horizontal = horizontal;
            // offset is the origin's position along the line, clamped to [0, BOARD]. draw measures
            // from and to relative to it, so both beam ends stop at the board edges.
            offset = Math.max(0, Math.min(BOARD, horizontal ? x : y));
            // the origin itself is clamped, so a beam from an off-board cell starts at the edge
            if (horizontal) x = offset; else y = offset;
            setPosition(x, y);
            // Clears any colour left by a previous use of a pooled instance.
            setColor(Color.WHITE);

            // Pooled instances restart from the beginning.
            time = 0.0f;
        }
    }

    /**
     * Caches the beam texture region, and registers with Assets when the class is first
     * initialised, which happens on the first getLightning call.
     */
    private static class LightningAssets implements AssetUsage {

        static {
            Assets.registerUsage(new LightningAssets());
        }

        private static TextureRegion lightning;

        @Override
        public void disposeAssets() {
            // Clearing the cache makes the next getLightning fetch the region from the atlas
            // again.
            lightning = null;
        }

        public static TextureRegion getLightning() {
            if (lightning == null) {
                lightning = Assets.getPaEffect().findRegion("lightning");
            }
            return lightning;
        }
    }
}
