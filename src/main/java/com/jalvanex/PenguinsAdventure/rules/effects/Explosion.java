/*
 * Runs flame-gem explosions at two strengths. trigger gives the normal one and effect the
 * double-size one used for flame-plus-flame swaps. Each sets the shared static typeTL, then spawns
 * a pooled TLEffect that copies it in setup to pick its draw size. Each then queues a one-shot
 * action on the gem's board. That action matches gems in three or five columns within a vertical
 * band around the source gem. It then calls match on a 3x3 or 5x5 block of cells around it and
 * fires the board's explode. ExplosionAssets builds the explosion animation lazily and drops it
 * when assets are disposed.
 */
package com.jalvanex.PenguinsAdventure.rules.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.entities.Board;
import com.jalvanex.PenguinsAdventure.entities.Cells;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.actions.OnceAction;

class Explosion {

    // size of the explosion animation set up next: 1 draws it at normal size, otherwise doubled
    public static int typeTL = 1;


    public static void trigger(Gem gem) {

        float x = gem.getCenterX();
        float y = gem.getCenterY();

        // firework effect
        typeTL = 1;
        // typeTL must already hold the wanted size here, because TLEffect.setup reads it during
        // this call.
        mageEffect(x, y);

        // explode gem, 3*3 match
        ExplosionAction action = Actions.action(ExplosionAction.class);
        action.gem = gem;
        // The action runs on the board, which is why its methods can cast actor to Board.
        gem.board().addAction(action);
        Audios.playSound(Audios.MageGem);
    }

    public static void effect(Gem gem) {

        float x = gem.getCenterX();
        float y = gem.getCenterY();

        // firework effect
        typeTL = 2;
        mageEffect(x, y);

        // trigger gems' matching
        ExplosionEffectAction action = Actions.action(ExplosionEffectAction.class);
        action.gem = gem;
        gem.board().addAction(action);
        Audios.playSound(Audios.EffectCracker);

        // tilt camera
        GameStage.get().tiltCamera();
    }

    private static void mageEffect(float x, float y) {

        TLEffect effect = Pools.obtain(TLEffect.class);
        effect.setup(x, y);

        GameStage.get().addEffect(effect, 1);

        // tilt camera
        GameStage.get().tiltCamera();
    }

    /**
     * Explodes the gems in the three columns around the gem,
     * within 90 units vertically.
     */
    private static class ExplosionAction extends OnceAction {

        /**
         * which gem fired it
         */
        private Gem gem;

        /**
         * Scans column u from row 0 upward. It takes gems that are unmatched, are not objects and
         * whose y lies in [gem.y - 90, gem.y + 90). For example, a source at y 300 takes gems from
         * 210 up to but not including 390.
         */
        private void explodeGem(int u) { 

            float minY = gem.getY() - 90f;
            float maxY = gem.getY() + 90f;

            Board board = (Board)actor;
            // explode the center line, from bottom to up
            typeTL = 1;
            for(int v = 0; v < 8; ++v) { 

                Gem g = board.cell(u, v).gem();
                if(g == null) continue;

                if( !g.isMatched() && !g.isObject()) {
                    // A moving gem is judged by its cell's y, so falling gems count by where they
                    // will land.
                    float gy = g.isMoving() ? g.cell().getY() : g.getY();
                    if(gy >= minY && gy < maxY) {

                        // Swaps involving the exploded gem are aborted, unless they share the
                        // source gem's swap.
                        if(g.swap != null && g.swap != gem.swap) {
                            g.swap.abort();
                        }
                        // Marking first makes later scans and other explosions skip this gem
                        // through the isMatched check.
                        g.setMatched(true);
                        g.split(0.1f, 20);

                        g.stay(0.25f);

                        // Passing the source as the related gem lets exploded special gems fire
                        // their own effects after the delay, chaining explosions.
                        g.trigger(0.10f, gem); //gem
                    }
                }                
            }

        }

        private void flip() {

            // Grid coordinates of the source's center, clamped to 0..7. For example, cx = 0 gives
            // u from 0 to 1, so edge cells get a smaller block.
            int cx = Cells.u(gem.getCenterX());
            int cy = Cells.v(gem.getCenterY());
            int u_min = Math.max(cx - 1, 0);
            int u_max = Math.min(cx + 1, 7);
            int v_min = Math.max(cy - 1, 0);
            int v_max = Math.min(cy + 1, 7);

            Board board = (Board)actor;
            for(int u = u_min; u <= u_max; ++u) {
                for(int v = v_min; v <= v_max; ++v) { 

                    board.cell(u, v).match(0.4f);
                }
            }
        }

        /**
         * explosion -1 0 1
         */
        private void match() {

            gem.stay(0.25f);

            // center
            int u0 = Cells.u(gem.getCenterX());
            // Neighbour columns are only scanned when they fall inside 0..7; at u0 = 7 only
            // columns 6 and 7 explode.
            explodeGem(u0);

            // left 1
            if (u0 > 0) {
                explodeGem(u0 - 1);
            }
            // right 1
            if (u0 + 1 < 8) {
                explodeGem(u0 + 1);
            } 

        }

        @Override
        public void act() { 

            match();

            flip();

            // firework
            Board board = (Board)actor;
            // Matching runs before the cell flips and the board explosion, so the gems are already
            // marked when those run.
            board.explode(gem.getCenterX(), gem.getCenterY());
        }

