/*
 * Darkens the screen by filling only the areas outside the given rectangles, between Mask's begin
 * and end. With no rectangles the whole screen is filled. Otherwise the screen is split into
 * horizontal bands, and in each band only the uncovered gaps are filled.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Mask with holes: covers the 480x800 screen except the visible rectangles (stage coordinates).
 * The fills never overlap, so the tint stays even where the rectangles overlap.
 */
public class AdvancedMask extends Mask {
    private static final float WIDTH = 480;
    private static final float HEIGHT = 800;

    private Rectangle[] rects;
    // Reused each draw: band edges, and the x intervals that cross one band.
    private float[] edges = new float[2];
    private float[] lefts = new float[0];
    private float[] rights = new float[0];

    public AdvancedMask(float opacity) {
        super(opacity);
        // Touches go through to the stage below.
        setTouchable(Touchable.disabled);
    }

    /**
     * Keeps the array itself; null or empty covers the whole screen.
     */
    public void setVisibleRects(Rectangle[] rects) {
        this.rects = rects;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        begin(batch, parentAlpha);
        if (rects == null || rects.length == 0) {
            mask(0, 0, WIDTH, HEIGHT);
        } else {
            maskOutsideRects();
        }
        end(batch);
    }

    /**
     * Cuts the screen into horizontal bands at every rectangle's bottom and top. In each band the
     * x intervals of the rectangles crossing it are sorted and merged, and only the gaps are
     * filled.
     */
    private void maskOutsideRects() {
        int n = rects.length;
        // Buffers grow only when a larger set arrives and are never shrunk. edges needs two slots
        // per rectangle plus the screen's bottom and top; the interval arrays need one slot per
        // rectangle.
        if (edges.length < 2 * n + 2) {
            edges = new float[2 * n + 2];
            lefts = new float[n];
            rights = new float[n];
        }
        int edgeCount = 0;
        edges[edgeCount++] = 0;
        edges[edgeCount++] = HEIGHT;
        for (Rectangle r : rects) {
            // Edges are clamped so no band reaches past the screen. A rectangle wholly off screen
            // adds only bands of zero height, which are skipped.
            edges[edgeCount++] = clamp(r.y, 0, HEIGHT);
            edges[edgeCount++] = clamp(r.y + r.height, 0, HEIGHT);
        }
        sort(edges, null, edgeCount);

        // Example: one rectangle at (100, 200) of size 200x100 gives edges 0, 200, 300, 800. Bands
        // 0-200 and 300-800 are filled fully, and band 200-300 gets fills for 0-100 and 300-480.
        for (int e = 0; e + 1 < edgeCount; e++) {
            float bottom = edges[e];
            float top = edges[e + 1];
            // Duplicate edges give empty bands.
            if (top <= bottom) continue;

            int count = 0;
            for (Rectangle r : rects) {
                // The band lies wholly inside or wholly outside each rectangle's y span.
                if (r.y <= bottom && r.y + r.height >= top && r.width > 0) {
                    lefts[count] = r.x;
                    rights[count] = r.x + r.width;
                    count++;
                }
            }
            // Sorting by left end lets one pass from the left merge overlapping intervals.
            sort(lefts, rights, count);

            float x = 0;
            for (int i = 0; i < count && x < WIDTH; i++) {
                // The gap before this interval is filled only if the interval starts right of the
                // covered area. The min stops a fill at the right screen edge.
                if (lefts[i] > x) {
                    mask(x, bottom, Math.min(lefts[i], WIDTH) - x, top - bottom);
                }
                // The max keeps x from moving back when an interval lies inside one already
                // passed.
                x = Math.max(x, rights[i]);
            }
            // Fills what remains to the right of the last interval.
            if (x < WIDTH) {
                mask(x, bottom, WIDTH - x, top - bottom);
            }
        }
    }

    private static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Insertion sort of keys[0..count), carrying values along when given. The arrays are tiny.
     */
    private static void sort(float[] keys, float[] values, int count) {
        for (int i = 1; i < count; i++) {
            float key = keys[i];
            float value = values == null ? 0 : values[i];
            int j = i - 1;
            while (j >= 0 && keys[j] > key) {
                keys[j + 1] = keys[j];
                if (values != null) values[j + 1] = values[j];
                j--;
            }
            keys[j + 1] = key;
            if (values != null) values[j + 1] = value;
        }
    }
}
