/*
 * HyperMatch handles the hyper gem. trigger picks a target colour, holds the hyper gem in its
 * cell, plays the sound and queues a one-shot HyperAction on the board. When the action runs, it
 * walks the 8x8 board and blasts each matching gem through Linear with a growing delay. It also
 * matches the cell under each target and adds an ArcEffect from the hyper gem to it. The hyper
 * gem's stay is then extended past the last hit. HyperAssets lazily caches the arc region.
 */
package com.jalvanex.PenguinsAdventure.rules.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.entities.Board;
import com.jalvanex.PenguinsAdventure.entities.Cell;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.actions.OnceAction;

/**
 * Hyper gems ("super electric eel"), made by 5 in a line: blasts every gem of one colour.
 * The hyper gem itself is removed by whoever fired it.
 */
class HyperMatch {

    /** target colour meaning every gem (two hyper gems swapped together) */
    private static final int ALL = -1;
    /** extra delay per blasted gem */
    private static final float STEP = 0.02f;

    /**
     * @param gem the hyper gem
     * @param related the swap partner when swapped, otherwise what set it off (may be null)
     * @param swapped whether it was swapped with related
     */
    public static void trigger(Gem gem, Gem related, boolean swapped) {

        int color;
        // When the swap partner is also a hyper gem, every colour is targeted.
        if (swapped && related.type() == 4) {
            color = ALL;
        } else {
            if (related == null || related.type() == 4 || related.isObject()) {
                // nothing coloured set it off: take the colour of a random normal gem
                related = GameStage.get().randomNormalGem(false);
                // With no normal gem on the board, nothing happens: no stay, no action and no
                // sound.
                if (related == null) return;
            }
            // A coloured special gem counts by its colour, so a flame gem of colour 3 targets
            // colour 3.
            color = related.color();
        }

        // This holds the cell until the action runs and sets the real stay.
        gem.stay(0.5f);

        // Actions.action takes the instance from the library pool. reset clears it when it goes
        // back.
        HyperAction action = Actions.action(HyperAction.class);
        action.gem = gem;
        action.color = color;
        gem.board().addAction(action);
        Audios.playSound(Audios.EffectHyper);
    }

    /**
     * Blasts the gems of the colour, one after another.
     */
    private static class HyperAction extends OnceAction {

        /**
         * which gem fired it
         */
        private Gem gem;
        private int color;

        @Override
        public void act() {

            Board board = (Board)actor;
            float x = gem.getCenterX();
            float y = gem.getCenterY();
            // The first target is hit after 0.1 s, and each later one STEP after the previous one.
            float delay = 0.1f;

            for (int u = 0; u < 8; ++u) {
                for (int v = 0; v < 8; ++v) {

                    Cell cell = board.cell(u, v);
                    Gem g = cell.gem();
                    // Objects are skipped here because ALL would otherwise reach them. Their
                    // NO_COLOR already keeps them out of any single-colour blast.
                    if (g == null || g == gem || g.isMatched() || g.isObject()) continue;
                    if (color != ALL && g.color() != color) continue;

                    Linear.blast(g, gem, delay);
                    // the blasted gem breaks the floor under it too
                    cell.match(delay + 0.3f);

                    ArcEffect effect = Pools.obtain(ArcEffect.class);
                    // Each arc starts 0.1 s before its target is hit, so the first arc appears at
                    // once.
                    effect.setup(x, y, g.getCenterX(), g.getCenterY(), delay - 0.1f);
                    GameStage.get().addEffect(effect, 2);

                    // After the loop, delay is 0.1 + 0.02 per target. With 10 targets that is 0.3,
                    // so the hyper gem stays 0.55 s.
                    delay += STEP;
                }
            }

            // The hyper gem stays until its last target is hit.
            gem.stay(delay + 0.25f);
        }

        @Override
        public void reset() {
            super.reset();
            // Drops the gem so the pooled action holds no reference to it.
            gem = null;
        }
    }

    /**
     * An arc from the hyper gem to a target, stretched between the two, shown after a delay.
     */
    private static class ArcEffect extends Actor {

        private static final float LIFE = 0.35f;
        private static final float THICKNESS = 30f;

        private float time;
        private float length;

        @Override
        public void act(float delta) {
            super.act(delta);

            time += delta;
            // The arc leaves the stage and goes back to the library pool after LIFE seconds.
            if (time > LIFE) {
                remove();
                Pools.free(this);
            }
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {

            // The arc is hidden while time is still negative, during its start delay.
            if (time < 0) return;

            // The batch's previous colour is saved and restored, not reset to white.
            float oldBits = batch.getColor().toFloatBits();
            Color color = getColor();
            // Alpha fades linearly to 0 over LIFE. The origin (0, THICKNESS/2) pivots the
            // stretched region at the hyper gem's centre.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha * (1f - time / LIFE));

            // drawn along +x from the hyper gem, turned towards the target
            batch.draw(HyperAssets.getHyper(), getX(), getY() - THICKNESS / 2, 0, THICKNESS / 2,
                    length, THICKNESS, 1, 1, getRotation());

            batch.setColor(oldBits);
        }

        public void setup(float x1, float y1, float x2, float y2, float delay) {

            setPosition(x1, y1);
            // The length is the distance between the two centres. From (30, 30) to (150, 30) it is
            // 120 with rotation 0, and a target straight above gives 90°.
            length = (float)Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
            setRotation(MathUtils.atan2(y2 - y1, x2 - x1) * MathUtils.radiansToDegrees);
            // setup sets the position, length, rotation, colour and time, so a reused arc starts
            // fresh.
            setColor(Color.WHITE);

            // a negative time holds the arc back until its target is hit
            time = -delay;
        }
    }

    private static class HyperAssets implements AssetUsage {

        static {
            Assets.registerUsage(new HyperAssets());
        }

        private static TextureRegion hyper;

        @Override
        public void disposeAssets() {
            hyper = null;
        }

        public static TextureRegion getHyper() {
            if (hyper == null) {
                // The region is fetched on first use. disposeAssets nulls it, so it is fetched
                // again after the assets reload.
                hyper = Assets.getPaEffect().findRegion("hyper");
            }
            return hyper;
        }
    }
}