        @Override
        public void reset() {
            super.reset();
            // Clearing gem keeps a pooled action from holding on to the last source gem.
            gem = null;
        }
    }


    /**
     * Explodes the gems in the five columns around the gem,
     * within 150 units vertically.
     */
    private static class ExplosionEffectAction extends OnceAction {

        /**
         * which gem fired it
         */
        Gem gem;

        /**
         * Same scan as the normal explosion with a wider band. A source at y 300 takes gems from
         * 150 up to but not including 450.
         */
        private void explodeGem(int u) {

            float minY = gem.getY() - 150f;
            float maxY = gem.getY() + 150f;

            Board board = (Board)actor;
            // explode the center line, from bottom to up
            typeTL = 2;
            for(int v = 0; v < 8; ++v) {

                Gem g = board.cell(u, v).gem();
                if(g == null) continue;

                if(!g.isMatched() && !g.isObject()) {
                    float gy = g.isMoving() ? g.cell().getY() : g.getY();
                    if(gy >= minY && gy < maxY) {

                        if(g.swap != null && g.swap != gem.swap) {
                            g.swap.abort();
                        }
                        g.setMatched(true);
                        g.split(0.1f, 20);

                        g.stay(0.25f);

                        g.trigger(0.10f, gem); //gem
                    }
                }
            }

        }

        private void flip() {

            int cx = Cells.u(gem.getCenterX());
            int cy = Cells.v(gem.getCenterY());
            // Clamped 5x5 block. For example, cx = 1 gives u from 0 to 3.
            int u_min = Math.max(cx - 2, 0);
            int u_max = Math.min(cx + 2, 7);
            int v_min = Math.max(cy - 2, 0);
            int v_max = Math.min(cy + 2, 7);

            Board board = (Board)actor;
            for(int u = u_min; u <= u_max; ++u) {
                for(int v = v_min; v <= v_max; ++v) {

                    board.cell(u, v).match(0.4f);
                }
            }
        }

        /**
         * explosion -2 -1 0 1 2
         */
        private void match() {

            gem.stay(0.25f);

            // center
            int u0 = Cells.u(gem.getCenterX());
            explodeGem(u0);

            // left 1
            if (u0 > 0) {
                explodeGem(u0 - 1);
            }
            // right 1
            if (u0 + 1 < 8) {
                explodeGem(u0 + 1);
            }
            // left 2
            if (u0 > 1) {
                explodeGem(u0 - 2);
            }
            // right 2
            if (u0 + 2 < 8) {
                explodeGem(u0 + 2);
            }
        }

        @Override
        public void act() {

            match();

            flip();

            // firework
            Board board = (Board)actor;
            board.explode(gem.getCenterX(), gem.getCenterY());
        }

        @Override
        public void reset() {
            super.reset();
            gem = null;
        }
    }


    /**
     * Explosion animation, drawn at the gem's center
     */
    private static class TLEffect extends Actor {

        /**
         * animation time
         */
        private float time;

        // size of this effect, typeTL when it was set up
        private int type;

        // explosionAnimation 3x3
        private TextureRegion tmpTLRegion = new TextureRegion();

        @Override
        public void act(float delta) {
            super.act(delta);

            // time drives the animation frame. After 0.7 s the actor leaves the stage and returns
            // to the pool, and setup resets time for the next use.
            time += delta;
            if(time > 0.7f) {
                System.out.println(time);
                remove();
                Pools.free(this);
            }

        }

        @Override
        public void draw(SpriteBatch spriteBatch, float parentAlpha) {

            float x = getX();
            float y = getY();

            TextureRegion region = ExplosionAssets.getExplosionAnimation().getKeyFrame(time);
            int frameWidth = region.getRegionWidth();
            int frameHeight = region.getRegionHeight();
            tmpTLRegion.setRegion(region, 0, 0, frameWidth, frameHeight);
            // Type 1 draws at the frame's own size, centered on (x, y). Any other type draws at
            // double size, offset by a full frame to stay centered. Example: a 64x64 frame at
            // (200,200) draws 64x64 at (168,168), or 128x128 at (136,136).
            if(type == 1) {
                spriteBatch.draw(tmpTLRegion, x - frameWidth/2, y - frameHeight/2,
                        region.getRegionWidth(), region.getRegionHeight());
            } else {
                spriteBatch.draw(tmpTLRegion, x - frameWidth, y - frameHeight,
                        region.getRegionWidth() * 2, region.getRegionHeight() * 2);
            }
            tmpTLRegion.setTexture(null);

        }

        public void setup(float x, float y) {

            setX(x);
            setY(y);

            time = 0.0f;
            // The size is copied now, so later changes to typeTL do not alter an effect that is
            // already playing.
            type = typeTL;
        }
    }

    private static class ExplosionAssets implements AssetUsage {

        static {
            // Registration happens when the class is first initialized, which is on the first
            // getExplosionAnimation call.
            Assets.registerUsage(new ExplosionAssets());
        }

        private static Animation explosionAnimation;

        @Override
        public void disposeAssets() {
            explosionAnimation = null;
        }

        public static Animation getExplosionAnimation() {

            // Built on first use, and again after disposeAssets cleared it. Each key frame lasts
            // 0.09 s.
            if(explosionAnimation == null) {

                Array<TextureAtlas.AtlasRegion> keyFrames
                        = Assets.getPaEffect().findRegions("explosion_3x3");
                explosionAnimation = new Animation(0.09f, keyFrames);
            }
            return explosionAnimation;
        }

    }
}
