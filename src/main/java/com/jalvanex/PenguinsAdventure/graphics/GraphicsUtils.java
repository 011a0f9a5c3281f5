/*
 * GraphicsUtils keeps a stack of packed batch colours. Each popColor restores the most recent
 * pushColor, so every pop needs an earlier matching push. The drawCentered overloads draw a region
 * at its own pixel size, centred on a point and optionally rotated about that point.
 */
package com.jalvanex.PenguinsAdventure.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.FloatArray;

/**
 * Drawing helpers shared by the actors. Static only; the colour stack is meant for the render
 * thread.
 */
public final class GraphicsUtils {

    /**
     * Saved batch colours, most recent last. The packed float bits are a copy, so callers may
     * change the batch's shared Color after pushColor.
     */
    private static final FloatArray colors = new FloatArray(8);

    private GraphicsUtils() {
    }

    /**
     * Saves the batch colour. Works outside begin/end too; pushes and pops may nest.
     */
    public static void pushColor(SpriteBatch batch) {
        // toFloatBits packs the colour into a single float, which is what the stack stores.
        colors.add(batch.getColor().toFloatBits());
    }

    /**
     * Restores the colour saved by the most recent pushColor.
     */
    public static void popColor(SpriteBatch batch) {
        batch.setColor(colors.pop());
    }

    /**
     * Draws the region at its own size with its centre at (cx, cy). A null region draws nothing.
     */
    public static void drawCentered(SpriteBatch batch, TextureRegion region, float cx, float cy) {
        if (region == null) return;
        float w = region.getRegionWidth();
        float h = region.getRegionHeight();
        // The draw starts half a region left and down. A 40x20 region centred at (100, 50) is
        // drawn from (80, 40).
        batch.draw(region, cx - w / 2, cy - h / 2, w, h);
    }

    /**
     * Same as drawCentered(batch, region, cx, cy), rotated about the centre by rotation degrees.
     */
    public static void drawCentered(SpriteBatch batch, TextureRegion region, float cx, float cy, float rotation) {
        if (region == null) return;
        float w = region.getRegionWidth();
        float h = region.getRegionHeight();
        // The origin (w/2, h/2) and a scale of 1 make the rotation turn about the given centre.
        batch.draw(region, cx - w / 2, cy - h / 2, w / 2, h / 2, w, h, 1, 1, rotation);
    }
}
