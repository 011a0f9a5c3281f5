/*
 * Plays level 6 (moves and score) to its last move, or level 25 (time and flip) to its last half
 * second, then waits for the WinStage or LoseStage to take input. lastMove sets one remaining move
 * and a goal score on the game thread, finds a matching swap there and drags it. A goal of 1 makes
 * any match win; a goal of 1000000 makes it lose. The checks then read the saved score, stars, win
 * and unlock in Jewels.state, the life taken from the 5 of a fresh state, and the store round
 * trip.
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.LoseStage;
import com.jalvanex.PenguinsAdventure.scenes.StoreStage;
import com.jalvanex.PenguinsAdventure.scenes.WinStage;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

/**
 * A level is won when its goal is reached by the end of its limit, and lost (a life with it)
 * when not; the lose stage's shop opens the store, whose back returns to it.
 */
public class WinLoseTest {
	/**
	 * Polled by TestGame.waitFor. The current stage is read as the input processor, so this is
	 * true only once that stage takes input.
	 */
	static Callable<Boolean> stageIs(final Class<?> type) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(Gdx.input.getInputProcessor());
			}
		};
	}

	/** Leaves one move, with the goal score at the given value, and plays a matching swap. */
	static void lastMove(final int goalScore) throws Exception {
		TestGame.startLevel(6);
		assertEquals(Rules.Type.MovesScore, ArcadeState.type);
		int[] match = TestGame.run(new Callable<int[]>() {
			public int[] call() {
				ArcadeState.remainingMoves = 1;
				ArcadeState.goalScore = goalScore;
				// true asks for a swap that makes a match, so the single move left is spent on a
				// scoring swap.
				return TestGame.findSwap(true);
			}
		});
		TestGame.dragCells(match);
	}

	@Test
	public void goalReachedWinsStarsAndUnlocksNext() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		// A player who has won levels 1 to 5 and plays level 6.
		for (int level = 0; level < 6; level++) {
			// Arrays are zero-based: index 5 is level 6, which is unlocked but not yet won.
			Jewels.state.achieved[level] = level < 5 ? 1 : 0;
			Jewels.state.unlocked[level] = 1;
		}
		lastMove(1);
		TestGame.waitFor(20, stageIs(WinStage.class));
		assertTrue(ArcadeState.win);
		assertEquals(ArcadeState.score, Jewels.state.scores[5]);
		assertEquals(Rules.Arcade.getStars(6, ArcadeState.score), Jewels.state.stars[5]);
		assertEquals(1, Jewels.state.achieved[5]);
		assertEquals("the next level is unlocked", 1, Jewels.state.unlocked[6]);
	}

	@Test
	public void limitUsedUpLosesALife() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		lastMove(1000000);
		TestGame.waitFor(20, stageIs(LoseStage.class));
		assertTrue(ArcadeState.lose);
		// Five lives from freshState, minus the one this loss costs.
		assertEquals(4, Jewels.state.lifeCount);

		TestGame.tap(240, 184); // shop, 145x68 at (167,150)
		TestGame.waitFor(5, stageIs(StoreStage.class));
		TestGame.key(Keys.ESCAPE);
		TestGame.waitFor(5, stageIs(LoseStage.class));
	}

	@Test
	public void timeUsedUpLosesALife() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.startLevel(25);
		assertEquals(Rules.Type.TimeFlip, ArcadeState.type);
		TestGame.run(new Runnable() {
			public void run() {
				// Half a second is left, so the timer runs out almost at once without any move
				// being made.
				ArcadeState.remainingTime = 0.5f;
			}
		});
		TestGame.waitFor(20, stageIs(LoseStage.class));
		assertEquals(4, Jewels.state.lifeCount);
	}
}
