/*
 * Draws a level progress bar whose fill follows the current mode's progress. Classic uses level
 * progress over the level score, Time subtracts elapsed rest time first, and Arcade uses the
 * remaining time over the time limit; any other mode gives 0. act eases a Slider toward each new
 * value. draw paints a pulsing warning when Time progress is low, then the stretched fill, then
 * the frame on top. The getCurrent* methods give callers the fill's leading edge and a fixed
 * colour.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.states.JewelsState;

public class ProgressBar extends Actor {
    private static final int bgWidth = 480;
    private static final int bgHeight = 202;

    /**
     * The fill starts at (106, 140) inside the bar. Its width is liquidRight plus liquidFull times
     * progress, so it is never narrower than 54.
     */
    private static final int liquidX = 106;
    private static final int liquidY = 140;
    private static final int liquidRight = 54;
    private static final int liquidFull = 182;
    private static final int liquidHeight = 38;

    private static final int colorRGB = 0x1EEF2E;

    private final Slider slider = new Slider();
    private final Color tmpColor = new Color();

    /**
     * Last progress act has seen; Slider.reset copies it so start() shows the bar with no slide.
     */
    private float expectedProgress;

    private TextureRegion bg;
    private NinePatch liquid;
    private TextureRegion warning;
    private float warningAlpha;
    private float warningTime;


    public ProgressBar() {
        setSize(bgWidth, bgHeight);
        // Input passes through the bar to whatever lies beneath.
        setTouchable(Touchable.disabled);
        TextureAtlas ui = Assets.getPaUi();
        bg = ui.findRegion("progress_bar");
        // A nine-patch, so stretching the fill keeps its end caps intact.
        liquid = ui.createPatch("progress_bar_liquid");
        warning = ui.findRegion("progress_bar_warning");
    }

    private static float getProgress() {
        float v;
        switch (Jewels.state.getMode()) {
            case Classic:
                v = getProgress_Classic();
                break;
            case Time:
                v = getProgress_Time();
                break;
            case Arcade:
                v = getProgress_Arcade();
                break;
            default:
                v = 0.0f;
                break;
        }
        return v;
    }

    @Deprecated
    private static float getProgress_Arcade() {
        // Time left over the time limit, so this bar empties as time runs out rather than filling.
        return ArcadeState.remainingTime / ArcadeState.limitTime;
    }

    private static float getProgress_Classic() {
        JewelsState.Classic classic = Jewels.state.classic;
        // The cast makes this float division, so a partial level gives a fraction rather than 0.
        return (float) classic.levelProgress / Rules.Classic.levelScore(classic.level);
    }

    private static float getProgress_Time() {
        JewelsState.Time time = Jewels.state.time;
        // Subtracting restElapse lets elapsed time drain the bar even when no score is gained.
        return (time.levelProgress - time.restElapse) / Rules.Time.levelScore(time.level);
    }

    private static float limit(float x) {
        if (x > 1) x = 1;
        else if (x < 0) x = 0;
        return x;
    }

    /**
     * When Time progress is 0.15 or less, alpha follows a 1 s triangle wave between 0.4 and 1.0.
     * The warning sound plays each time the cycle wraps, only while the game stage is current and
     * accepts input.
     */
    private void updateWarningAlpha() {
        if (Jewels.state.isTimeMode() && getProgress_Time() <= 0.15f) {
            warningTime += Gdx.graphics.getDeltaTime();
            // The first sound comes a full second after the warning begins, since the timer starts
            // at 0.
            if (warningTime >= 1.0f) {
                warningTime %= 1.0f;

                GameStage gs = GameStage.get();
                if (gs.isInputEnabled() && gs.isCurrentStage()) {
                    Audios.playSound(Audios.Warning);
                }
            }
            if (warningTime <= 0.5f) {
                warningAlpha = 0.40f + warningTime * 1.2f;
            } else {
                warningAlpha = 0.40f + (1.0f - warningTime) * 1.2f;
            }
        } else {
            // Resetting the timer makes the next warning start from its lowest alpha.
            warningAlpha = 0.0f;
            warningTime = 0.0f;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        float currentProgress = getProgress();
        if (expectedProgress != currentProgress) {
            expectedProgress = currentProgress;
            slider.setup(currentProgress);
        }
        slider.update(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        GraphicsUtils.pushColor(batch);

        // Runs from draw, so it uses the frame delta from Gdx.graphics rather than act's delta.
        updateWarningAlpha();
        if (warningAlpha > 0) {
            batch.setColor(1, 1, 1, warningAlpha);
            batch.draw(warning, getX(), getY() + 159);
        }

        Color fg = this.getColor();
        batch.setColor(fg.r, fg.g, fg.b, fg.a * parentAlpha);

        // Example: at progress 0.5 the fill is 54 + 91 = 145 wide; at 1 it is 236.
        float liquidWidth = liquidRight + liquidFull * limit(slider.value);
        float liquidHeight = ProgressBar.liquidHeight;
        float liquidX = getX() + ProgressBar.liquidX;
        float liquidY = getY() + ProgressBar.liquidY;
        liquid.draw(batch, liquidX, liquidY, liquidWidth, liquidHeight);

        // The frame is drawn after the fill, so it covers the fill's edges.
        batch.draw(bg, getX(), getY(), getWidth(), getHeight());

        GraphicsUtils.popColor(batch);
    }

    /**
     * Returns the same Color object on every call, so a caller that keeps it should copy it.
     */
    public Color getCurrentColor() {
        Color.rgb888ToColor(tmpColor, colorRGB);
        tmpColor.a = 1.0f;
        return tmpColor;
    }

    public float getCurrentX() {
        float currentProgress = getProgress();
        // Uses the raw progress rather than the slider value, so it points at where the fill is
        // heading. Example: progress 0.5 gives getX() + 246.
        return 160 + getX() + liquidFull * limit(currentProgress) - 5;
    }

    public float getCurrentY() {
        return 159 + getY();
    }

    public float getWarningAlpha() {
        return warningAlpha;
    }

    public void start() {
        expectedProgress = getProgress();
        slider.reset();
    }

    private class Slider {
        private static final float duration = 0.60f;
        public float value;
        private float start;
        private float end;
        private float time;

        public void reset() {
            value = start = end = expectedProgress;
            time = 0;
        }

        /**
         * Starts from the current value, so a new target set mid-slide carries on without a jump.
         */
        public void setup(float end) {
            this.start = value;
            this.end = end;
            time = 0;
        }

        public void update(float dt) {
            if (value != end) {
                time += dt;
                if (time < duration) {
                    float t = Interpolation.sineOut.apply(time / duration);
                    value = start + (end - start) * t;
                } else {
                    value = end;
                }
            }
        }
    }
}
