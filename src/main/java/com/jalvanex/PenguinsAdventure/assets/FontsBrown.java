/*
 * Draws digit and slash strings with a SpriteBatch using the "_brown" regions of the UI atlas. The
 * draw overloads convert the caller's size to a scale of size/20, place the start from the
 * alignment and the measured width, and pass the start to draw0, which draws each glyph and moves
 * the pen by its advance. One overload shrinks the scale when the natural width exceeds a limit. A
 * static glyph map is filled lazily from Assets.getPaUi() and reused until dispose sets it to
 * null. Space advances 11 units; an unregistered character is logged when drawn and counts zero
 * when measured.
 */
package com.jalvanex.PenguinsAdventure.assets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntMap;
import com.jalvanex.PenguinsAdventure.utils.LogUtils;

public class FontsBrown {
	public static enum Align {
		Center, Left, Right
	}

	/**
	 * Lazily built char-code to glyph table; init rebuilds it whenever it is null.
	 */
	private static IntMap map;

	/**
	 * Unscaled quad height shared by all glyphs.
	 */
	private static final float height = 54;

	private static final float offsetY = 11;

	static void dispose() {
		map = null;
	}

	public static void draw(SpriteBatch sb, CharSequence s, float x, float y,
		float size) {
		draw(sb, s, x, y, size, Align.Left);
	}

	/**
	 * Example: "3/5" is 24+15+24 = 63 units, 126 at size 40; with width 63 the scale becomes 1 and
	 * y grows by (40-20)/2 = 10.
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

	private static void draw0(SpriteBatch sb, CharSequence s, float x,
		float y, float size) {
		init();
		// The quads start 11 scaled units below y; a space advances by the same amount.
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
				sb.draw(_char.texture, x - _char.offsetX * size, startY, size
					* _char.width, h);
				// Only visualWidth moves the pen, so the quad drawn offsetX to its left can
				// overlap the previous glyph.
				x += _char.visualWidth * size;
			} else {
				LogUtils.error(FontsBrown.class, "Unexpected character: " + c);
			}
		}
	}

	/**
	 * Same width rule as drawing, e.g. "3/5" at size 40 returns 40*63/20 = 126.
	 */
	public static float getWidth(CharSequence s, float size) {
		return size * totalWidth(s) / 20;
	}

	private static void init() {
		if (map == null) {
			map = new IntMap(128);
			TextureAtlas a = Assets.getPaUi();
			put('0', a, "0_brown", 26f, 26f, 5f);
			put('1', a, "1_brown", 17f, 17f, 5f);
			put('2', a, "2_brown", 22f, 22f, 5f);
			put('3', a, "3_brown", 24f, 24f, 5f);
			put('4', a, "4_brown", 28f, 28f, 5f);
			put('5', a, "5_brown", 24f, 24f, 5f);
			put('6', a, "6_brown", 26f, 26f, 5f);
			put('7', a, "7_brown", 24f, 24f, 5f);
			put('8', a, "8_brown", 26f, 26f, 5f);
			put('9', a, "9_brown", 26f, 26f, 5f);
			// The slash is the only non-digit here and uses a smaller left offset than the digits.
			put('/', a, "slash_brown", 15f, 15f, 3f);
		}
	}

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
		// An int sum, so each += truncates; the widths set in init are whole numbers.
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

	private static class Char {
		float offsetX;

		TextureRegion texture;

		float visualWidth;

		float width;

		private Char() {
		}
	}
}
