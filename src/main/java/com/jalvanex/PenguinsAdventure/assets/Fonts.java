/*
 * Draws text with a SpriteBatch from one atlas region per character, placing glyphs left to right
 * by each glyph's advance. The public draw overloads turn the caller's size into a scale of
 * size/20. They use totalWidth to pick the starting x for the alignment, and one overload first
 * shrinks the scale so the text fits a given width; then they hand off to draw0. A static IntMap
 * from char to glyph is built lazily from Assets.getPaUi() on the first draw or measure and is
 * shared by all calls until dispose clears it. getWidth counts spaces and unknown characters the
 * same way draw0 does, so a measured width matches the drawn width.
 */
package com.jalvanex.PenguinsAdventure.assets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntMap;
import com.jalvanex.PenguinsAdventure.utils.LogUtils;

public class Fonts {
	/**
	 * Horizontal anchoring relative to x: Left starts the text at x, Center puts its midpoint at
	 * x, Right ends it at x.
	 */
	public static enum Align {
		Center, Left, Right
	}

	/**
	 * Glyph table keyed by char code; null means not yet built or disposed, which init checks
	 * before every lookup.
	 */
	private static IntMap map;

	private static final float height = 54;

	/**
	 * Serves both as how far below y the glyph quads start and as the advance of a space, in
	 * design units.
	 */
	private static final float offsetY = 11;

	/**
	 * The next draw or getWidth rebuilds the table from whatever atlas Assets.getPaUi() returns at
	 * that time.
	 */
	static void dispose() {
		map = null;
	}

	public static void draw(SpriteBatch sb, CharSequence s, float x, float y,
		float size) {
		draw(sb, s, x, y, size, Align.Left);
	}

	/**
	 * Never wider than width: "10" measures 17+26 = 43 units, so at size 40 its natural width is
	 * 86. Given width 43, the scale becomes 1 and y grows by (40-20)/2 = 10, which keeps the
	 * smaller text centred in the original line height.
	 */
	public static void draw(SpriteBatch sb, CharSequence s, float x, float y,
		float width, float size, Align a) {
		float size0 = size / 20;
		float width0 = size0 * totalWidth(s);
		if (width0 > width) {
			// Shrink to fit the width and center vertically
			size0 = width / totalWidth(s);
			y += (size - 20 * size0) / 2;
		}
		float startX;
		switch (a) {
		case Center:
			startX = x - size0 * totalWidth(s) / 2;
			break;
		case Right:
			startX = x - size0 * totalWidth(s);
			break;
		case Left:
		default:
			startX = x;
		}
		draw0(sb, s, startX, y, size0);
	}

	/**
	 * Size 20 gives scale 1, the atlas design size; the alignment offsets use the same totalWidth
	 * that getWidth reports.
	 */
	public static void draw(SpriteBatch sb, CharSequence s, float x, float y,
		float size, Align a) {
		float size0 = size / 20;
		float startX;
		switch (a) {
		case Center:
			startX = x - size0 * totalWidth(s) / 2;
			break;
		case Right:
			startX = x - size0 * totalWidth(s);
			break;
		case Left:
		default:
			startX = x;
		}
		draw0(sb, s, startX, y, size0);
	}

	/**
	 * Draws from a left pen position at an already computed scale; an unknown character is logged
	 * and takes no space, matching totalWidth.
	 */
	private static void draw0(SpriteBatch sb, CharSequence s, float x,
		float y, float size) {
		init();
		float h = size * height, startY = y - offsetY * size;
		float space = offsetY * size; // Same as offsetY
		Char _char;
		char c;
		for (int i = 0, n = s.length(); i < n; ++i) {
			c = s.charAt(i);
			if (c == ' ') {
				x += space;
				continue;
			}
			_char = (Char) map.get(c);
			if (_char != null) {
				// The quad starts offsetX to the left of the pen, but only visualWidth moves the
				// pen, so glyph images may overlap their neighbours.
				sb.draw(_char.texture, x - _char.offsetX * size, startY, size
					* _char.width, h);
				x += _char.visualWidth * size;
			} else {
				LogUtils.error(Fonts.class, "Unexpected character: " + c);
			}
		}
	}

	/**
	 * Screen width for a caller size, e.g. "10" at size 40 gives 40*43/20 = 86.
	 */
	public static float getWidth(CharSequence s, float size) {
		return size * totalWidth(s) / 20;
	}

