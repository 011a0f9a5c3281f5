/*
 * Draws text with a bitmap font whose glyphs are regions of the atlas returned by
 * Assets.getPaUi(), and measures such text. Each public draw overload turns the requested height
 * into a scale of height divided by 20. One overload may then shrink that scale to fit a width,
 * the x position is shifted for the alignment, and draw0 lays the characters out left to right.
 * Glyph metrics live in a static map that init builds on the first draw or measurement; dispose
 * drops it, so the next call builds it again. Widths are stored in unscaled units and multiplied
 * by the scale when used.
 */
package com.jalvanex.PenguinsAdventure.assets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntMap;
import com.jalvanex.PenguinsAdventure.utils.LogUtils;

public class FontsFat {
    /**
     * Keyed by char code; null until init runs, and null again after dispose.
     */
    private static IntMap map;

    /**
     * Unscaled glyph height: every glyph quad is 56 units tall before scaling, whatever its width.
     */
    private static final float height = 56;
    /**
     * Unscaled downward shift of every glyph quad, so glyphs start 11*scale below the y passed to
     * draw0.
     */
    private static final float offsetY = 11f;


    static void dispose() {
        map = null;
    }

    /**
     * Left-aligned shortcut, so x is the left edge of the text.
     */
    public static void draw(SpriteBatch sb, CharSequence text, float x, float y, float h) {
        draw(sb, text, x, y, h, Align.Left);
    }

    /**
     * If the text at scale h/20 is wider than w, the scale drops until the text is exactly w wide,
     * and y is raised to centre the shorter line inside h. For example, "AB" measures 53+46=99;
     * with h=40 and w=150 the first scale of 2 gives 198, which is over 150, so the scale becomes
     * 150/99≈1.52 and y grows by (40-30.3)/2≈4.85.
     */
    public static void draw(SpriteBatch sb, CharSequence text, float x, float y, float w, float h, Align align) {
        final float totalW = totalWidth(text);
        float scale = h / 20;
        if (totalW * scale > w) {
            scale = w / totalW;
            float padding2 = (h - 20 * scale) / 2f;
            y += padding2;
        }
        // Left leaves x unchanged; Center makes x the middle of the text and Right makes it the
        // right edge, using the final, possibly shrunk, scale.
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

    /**
     * Here h is the size divided by 20 to get the scale, and no width limit is applied.
     */
    public static void draw(SpriteBatch sb, CharSequence text, float x, float y, float h, Align align) {
        // There is no width cap here, and the text is measured only for Center and Right.
        float scale = h / 20;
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

    /**
     * Each glyph's texture starts offsetX left of the pen and the pen then advances by
     * visualWidth, so a texture can reach into its neighbour's space.
     */
    private static void draw0(SpriteBatch sb, CharSequence text, float x, float y, float scale) {
        init();
        // A space advances 11 units, the same amount totalWidth counts, so measured and drawn
        // widths agree.
        float gap = 11 * scale;
        float charH = height * scale;
        float drawY = y - offsetY * scale;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                x += gap;
            } else {
                final Char char0 = (Char) map.get(c);
                if (char0 != null) {
                    TextureRegion tr = char0.texture;
                    float charX = x - scale * char0.offsetX;
                    float charW = scale * char0.width;
                    sb.draw(tr, charX, drawY, charW, charH);
                    x += char0.visualWidth * scale;
                } else {
                    LogUtils.error(FontsFat.class, "Unexpected character: " + c);
                }
            }
        }
    }

    /**
     * Width at height h, on the same h/20 scale as draw; for example "10" at h=40 is
     * (29+44)*2=146.
     */
    public static float getWidth(CharSequence str, float h) {
        float totalW = totalWidth(str);
        return totalW * h / 20;
    }


