/*
 * Integration tests that start arcade levels in the booted game and check the board through
 * GameStage. Each check resets the save, starts a level, then drives the board by direct swaps,
 * preset columns or forced triggers on the render thread, waiting for a still board before reading
 * gem types and ArcadeState counters and goal flags.
 */
package com.jalvanex.PenguinsAdventure.entities;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

/**
 * The board in started arcade levels: specials made by their shapes (on the tutorial boards of
 * levels 2-4), a board without moves found and shuffled, bricks and objects counted for their goals.
 * (Plain swaps and the level 1 tutorial swap are in jobs.PlayTest and jobs.TutorialTest.)
 */
public class BoardTest {

	@Test
	public void fourInALineFiveInALineAndAnLMakeTheirSpecials() throws Exception {
		start(2);
		// typeAfterSwap reports the type of the gem that started at the first cell, so each
		// assertion expects the special on the moved gem.
		assertEquals("4 in a column: column 5, rows 3..6", Gem.LIGHTNING_V, typeAfterSwap(4, 4, 5, 4));
		// the guide's next step shows the L
		TestGame.waitFor(5, () -> GameStage.get().getScreen().getGuideStage().allow(1, 2));
		assertEquals("L: row 2 x 2..4 and column 2 y 2..4", Gem.FLAME, typeAfterSwap(1, 2, 2, 2));
		start(3);
		assertEquals("5 in a column: column 3, rows 1..5", Gem.HYPER, typeAfterSwap(2, 3, 3, 3));
		start(4);
		assertEquals("4 in a row: row 2, x 1..4", Gem.LIGHTNING_H, typeAfterSwap(3, 3, 3, 2));
	}

	@Test
	public void aBoardWithoutMovesIsFoundAndShuffled() throws Exception {
		start(6);
		final List<Gem> gems = TestGame.run(() -> {
			// a fresh fill of the level's five colours, (x + 2y) mod 5: no run and no move
			Board b = board();
			b.init();
			b.load(Rules.Arcade.getLevel(6));
			// One array per column, listing only existing cells from y 0 upward; x 1, y 2 gets (1
			// + 4) mod 5 = 0.
			int[][] columns = new int[8][];
			for (int x = 0; x < 8; x++) {
				List<Integer> column = new ArrayList<Integer>();
				for (int y = 0; y < 8; y++)
					if (b.hasCell(x, y)) column.add((x + 2 * y) % 5);
				columns[x] = new int[column.size()];
				for (int i = 0; i < column.size(); i++) columns[x][i] = column.get(i);
			}
			b.predefine(columns);
			b.start();
			// Captured right after start, so the shuffled board can be compared with the same
			// gems.
			return gems();
		});
		// Read after the preset board starts, so a move charged for the shuffle would show in the
		// last assertion.
		int moves = TestGame.run(() -> ArcadeState.remainingMoves);
		// GameStage finds it once the gems have landed and locks input for its banner
		TestGame.waitFor(10, () -> board().isStatic() && !board().hasSolve() && !GameStage.get().isInputEnabled());
		// then the banner's end shuffles it
		TestGame.waitFor(10, () -> GameStage.get().isInputEnabled() && board().isStatic());
		assertTrue("a move after the shuffle", TestGame.run(() -> board().hasSolve()));
		// containsAll both ways means the shuffle neither added nor lost a gem.
		assertTrue("the same gems, rearranged", TestGame.run(() -> gems().containsAll(gems) && gems.containsAll(gems())));
		assertFalse(TestGame.run(() -> ArcadeState.lose));
		assertSame(GameStage.get(), TestGame.run(() -> Jewels.game.getGameScreen().getCurrentStage()));
		assertEquals("no move spent", moves, (int) TestGame.run(() -> ArcadeState.remainingMoves));
	}

