/*
 * Draws the arcade score bar: a boat and a fill strip advance along a 136-unit track as the score
 * nears the three-star score, and a star pops in as each star threshold is passed. start() must
 * run before act or draw because it loads the three thresholds for ArcadeState.level, places the
 * two goal markers and hides the stars. Each act works out progress as the score over the
 * three-star score, capped at 1. When that value changes, act spins the wheel and retargets the
 * Slider, which eases its value toward the new progress. draw places the boat, the fill and the
 * stars from that eased value.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.rules.score.Score;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

/**
 * Arcade score bar: a boat moves along the progress track towards the three-star score,
 * and a star pops up for each star threshold reached.
 */
public class PaScoreBar extends Group {
    /**
     * Offsets of the one- and two-star goal markers along the 136-unit track, set by
     * getPositionStar; draw adds 65 to place each marker and 52 to place its star.
     */
    private float xFirstStart;
    private float xSecondStart;

    /**
     * Static, so every instance shares the thresholds; they are assigned only in start().
     */
    private static int oneStarScore, twoStarsScore, threeStarsScore;

    private final Slider slider = new Slider();

    /**
     * Last progress act has seen. A change starts a wheel spin and a new slide, and Slider.reset
     * copies this value.
     */
    private float expectedProgress;

    private SimpleImage firstStar;
    private SimpleImage secondStar;
    private SimpleImage thirdStar;

    /**
     * Kept as a field, unlike the level background, because act rotates it.
     */
    private SimpleImage backgroundWheel = new SimpleImage(Assets.getPaUi(), "score_bar_wheel");
    private TextureRegion boat;
    private TextureRegion liquid;
    private TextureRegion backgroundScoreBoard;
    private TextureRegion targetFirstStar;
    private TextureRegion targetSecondStar;


    /**
     * The children are added wheel, then level, then the stars, so the stars are drawn over both
     * backgrounds. Star positions are not set here; draw sets them every frame.
     */
    public PaScoreBar() {
        backgroundWheel.setSize(PenguinsAdventureContaint.SCORE_BAR_WHEEL_WIDTH,
                PenguinsAdventureContaint.SCORE_BAR_WHEEL_HEIGHT);
        backgroundWheel.setPosition(PenguinsAdventureContaint.SCORE_BAR_WHEEL_POSITION_X,
                PenguinsAdventureContaint.SCORE_BAR_WHEEL_POSITION_Y);
        addActor(backgroundWheel);

        SimpleImage backgroundLevel = new SimpleImage(Assets.getPaUi(), "score_bar_level");
        backgroundLevel.setSize(PenguinsAdventureContaint.SCORE_BAR_LEVEL_WIDTH,
                PenguinsAdventureContaint.SCORE_BAR_LEVEL_HEIGHT);
        backgroundLevel.setPosition(PenguinsAdventureContaint.SCORE_BAR_LEVEL_POSITION_X,
                PenguinsAdventureContaint.SCORE_BAR_LEVEL_POSITION_Y);
        addActor(backgroundLevel);

        boat = Assets.getPaUi().findRegion("score_bar_boat");
        liquid = Assets.getPaUi().findRegion("score_bar_progress");
        backgroundScoreBoard = Assets.getPaUi().findRegion("score_bar_board");
        targetFirstStar = Assets.getPaUi().findRegion("score_bar_red_goal");
        targetSecondStar = Assets.getPaUi().findRegion("score_bar_red_goal");

        firstStar = new SimpleImage(Assets.getPaUi(), "score_bar_star");
        firstStar.setSize(PenguinsAdventureContaint.SCORE_BAR_START_WIDTH,
                PenguinsAdventureContaint.SCORE_BAR_START_HEIGHT);
        addActor(firstStar);

        secondStar = new SimpleImage(Assets.getPaUi(), "score_bar_star");
        secondStar.setSize(PenguinsAdventureContaint.SCORE_BAR_START_WIDTH,
                PenguinsAdventureContaint.SCORE_BAR_START_HEIGHT);
        addActor(secondStar);

        thirdStar = new SimpleImage(Assets.getPaUi(), "score_bar_star");
        thirdStar.setSize(PenguinsAdventureContaint.SCORE_BAR_START_WIDTH,
                PenguinsAdventureContaint.SCORE_BAR_START_HEIGHT);
        addActor(thirdStar);
    }