    /**
     * Every row passes equal width and visualWidth, with offsetX 5 for digits and letters and 3
     * for punctuation. Upper and lower case letters are separate glyphs.
     */
    private static void init() {
        if (null == map) {
            map = new IntMap(128);
            TextureAtlas atlas = Assets.getPaUi();

            put('0', atlas, "0_fat", 44f, 44f, 5, "0");
            put('1', atlas, "1_fat", 29f, 29f, 5, "1");
            put('2', atlas, "2_fat", 44f, 44f, 5, "2");
            put('3', atlas, "3_fat", 46f, 46f, 5, "3");
            put('4', atlas, "4_fat", 48f, 48f, 5, "4");
            put('5', atlas, "5_fat", 43f, 43f, 5, "5");
            put('6', atlas, "6_fat", 44f, 44f, 5, "6");
            put('7', atlas, "7_fat", 43f, 43f, 5, "7");
            put('8', atlas, "8_fat", 44f, 44f, 5, "8");
            put('9', atlas, "9_fat", 44f, 44f, 5, "9");

            put('A', atlas, "a_fat", 53f, 53f, 5, "a");
            put('a', atlas, "a1_fat", 35f, 35f, 5, "a1");
            put('B', atlas, "b_fat", 46f, 46f, 5, "b");
            put('b', atlas, "b1_fat", 35f, 35f, 5, "b1");
            put('C', atlas, "c_fat", 42f, 42f, 5, "c");
            put('c', atlas, "c1_fat", 32f, 32f, 5, "c1");
            put('D', atlas, "d_fat", 45f, 45f, 5, "d");
            put('d', atlas, "d1_fat", 35f, 35f, 5, "d1");
            put('E', atlas, "e_fat", 47f, 47f, 5, "e");
            put('e', atlas, "e1_fat", 35f, 35f, 5, "e1");
            put('F', atlas, "f_fat", 45f, 45f, 5, "f");
            put('f', atlas, "f1_fat", 35f, 35f, 5, "f1");
            put('G', atlas, "g_fat", 47f, 47f, 5, "g");
            put('g', atlas, "g1_fat", 35f, 35f, 5, "g1");
            put('H', atlas, "h_fat", 49f, 49f, 5, "h");
            put('h', atlas, "h1_fat", 35f, 35f, 5, "h1");
            put('I', atlas, "i_fat", 35f, 35f, 5, "i");
            put('i', atlas, "i1_fat", 29f, 29f, 5, "i1");
            put('J', atlas, "j_fat", 46f, 46f, 5, "j");
            put('j', atlas, "j1_fat", 32f, 32f, 5, "j1");
            put('K', atlas, "k_fat", 51f, 51f, 5, "k");
            put('k', atlas, "k1_fat", 40f, 40f, 5, "k1");
            put('L', atlas, "l_fat", 42f, 42f, 5, "l");
            put('l', atlas, "l1_fat", 24f, 24f, 5, "l1");
            put('M', atlas, "m_fat", 61f, 61f, 5, "m");
            put('m', atlas, "m1_fat", 45f, 45f, 5, "m1");
            put('N', atlas, "n_fat", 53f, 53f, 5, "n");
            put('n', atlas, "n1_fat", 34f, 34f, 5, "n1");
            put('O', atlas, "o_fat", 44f, 44f, 5, "o");
            put('o', atlas, "o1_fat", 32f, 32f, 5, "o1");
            put('P', atlas, "p_fat", 45f, 45f, 5, "p");
            put('p', atlas, "p1_fat", 35f, 35f, 5, "p1");
            put('Q', atlas, "q_fat", 49f, 49f, 5, "q");
            put('q', atlas, "q1_fat", 34f, 34f, 5, "q1");
            put('R', atlas, "r_fat", 46f, 46f, 5, "r");
            put('r', atlas, "r1_fat", 35f, 35f, 5, "r1");
            put('S', atlas, "s_fat", 45f, 45f, 5, "s");
            put('s', atlas, "s1_fat", 34f, 34f, 5, "s1");
            put('T', atlas, "t_fat", 45f, 45f, 5, "t");
            put('t', atlas, "t1_fat", 34f, 34f, 5, "t1");
            put('U', atlas, "u_fat", 45f, 45f, 5, "u");
            put('u', atlas, "u1_fat", 34f, 34f, 5, "u1");
            put('V', atlas, "v_fat", 51f, 51f, 5, "v");
            put('v', atlas, "v1_fat", 46f, 46f, 5, "v1");
            put('W', atlas, "w_fat", 62f, 62f, 5, "w");
            put('w', atlas, "w1_fat", 58f, 58f, 5, "w1");
            put('X', atlas, "x_fat", 54f, 54f, 5, "x");
            put('x', atlas, "x1_fat", 47f, 47f, 5, "x1");
            put('Y', atlas, "y_fat", 58f, 58f, 5, "y");
            put('y', atlas, "y1_fat", 34f, 34f, 5, "y1");
            put('Z', atlas, "z_fat", 45f, 45f, 5, "z");
            put('z', atlas, "z1_fat", 35f, 35f, 5, "z1");

            put(',', atlas, "comma_fat", 16f, 16f, 3, ",");
            put('.', atlas, "period_fat", 16f, 16f, 3, ".");
            put('?', atlas, "question_fat", 44f, 44f, 3, "?");
            put('!', atlas, "exclamation_fat", 36f, 36f, 3, "!");
            put(':', atlas, "colon_fat", 16f, 16f, 3, ":");
            put('\"', atlas, "quotation_fat", 31f, 31f, 3, "\"");
            put('/', atlas, "slash_fat", 29f, 29f, 3, "/");
        }
    }

    /**
     * Adds or replaces the entry for c, so a later put for the same char wins.
     */
    private static void put(char c, TextureAtlas atlas, String region, float w, float visualW, float offsetX, String str) {
        Char char_ = new Char();
        char_.texture = atlas.findRegion(region);
        char_.width = w;
        char_.visualWidth = visualW;
        char_.offsetX = offsetX;
        char_.str = str;
        map.put(c, char_);
    }

    /**
     * Sums unscaled advances, counting 11 for a space and 0 for an unknown character. The sum is
     * an int, and every visualWidth set in init is a whole number, so none is truncated.
     */
    private static float totalWidth(CharSequence text) {
        init();
        int totalW = 0;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                totalW += 11;
            } else {
                Char symbol = (Char) map.get(c);
                if (symbol != null) {
                    totalW += symbol.visualWidth;
                }
            }
        }
        return totalW;
    }


    /**
     * Each font class declares its own Align, so callers must pass this type and not another font
     * class's one.
     */
    public enum Align {
        Center, Left, Right
    }


    /**
     * Metrics for one glyph, all in unscaled units.
     */
    private static class Char {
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
        String str;
    }
}
