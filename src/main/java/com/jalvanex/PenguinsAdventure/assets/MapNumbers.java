/*
 * Draws digit strings with the "map_*_num" images from the Assets.getPaUi() atlas, following the
 * same flow as the other font classes. A draw overload sets the scale to height divided by 29, may
 * shrink it to fit a width, and applies the alignment. draw0 then lays out the digits. init builds
 * the glyph table on first use and dispose clears it. Only '0' to '9' and the space take space;
 * draw0 logs any other character and skips it.
 */
package com.jalvanex.PenguinsAdventure.assets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntMap;
import com.jalvanex.PenguinsAdventure.utils.LogUtils;

public class MapNumbers {
    private static IntMap map;


    static void dispose() {
        map = null;
    }

    public static void draw(SpriteBatch sb, CharSequence text, float x, float y, float h) {
        draw(sb, text, x, y, h, Align.Left);
    }

    public static void draw(SpriteBatch sb, CharSequence text, float x, float y, float w, float h, Align align) {
        final float totalW = totalWidth(text);
        // For example, "10" measures 18+26=44, so at h=29 it is 44 wide. With w=30 the scale falls
        // to 30/44≈0.68, and y rises by (29-19.8)/2≈4.6.
        float scale = h / 29;
        if (totalW * scale > w) {
            scale = w / totalW;
            float padding = (h - 29 * scale) / 2f;
            y += padding;
        }
        // Center and Right use the final scale, so x ends up at the middle or the right edge of
        // the fitted width.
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
        // There is no width cap; only Center and Right need the measured width.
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
        // Spaces advance 20 units, as in totalWidth. Digits are drawn 30 units tall with no
        // vertical offset, so y is the bottom of each quad.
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
                    float charX = x - scale * digit.offsetX;
                    float charW = scale * digit.width;
                    sb.draw(tr, charX, drawY, charW, charH);
                    x += digit.visualWidth * scale;
                } else {
                    LogUtils.error(MapNumbers.class, "Unexpected digit: " + c);
                }
            }
        }
    }


    private static void init() {
        if (null == map) {
            map = new IntMap(128);
            TextureAtlas atlas = Assets.getPaUi();

            // Each texture is wider than its advance (for example '1' draws 21 wide but steps 18),
            // so neighbouring digits overlap. offsetX 1 moves each texture one unit left of the
            // pen.
            put('0', atlas, "map_0_num", 28f, 26f, 1);
            put('1', atlas, "map_1_num", 21f, 18f, 1);
            put('2', atlas, "map_2_num", 24f, 22f, 1);
            put('3', atlas, "map_3_num", 25f, 23f, 1);
            put('4', atlas, "map_4_num", 26f, 24f, 1);
            put('5', atlas, "map_5_num", 25f, 22f, 1);
            put('6', atlas, "map_6_num", 25f, 23f, 1);
            put('7', atlas, "map_7_num", 24f, 22f, 1);
            put('8', atlas, "map_8_num", 26f, 25f, 1);
            put('9', atlas, "map_9_num", 25f, 23.5f, 1);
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
        // A float sum, which the 23.5 advance of '9' needs.
        float totalW = 0;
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


    /**
     * Metrics for one digit, in unscaled units.
     */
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