	@Test
	public void aClearedBrickCountsForFlipAndAnObjectAtTheBottomForObject() throws Exception {
		start(5); // bricks in x 2..5, y 2..5
		assertEquals(16, (int) TestGame.run(() -> ArcadeState.goalFlip));
		// The swap goes through GameStage.swap directly, and its run touches the brick block [2,
		// 5]², so at least one brick clears.
		int[] swap = TestGame.run(() -> swapWithRunIn(2, 5));
		assertTrue(TestGame.run(() -> GameStage.get().swap(swap[0], swap[1], swap[2], swap[3])));
		waitStatic();
		assertTrue("a brick flipped", TestGame.run(() -> ArcadeState.currentFlip) > 0);
		assertFalse("not achieved before all 16", TestGame.run(() -> ArcadeState.achieve));

		start(10); // two objects of kind 1 to bring down, the first at (2,7)
		assertTrue(TestGame.run(() -> gem(2, 7).isObject()));
		// each frame until both are down: while one leaves the board, it still counts, so no
		// further object is due once those fallen and those on the board make the goal
		Method due = Board.class.getDeclaredMethod("objectToSpawn");
		due.setAccessible(true);
		boolean[] tooMany = {false};
		// Runs every frame on the stage and is removed once it returns true, when both objects
		// have fallen; tooMany, once set, stays set.
		TestGame.run(() -> GameStage.get().addAction(new Action() {
			public boolean act(float delta) {
				int counted = 0;
				boolean leaving = false;
				for (Gem g : gems())
					if (g.type() == Gem.OBJECT1 && (!g.isMatched() || g.collected)) {
						counted++;
						leaving |= g.collected;
					}
				try {
					tooMany[0] |= leaving && ArcadeState.fellObject1 + counted >= ArcadeState.goalObject1 && (int) due.invoke(board()) != 0;
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
				return ArcadeState.fellObject1 >= ArcadeState.goalObject1;
			}
		}));
		int fell = 0;
		// At most 25 rounds; each clears under the lowest object, waits for a still board and
		// checks that achieve is true exactly when two objects have fallen.
		for (int i = 0; i < 25 && fell < 2; i++) {
			TestGame.run(() -> {
				// a vertical lightning at the bottom of the lowest object's column clears it under the object
				int ox = 3, oy = 8;
				for (int x = 0; x < 8; x++)
					for (int y = 0; y < oy; y++)
						if (gem(x, y) != null && gem(x, y).isObject()) {
							ox = x;
							oy = y;
						}
				Gem bottom = gem(ox, 0);
				// When the object itself sits at y 0 nothing is triggered, and the round only
				// waits for the board.
				if (!bottom.isObject()) {
					bottom.setType(Gem.LIGHTNING_V);
					bottom.trigger(0, null);
				}
			});
			waitStatic();
			fell = TestGame.run(() -> ArcadeState.fellObject1);
			assertEquals("achieved with both objects down, not before", fell >= 2, TestGame.run(() -> ArcadeState.achieve));
		}
		assertEquals(2, fell);
		assertFalse("an object due beyond the goal", tooMany[0]);
	}

	// ------------------------------------------------------------------ helpers

	private static void start(int level) throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.startLevel(level);
	}

	private static Board board() {
		return GameStage.get().getBoard();
	}

	private static Gem gem(int x, int y) {
		return board().cell(x, y).gem();
	}

	private static List<Gem> gems() {
		List<Gem> gems = new ArrayList<Gem>();
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				if (gem(x, y) != null) gems.add(gem(x, y));
		return gems;
	}

	private static void waitStatic() throws Exception {
		TestGame.waitFor(15, () -> board().isStatic());
	}

	/** Swaps through GameStage (as the guide allows) and returns the moved gem's type once the board is still. */
	private static int typeAfterSwap(int x1, int y1, int x2, int y2) throws Exception {
		// The gem object is kept, not the cell, so its type is read wherever it ends up.
		Gem moved = TestGame.run(() -> gem(x1, y1));
		assertTrue("swap accepted", TestGame.run(() -> GameStage.get().swap(x1, y1, x2, y2)));
		waitStatic();
		return TestGame.run(() -> moved.type());
	}

	/** A swap of plain neighbours that makes a run of three with a cell in [lo, hi]². */
	private static int[] swapWithRunIn(int lo, int hi) {
		int[][] c = new int[8][8];
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++) {
				Gem g = board().hasCell(x, y) ? gem(x, y) : null;
				// The same colour grid as TestGame.colour, keyed on Gem.NORMAL.
				c[x][y] = g == null || g.type() != Gem.NORMAL || !g.movable() ? -1 : g.color();
			}
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				for (int d = 0; d < 2; d++) {
					int x2 = x + d, y2 = y + 1 - d;
					if (x2 > 7 || y2 > 7 || c[x][y] < 0 || c[x2][y2] < 0) continue;
					// Each pair is swapped in place, tested and swapped back, so every pair is
					// tested against the real board.
					int t = c[x][y];
					c[x][y] = c[x2][y2];
					c[x2][y2] = t;
					boolean hit = false;
					for (int i = 0; i < 8; i++)
						for (int j = 0; j < 8; j++)
							for (int k = 0; k < 2; k++) {
								int di = 1 - k, dj = k; // a run of three from (i, j) to the right or up
								if (i + 2 * di > 7 || j + 2 * dj > 7 || c[i][j] < 0) continue;
								if (c[i + di][j + dj] != c[i][j] || c[i + 2 * di][j + 2 * dj] != c[i][j]) continue;
								for (int n = 0; n < 3; n++) {
									int u = i + n * di, v = j + n * dj;
									// One of the run's three cells inside the square is enough:
									// with [2, 5], a run through (4, 3), (5, 3), (6, 3) qualifies.
									hit |= u >= lo && u <= hi && v >= lo && v <= hi;
								}
							}
					c[x2][y2] = c[x][y];
					c[x][y] = t;
					if (hit) return new int[] {x, y, x2, y2};
				}
		throw new IllegalStateException("no swap makes a run there");
	}
}