    /**
     * A star's visibility marks it as already shown: start hides all three, so each star plays its
     * pop-in at most once per level, and stars whose thresholds are already met at start all pop
     * together on the first act.
     */
    private void updateStars() {

//        Check, if first star reached.
        if (!firstStar.isVisible() && ArcadeState.score >= oneStarScore) {
            // Scaling to 0 before showing keeps the star from flashing at full size. swingOut then
            // grows it to full size over 0.5 s with a slight overshoot.
            firstStar.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true), Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut)));
        }

//        Check, if second star reached.
        if (!secondStar.isVisible() && ArcadeState.score >= twoStarsScore) {
            secondStar.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true), Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut)));
        }
        if (!thirdStar.isVisible() && ArcadeState.score >= threeStarsScore) {
            thirdStar.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true), Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut)));
        }
    }

    @Override
    public void act(float delta) {
        // Runs the children's actions first, so a visible(true) queued on the last frame is in
        // effect before updateStars checks again, and no second pop-in is queued.
        super.act(delta);

        float progress = getProgress();
        if (expectedProgress != progress) {
            // Puts the origin at the centre so the rotation spins the wheel in place rather than
            // around its corner.
            backgroundWheel.setOrigin(backgroundWheel.getWidth() / 2, backgroundWheel.getHeight() / 2);
            // rotateBy is relative, so each progress change adds one more fixed turn, and turns
            // that overlap add up.
            backgroundWheel.addAction(Actions.rotateBy(
                    PenguinsAdventureContaint.SCORE_BAR_WHEEL_ROTATION,
                    PenguinsAdventureContaint.SCORE_BAR_WHEEL_TIME_ROTATION));
            expectedProgress = progress;
            slider.setup(progress);
        }

        updateStars();
        slider.update(delta);
    }

    /**
     * Example: score 3000 with a three-star score of 4000 gives 0.75; any score above 4000 gives
     * 1.
     */
    private static float getProgress() {
        float v;
        float l = ArcadeState.score;
        float r = threeStarsScore;

        if (l > r) {
            v = 1;
        } else {
            v = l / r;
        }
        return v;
    }

    /**
     * Pulse state used by updateDoubleAlpha while Score.isScoreDoubled() is true.
     */
    private float doubleAlpha, doubleTime;


    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Saves the batch colour so it can be restored after this group's tint is applied.
        GraphicsUtils.pushColor(batch);
        Color color = this.getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        batch.draw(backgroundScoreBoard, PenguinsAdventureContaint.SCORE_BAR_SCORE_BOARD_POSITION_X,
                PenguinsAdventureContaint.SCORE_BAR_SCORE_BOARD_POSITION_Y,
                PenguinsAdventureContaint.SCORE_BAR_SCORE_BOARD_WIDTH,
                PenguinsAdventureContaint.SCORE_BAR_SCORE_BOARD_HEIGHT);

        // The boat moves from its base x by 136 times the clamped slider value, so at 0.5 it sits
        // 68 units along.
        batch.draw(boat,
                PenguinsAdventureContaint.SCORE_BAR_BOAT_POSITION_X + 136 * limit(slider.value),
                PenguinsAdventureContaint.SCORE_BAR_BOAT_POSITION_Y,
                PenguinsAdventureContaint.SCORE_BAR_BOAT_WIDTH,
                PenguinsAdventureContaint.SCORE_BAR_BOAT_HEIGHT);

        // Goal markers are drawn 65 units right of their track offsets, at a fixed y of 726.
        batch.draw(targetFirstStar, xFirstStart + 65, 726);
        batch.draw(targetSecondStar, xSecondStart + 65, 726);

        targetFirstStar = Assets.getPaUi().findRegion("score_bar_red_goal");
        targetSecondStar = Assets.getPaUi().findRegion("score_bar_red_goal");

        // The fill width scales with the same clamped slider value as the boat, so both move
        // together.
        batch.draw(liquid, PenguinsAdventureContaint.IN_SCORE_BAR_POSITION_X,
                PenguinsAdventureContaint.IN_SCORE_BAR_POSITION_Y,
                PenguinsAdventureContaint.IN_SCORE_BAR_WIDTH * limit(slider.value),
                PenguinsAdventureContaint.IN_SCORE_BAR_HEIGHT);

        // Each star sits 13 units left of its marker. Example: a one-star score of 1000 out of
        // 4000 gives xFirstStart 31, so the marker is at 96 and the star at 83.
        secondStar.setPosition(xSecondStart + 65 - 13,
                PenguinsAdventureContaint.SCORE_BAR_START_POSITION_Y);
        firstStar.setPosition(xFirstStart + 65 - 13,
                PenguinsAdventureContaint.SCORE_BAR_START_POSITION_Y);
        // The third star sits at the end of the track (65 + 136), since its threshold is full
        // progress.
        thirdStar.setPosition(65 + 136 - 13, PenguinsAdventureContaint.SCORE_BAR_START_POSITION_Y);

        if (Score.isScoreDoubled()) {
            updateDoubleAlpha();
            if (doubleAlpha != 0) {
                GraphicsUtils.pushColor(batch);
                batch.setColor(1, 1, 1, doubleAlpha);
                GraphicsUtils.popColor(batch);
            }
        }

        GraphicsUtils.popColor(batch);
        // Called after the colour is restored, so the children (wheel, level, stars) are drawn
        // after, and over, the regions drawn above.
        super.draw(batch, parentAlpha);
    }


    public void start() {

        oneStarScore = Rules.Arcade.getLevelScoreOneStar(ArcadeState.level);
        twoStarsScore = Rules.Arcade.getLevelScoreTwoStars(ArcadeState.level);
        threeStarsScore = Rules.Arcade.getLevelScoreThreeStars(ArcadeState.level);

        // Needs the thresholds from the lines above, since the marker offsets divide by
        // threeStarsScore.
        getPositionStar();

        firstStar.setVisible(false);
        secondStar.setVisible(false);
        thirdStar.setVisible(false);

        // Must come before slider.reset, which copies expectedProgress so the bar starts at the
        // current score with no slide.
        expectedProgress = getProgress();
        slider.reset();
    }

    private void getPositionStar() {
        // Example: 1000 out of 4000 is 0.25; 0.25 × 136 − 3 gives an offset of 31.
        float deltaFristStart = oneStarScore / ((float) threeStarsScore);
        xFirstStart = deltaFristStart * 136 - 3;

        float deltaSecondtStart = twoStarsScore/((float) threeStarsScore);
        xSecondStart = deltaSecondtStart * 136 - 3;
    }

    /**
     * A triangle wave with a 0.5 s period: alpha rises from 0.2 at time 0 to 0.3 at 0.25 s, then
     * falls back to 0.2. The modulo keeps the leftover time so the phase does not drift.
     */
    private void updateDoubleAlpha() {
        doubleTime += Gdx.graphics.getDeltaTime();
        if (doubleTime >= 0.5f) {
            doubleTime %= 0.5f;
        }
        if (doubleTime <= 0.25f) {
            doubleAlpha = 0.2f + doubleTime * 0.4f;
        } else {
            doubleAlpha = 0.2f + (0.5f - doubleTime) * 0.4f;
        }
    }

    /**
     * Clamps to the range 0 to 1, so the boat and fill never leave the track.
     */
    private static float limit(float x) {
        if (x > 1) {
            x = 1;
        } else if (x < 0) {
            x = 0;
        }
        return x;
    }

    /**
     * Eases value from where it was when setup was called to the target over 0.6 s. Because setup
     * starts from the current value, a new target set mid-slide carries on without a jump.
     */
    private class Slider {
        public float value;
        private float start;
        private float end;
        private float time;

        public void reset() {
            value = start = end = expectedProgress;
            time = 0;
        }

        public void setup(float end) {
            this.start = value;
            this.end = end;
            time = 0;
        }

        public void update(float dt) {
            if (value != end) {
                time += dt;
                if (time < PaScoreBar.Slider.duration) {
                    // Example: going from 0.2 to 0.6, at 0.3 s t is sineOut(0.5) ≈ 0.707, so value
                    // ≈ 0.483.
                    float t = Interpolation.sineOut.apply(time / PaScoreBar.Slider.duration);
                    value = start + (end - start) * t;
                } else {
                    value = end;
                }
            }
        }

        private static final float duration = 0.60f;
    }
}
