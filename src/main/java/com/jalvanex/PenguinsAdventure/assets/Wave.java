/*
 * A scene2d Actor that scrolls a strip sideways by drawing the same region twice, side by side.
 * When the second copy reaches the left edge, the pair is recycled. The isRight flag picks one of
 * two sets of position, size and speed constants, and it decides whether x is drawn as stored or
 * negated. Each act call moves both copies one step or recycles them, and draw reads their current
 * x and y.
 */
package com.jalvanex.PenguinsAdventure.assets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class Wave extends Actor {
    /**
     * This wave's own strip; it must be assigned before the first draw.
     */
    public TextureRegion textureRegion;

    /**
     * Only x and y of these rectangles are read when drawing, because draw passes a fixed width.
     * resetBounds replaces these objects, so a reference kept from outside stops tracking the
     * wave.
     */
    public Rectangle textureRegionBounds1;
    public Rectangle textureRegionBounds2;
    /**
     * Picks the FIRST or SECOND constant set in every method.
     */
    public boolean isRight;

    /**
     * For the right-hand wave the copies start at x -609 and 609; otherwise both start at 609.
     */
    public Wave(boolean isRight) {
        this.isRight = isRight;
        if (isRight) {
            textureRegionBounds1 = new Rectangle(-609,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_POSITION_Y,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_WIDTH,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_HEIGHT);
            textureRegionBounds2 = new Rectangle(609,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_POSITION_Y,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_WIDTH,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_HEIGHT);
        } else {
            textureRegionBounds1 = new Rectangle(609,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_POSITION_Y,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_WIDTH,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_HEIGHT);
            textureRegionBounds2 = new Rectangle(609,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_POSITION_Y,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_WIDTH,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_HEIGHT);
        }
    }

    @Override
    public void act(float delta) {
        // Each call steps by a fixed 0.02 times the side's speed constant and ignores delta, so
        // the scroll rate follows the frame rate.
        float speed = 0.02f;
        // The call where the next step would put the second copy at x ≤ 0 recycles the pair
        // instead of moving it, so neither copy moves on that frame.
        if (leftBoundsReached(speed)) {
            resetBounds();
        } else {
            updateXBounds(-speed);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (isRight) {
            batch.draw(textureRegion, textureRegionBounds1.x, textureRegionBounds1.y, 1216,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_HEIGHT);
            batch.draw(textureRegion, textureRegionBounds2.x, textureRegionBounds2.y, 1216,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_HEIGHT);
        } else {
            // This side negates x, so as stored x decreases the strip moves right on screen. Its
            // drawn width is 1219.25, against 1216 on the right-hand side.
            batch.draw(textureRegion, 0 - textureRegionBounds1.x, textureRegionBounds1.y, 1219.25f,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_HEIGHT);
            batch.draw(textureRegion, 0 - textureRegionBounds2.x, textureRegionBounds2.y, 1219.25f,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_HEIGHT);
        }
    }

    /**
     * Checks where the second copy would be after one more step of speed times the side's
     * constant, without moving anything.
     */
    public boolean leftBoundsReached(float speed) {
        if (isRight) {
            return (textureRegionBounds2.x
                    - PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_SPEED * speed) <= 0;
        } else {
            return (textureRegionBounds2.x
                    - PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_SPEED * speed) <= 0;
        }
    }

    /**
     * speed is signed: act passes a negative value, so both copies move left together and keep
     * their spacing.
     */
    public void updateXBounds(float speed) {
        if (isRight) {
            textureRegionBounds1.x +=
                    speed * PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_SPEED;
            textureRegionBounds2.x +=
                    speed * PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_SPEED;
        } else {
            textureRegionBounds1.x +=
                    speed * PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_SPEED;
            textureRegionBounds2.x +=
                    speed * PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_SPEED;
        }
    }

    /**
     * The second rectangle becomes the first, and a new second one is created at x 1218.5 on the
     * right-hand side or 1219.3 otherwise. The old first rectangle is dropped.
     */
    public void resetBounds() {
        if (isRight) {
            textureRegionBounds1 = textureRegionBounds2;
            textureRegionBounds2 = new Rectangle(1218.5f,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_POSITION_Y,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_WIDTH,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_FIRST_HEIGHT);
        } else {
            textureRegionBounds1 = textureRegionBounds2;
            textureRegionBounds2 = new Rectangle(1219.3f,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_POSITION_Y,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_WIDTH,
                    PenguinsAdventureContaint.BACKGROUND_IMAGE_WAVE_SECOND_HEIGHT);
        }
    }
}
