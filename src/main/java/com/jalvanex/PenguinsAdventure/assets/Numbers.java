/*
 * Uses the same pipeline as MapNumbers but draws the plain digit regions named "0" to "9" from the
 * Assets.getPaUi() atlas. The pipeline is: scale as h/29, optional fit to width, alignment, then
 * draw0. Its map is independent of the other font classes and is built by init on this class's own
 * first use, then cleared by dispose.
 */
package com.jalvanex.PenguinsAdventure.assets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntMap;
import com.jalvanex.PenguinsAdventure.utils.LogUtils;

public class Numbers {
    private static IntMap map;


    static void dispose() {
        map = null;
    }

    public static void draw(SpriteBatch sb, CharSequence text, float x, float y, float h) {
        draw(sb, text, x, y, h, Align.Left);
    }

    public static void draw(SpriteBatch sb, CharSequence text, float x, float y, float w, float h, Align align) {
        final float totalW = totalWidth(text);
        // For example, "42" measures 22+21=43, so at h=58 the scale of 2 gives 86. If w=60, the
        // scale becomes 60/43≈1.40 and y rises by (58-40.5)/2≈8.8.
        float scale = h / 29;
        if (totalW * scale > w) {
            scale = w / totalW;
            float padding = (h - 29 * scale) / 2f;
            y += padding;
        }
        // Center and Right use the fitted scale, so x ends up at the middle or the right edge of
        // the final width.
        switch (align) {
            case Center:
                x -= 0.5f * totalW * scale;
                break;
            case Right:
                x -= totalW * scale;
                break;
        }
        draw0(sb, text, x, y, scale);
    }

    public static void draw(SpriteBatch sb, CharSequence text, float x, float y, float h, Align align) {
        // There is no width cap; the text is measured only for Center and Right.
        float scale = h / 29;
        switch (align) {
            case Center:
                x -= 0.5f * scale * totalWidth(text);
                break;
            case Right:
                x -= totalWidth(text) * scale;
                break;
        }
        draw0(sb, text, x, y, scale);
    }

    private static void draw0(SpriteBatch sb, CharSequence text, float x, float y, float scale) {
        init();
        // Spaces advance 20 units, as in totalWidth. Every digit quad is 30 units tall and drawn
        // from y with no offset.
        float gap = 20 * scale;
        float charH = 30 * scale;
        float drawY = y - 0 * scale;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                x += gap;
            } else {
                final Digit digit = (Digit) map.get(c);
                if (digit != null) {
                    TextureRegion tr = digit.texture;
                    // offsetX is 5 for every digit, so each texture starts 5*scale left of the
                    // pen. Width and advance are equal for all digits.
                    float charX = x - scale * digit.offsetX;
                    float charW = scale * digit.width;
                    sb.draw(tr, charX, drawY, charW, charH);
                    x += digit.visualWidth * scale;
                } else {
                    // An unknown character is logged and takes no space, matching totalWidth.
                    LogUtils.error(Numbers.class, "Unexpected digit: " + c);
                }
            }
        }
    }


    private static void init() {
        if (null == map) {
            map = new IntMap(128);
            TextureAtlas atlas = Assets.getPaUi();

            // For all ten digits, the texture width equals the advance.
            put('0', atlas, "0", 17f, 17f, 5);
            put('1', atlas, "1", 16f, 16f, 5);
            put('2', atlas, "2", 21f, 21f, 5);
            put('3', atlas, "3", 18f, 18f, 5);
            put('4', atlas, "4", 22f, 22f, 5);
            put('5', atlas, "5", 18f, 18f, 5);
            put('6', atlas, "6", 17f, 17f, 5);
            put('7', atlas, "7", 20f, 20f, 5);
            put('8', atlas, "8", 18f, 18f, 5);
            put('9', atlas, "9", 17f, 17f, 5);
        }
    }

    private static void put(char digit, TextureAtlas atlas, String region, float w, float visualW, float offsetX) {
        Digit c = new Digit();
        c.texture = atlas.findRegion(region);
        c.width = w;
        c.visualWidth = visualW;
        c.offsetX = offsetX;
        map.put(digit, c);
    }

    private static float totalWidth(CharSequence text) {
        init();
        // The sum is an int, and every advance set in init is a whole number.
        int totalW = 0;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                totalW += 20;
            } else {
                Digit digit = (Digit) map.get(c);
                if (digit != null) {
                    totalW += digit.visualWidth;
                }
            }
        }
        return totalW;
    }


    /**
     * A separate type from the Align of the other font classes.
     */
    public enum Align {
        Center, Left, Right
    }


    private static class Digit {
        TextureRegion texture;
        /**
         * Real width of texture region in pixels
         */
        float width;
        /**
         * Will be used to calculate distance between symbols
         */
        float visualWidth;
        /**
         * Horizontal correction applied when drawing the symbol
         */
        float offsetX;
    }
}
