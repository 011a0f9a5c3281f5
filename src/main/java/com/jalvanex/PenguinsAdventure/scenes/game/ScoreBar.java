/*
 * Shows the current score as a counter that counts up to each new value. act retargets an integer
 * Slider whenever Jewels.state's score changes, and draw prints the slider's value at a fixed
 * offset. start() sets the counter to the current score with no count-up.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Numbers;

public class ScoreBar extends Actor {
    private static final int bgWidth = 280;
    private static final int bgWidthArcade = 197;
    private static final int bgHeight = 74;

    private final Slider slider = new Slider();

    private int expectedScore;


    public ScoreBar() {
        this(false);
    }

    /**
     * Arcade mode uses a narrower bar, 197 wide rather than 280; the height is 74 either way.
     */
    public ScoreBar(boolean arcade) {
        if (arcade) {
            setSize(bgWidthArcade, bgHeight);
        } else {
            setSize(bgWidth, bgHeight);
        }
        setTouchable(Touchable.disabled);
    }

    private static int getLevel() {
        return Jewels.state.getLevel();
    }

    private static int getScore() {
        return Jewels.state.getScore();
    }


    @Override
    public void act(float delta) {
        super.act(delta);

        int currentScore = getScore();
        if (expectedScore != currentScore) {
            expectedScore = currentScore;
            slider.setup(currentScore);
        }
        slider.update(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Saves the batch colour as a packed float so it can be restored after the tint.
        float pc = batch.getColor().toFloatBits();
        Color fg = this.getColor();
        batch.setColor(fg.r, fg.g, fg.b, fg.a * parentAlpha);

        float scoreX = getX() + 80;
        float scoreY = getY() + 27;
        String scoreStr = String.valueOf(slider.value);
        Numbers.draw(batch, scoreStr, scoreX, scoreY, 20);

        batch.setColor(pc);
    }

    public void start() {
        expectedScore = getScore();
        slider.reset();
    }

    private class Slider {
        private static final float duration = 0.60f;
        public int value;
        private int start;
        private int end;
        private float time;

        public void reset() {
            value = start = end = expectedScore;
            time = 0;
        }

        public void setup(int end) {
            this.start = value;
            this.end = end;
            time = 0;
        }

        public void update(float dt) {
            if (value != end) {
                time += dt;
                if (time < duration) {
                    float t = Interpolation.sineOut.apply(time / duration);
                    // The cast truncates the partial step, and the else branch sets the exact
                    // target once 0.6 s has passed. Example: counting from 100 to 200, at 0.3 s t
                    // ≈ 0.707, so the counter shows 170.
                    value = start + (int) ((end - start) * t);
                } else {
                    value = end;
                }
            }
        }
    }
}