	/**
	 * Runs at the start of draw0 and totalWidth; only the characters put here, plus space, can be
	 * drawn.
	 */
	private static void init() {
		if (map == null) {
			map = new IntMap(128);
			TextureAtlas a = Assets.getPaUi();
			put('0', a, "0", 26f, 26f, 5f);
			put('1', a, "1", 17f, 17f, 5f);
			put('2', a, "2", 22f, 22f, 5f);
			put('3', a, "3", 24f, 24f, 5f);
			put('4', a, "4", 28f, 28f, 5f);
			put('5', a, "5", 24f, 24f, 5f);
			put('6', a, "6", 26f, 26f, 5f);
			put('7', a, "7", 24f, 24f, 5f);
			put('8', a, "8", 26f, 26f, 5f);
			put('9', a, "9", 26f, 26f, 5f);
			put('A', a, "a", 26f, 26f, 5f);
			put('a', a, "a1", 19f, 19f, 5f);
			put('B', a, "b", 24f, 24f, 5f);
			put('b', a, "b1", 19f, 19f, 5f);
			put('C', a, "c", 22f, 22f, 5f);
			put('c', a, "c1", 19f, 19f, 5f);
			put('D', a, "d", 24f, 24f, 5f);
			put('d', a, "d1", 21f, 21f, 5f);
			put('E', a, "e", 21f, 21f, 5f);
			put('e', a, "e1", 18f, 18f, 5f);
			put('F', a, "f", 21f, 21f, 5f);
			put('f', a, "f1", 18f, 18f, 5f);
			put('G', a, "g", 27f, 27f, 5f);
			put('g', a, "g1", 19f, 19f, 5f);
			put('H', a, "h", 23f, 23f, 5f);
			put('h', a, "h1", 17f, 17f, 5f);
			put('I', a, "i", 7f, 7f, 5f);
			put('i', a, "i1", 7f, 7f, 5f);
			put('J', a, "j", 20f, 20f, 5f);
			put('j', a, "j1", 16f, 16f, 5f);
			put('K', a, "k", 24f, 24f, 5f);
			put('k', a, "k1", 18f, 18f, 5f);
			put('L', a, "l", 17f, 17f, 5f);
			put('l', a, "l1", 7f, 7f, 5f);
			put('M', a, "m", 30f, 30f, 5f);
			put('m', a, "m1", 28f, 28f, 5f);
			put('N', a, "n", 22f, 22f, 5f);
			put('n', a, "n1", 17f, 17f, 5f);
			put('O', a, "o", 24f, 24f, 5f);
			put('o', a, "o1", 19f, 19f, 5f);
			put('P', a, "p", 23f, 23f, 5f);
			put('p', a, "p1", 19f, 19f, 5f);
			put('Q', a, "q", 28f, 28f, 5f);
			put('q', a, "q1", 24f, 24f, 5f);
			put('R', a, "r", 28f, 28f, 5f);
			put('r', a, "r1", 15f, 15f, 5f);
			put('S', a, "s", 25f, 25f, 5f);
			put('s', a, "s1", 20f, 20f, 5f);
			put('T', a, "t", 23f, 23f, 5f);
			put('t', a, "t1", 21f, 21f, 5f);
			put('U', a, "u", 22f, 22f, 5f);
			put('u', a, "u1", 17f, 17f, 5f);
			put('V', a, "v", 23f, 23f, 5f);
			put('v', a, "v1", 19f, 19f, 5f);
			put('W', a, "w", 33f, 33f, 5f);
			put('w', a, "w1", 26f, 26f, 5f);
			put('X', a, "x", 21f, 21f, 5f);
			put('x', a, "x1", 19f, 19f, 5f);
			put('Y', a, "y", 26f, 26f, 5f);
			put('y', a, "y1", 23f, 23f, 5f);
			put('Z', a, "z", 25f, 25f, 5f);
			put('z', a, "z1", 19f, 19f, 5f);
			put(',', a, "comma", 8f, 8f, 3f);
			put('.', a, "period", 7f, 7f, 3f);
			put('?', a, "question", 18f, 18f, 3f);
			put('!', a, "exclamation", 7f, 7f, 3f);
			put(':', a, "colon", 6f, 6f, 3f);
			put('"', a, "quotation", 15f, 15f, 3f);
			put('/', a, "slash", 15f, 15f, 3f);
			put('$', a, "dolar", 15f, 15f, 3f);
		}
	}

	/**
	 * The region is looked up once here and reused for every draw; a repeated char key replaces
	 * the earlier glyph.
	 */
	private static void put(char c, TextureAtlas a, String region, float width,
		float visualWidth, float offsetX) {
		Char _char = new Char();
		_char.texture = a.findRegion(region);
		_char.width = width;
		_char.visualWidth = visualWidth;
		_char.offsetX = offsetX;
		map.put(c, _char);
	}

	private static float totalWidth(CharSequence s) {
		init();
		// result is an int, so each += truncates; every width in init is a whole number, so the
		// sums stay exact.
		int result = 0;
		char c;
		Char _char;
		for (int i = 0, n = s.length(); i < n; ++i) {
			c = s.charAt(i);
			if (c == ' ') {
				result += offsetY;
				continue;
			}
			_char = (Char) map.get(c);
			if (_char != null) {
				result += _char.visualWidth;
			}
		}
		return result;
	}

	/**
	 * Glyph metrics in design units: width is the drawn quad width, visualWidth the pen advance,
	 * offsetX how far left of the pen the quad starts.
	 */
	private static class Char {
		float offsetX;

		TextureRegion texture;

		float visualWidth;

		float width;

		private Char() {
		}
	}
}
