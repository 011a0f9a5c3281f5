/*
 * Plays level 6 with two swaps found by TestGame.findSwap. One that makes no match must put the
 * gems back and leave moves and score unchanged. One that matches must spend a move and add
 * points. STATIC is the shared wait condition for the board to settle.
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

/** Playing a level: a matching swap scores and spends a move; one that does not goes back for free. */
public class PlayTest {
	static final Callable<Boolean> STATIC = new Callable<Boolean>() {
		public Boolean call() {
			return GameStage.get().getBoard().isStatic();
		}
	};

	static Gem gemAt(final int x, final int y) throws Exception {
		return TestGame.run(new Callable<Gem>() {
			public Gem call() {
				return GameStage.get().getBoard().cell(x, y).gem();
			}
		});
	}

	@Test
	public void matchingSwapScoresAndSpendsAMoveOtherSwapGoesBack() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.startLevel(6);
		int moves = ArcadeState.remainingMoves;

		int[] noMatch = TestGame.run(new Callable<int[]>() {
			public int[] call() {
				return TestGame.findSwap(false);
			}
		});
		Gem a = gemAt(noMatch[0], noMatch[1]), b = gemAt(noMatch[2], noMatch[3]);
		TestGame.dragCells(noMatch);
		// Lets the swap begin before waiting, so the board is not taken as settled before it has
		// moved.
		TestGame.sleep(0.1f);
		TestGame.waitFor(3, STATIC);
		// The same Gem objects are back in their cells.
		assertSame("the gems went back", a, gemAt(noMatch[0], noMatch[1]));
		assertSame(b, gemAt(noMatch[2], noMatch[3]));
		assertEquals("no move spent", moves, ArcadeState.remainingMoves);
		assertEquals(0, ArcadeState.score);

		int[] match = TestGame.run(new Callable<int[]>() {
			public int[] call() {
				return TestGame.findSwap(true);
			}
		});
		// Tap one gem, then its neighbour.
		TestGame.tap(60 * match[0] + 30, 130 + 60 * match[1]);
		TestGame.tap(60 * match[2] + 30, 130 + 60 * match[3]);
		TestGame.sleep(0.1f);
		// Waits up to 10 s, rather than 3, for the match to finish and the board to settle.
		TestGame.waitFor(10, STATIC);
		assertEquals("one move spent", moves - 1, ArcadeState.remainingMoves);
		assertTrue("points added", ArcadeState.score > 0);
	}
}
