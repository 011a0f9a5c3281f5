/*
 * Converts board-local pixel positions into cell column and row indices by dividing by the
 * 60-pixel cell size.
 */
package com.jalvanex.PenguinsAdventure.entities;

/**
 * Board-local coordinate helpers. Cells are 60x60, column u from the left, row v from the bottom.
 */
public final class Cells {

	static final int SIZE = 60;

	private Cells() {
	}

	/** Column of a board-local x; not clamped, so -1 or 8 mean off the board. */
	public static int u(float x) {
		// Math.floor, not a plain cast, so x = -30 gives column -1 instead of 0.
		return (int) Math.floor(x / SIZE);
	}

	/** Row of a board-local y; not clamped. */
	public static int v(float y) {
		return (int) Math.floor(y / SIZE);
	}
}
