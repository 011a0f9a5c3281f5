/*
 * Runs the clock gem's bonus. trigger spawns a pooled clock image at the gem's center, adds it to
 * the game stage and plays a sound. The image flies to the progress bar while spinning. When it
 * lands, a one-shot ClockAction applies the bonus for the current mode, and then the sequence
 * frees the image. Nothing happens while arcade mode is active and ArcadeState.end is set.
 */
package com.jalvanex.PenguinsAdventure.rules.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.actions.FreeAction;
import com.jalvanex.PenguinsAdventure.scenes.actions.OnceAction;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.states.JewelsState;

class Clock {

    /**
     * Trigger Clock's effect
     * @param gem the clock gem
     */
    public static void trigger(Gem gem) {

        // The check blocks the effect only when both conditions hold, so every mode other than
        // arcade always gets the effect.
        if(!Jewels.state.isArcadeMode() || !ArcadeState.end) {

            float x = gem.getCenterX();
            float y = gem.getCenterY();

            // The image comes from a pool; the sequence built in setup ends with
            // FreeAction.free(), and reset clears its region before reuse.
            ClockEffect effect = Pools.obtain(ClockEffect.class);
            effect.setup(x, y);
            GameStage.get().addEffect(effect, 2);
            Audios.playSound(Audios.EffectClock);
        }
    }

    /**
     * Runs once, when the flying image reaches the progress bar, so the bonus arrives after the
     * 0.7 s flight rather than at trigger time.
     */
    private static class ClockAction extends OnceAction {

        @Override
        public void act() {

            switch(Jewels.state.getMode()) {
                case Time:
                    // add some progress
                    JewelsState.Time time = Jewels.state.time;
                    // Adds a fifth of the current level's score to the progress. For example, if
                    // levelScore gives 1000, levelProgress grows by 200.
                    time.levelProgress += Rules.Time.levelScore(time.level) * 0.2f;
                    break;
                case Arcade:
                    // End is checked again here because arcade play can end during the flight that
                    // began in trigger.
                    if (!ArcadeState.end) {
                        ArcadeState.remainingTime += 5;
                        // Clamps to the limit. For example, with limitTime 60 and remainingTime
                        // 58, the sum 63 is cut back to 60.
                        if (ArcadeState.remainingTime > ArcadeState.limitTime) {
                            ArcadeState.remainingTime = ArcadeState.limitTime;
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }


   /**
    * Clock image flying to the progress bar
    */
    private static class ClockEffect extends SimpleImage implements Pool.Poolable {

        private final static float width = 36;
        private final static float height = 36;
        private final static float originX = width / 2;
        private final static float originY = height / 2;

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {

            // The tint is applied on every draw, so the image follows any change in the progress
            // color while it flies.
            setColor(GameStage.get().getProgressColor());
            super.draw(batch, parentAlpha);

        }

        @Override
        public void reset() {

            // Dropping the region means a pooled instance holds no old texture region; setup
            // assigns it again.
            setRegion(null);
        }

        public void setup(float x, float y) {

            // Subtracting half the size puts the image's center on (x, y). The moveTo target
            // subtracts the same origin, so the center lands on the progress point.
            setPosition(x - originX, y - originY);
            setSize(width, height);
            setOrigin(originX, originY);
            setAutoResize(false);

            setRegion(Assets.getPaEffect().findRegion("."));

            // fly to the progress bar while spinning, then apply the bonus and free itself
            addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveTo(GameStage.get().getProgressX() - originX,
                                    GameStage.get().getProgressY() - originY, .7f, Interpolation.sine),
                            Actions.rotateBy(480, .7f)),
                    Actions.action(ClockAction.class),
                    FreeAction.free()));
        }
    }
}
