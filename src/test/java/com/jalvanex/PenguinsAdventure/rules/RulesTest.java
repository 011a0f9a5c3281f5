/*
 * Checks the arcade level table in Rules.Arcade against what a started level puts into ArcadeState
 * and onto the board. It also checks the star thresholds for a few levels and when Score.addScore
 * sets ArcadeState.achieve. The level test starts levels 5, 10 and 19 in turn and compares type,
 * limit, colours and goals. The star test needs no running game. The score test leaves level 6 one
 * point short, plays a matching swap, then shows that a flip level ignores points.
 */
package com.jalvanex.PenguinsAdventure.rules;

import static org.junit.Assert.*;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.entities.Board;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.rules.score.Score;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

/** The arcade level table as a started level uses it, the star thresholds, and the Score goal. */
public class RulesTest {

	@Test
	public void aLevelsRowGivesItsTypeLimitColoursAndGoals() throws Exception {
		TestGame.boot();
		TestGame.freshState();

		TestGame.startLevel(5);
		assertEquals(Rules.Type.MovesFlip, TestGame.run(() -> ArcadeState.type));
		assertEquals(Rules.Arcade.getLevelLimit(5), (int) TestGame.run(() -> ArcadeState.remainingMoves));
		// The colours on the board must be exactly 0 to count-1, so a missing colour fails as well
		// as an extra one.
		assertEquals("the board uses the level's colours", colours(Rules.Arcade.getLevelColors(5)), TestGame.run(() -> boardColours()));
		// 4 columns times 4 rows gives 16 brick cells.
		assertEquals("one flip per brick cell, x 2..5 y 2..5", 16, (int) TestGame.run(() -> ArcadeState.goalFlip));

		TestGame.startLevel(10);
		assertEquals(Rules.Type.MovesObject, TestGame.run(() -> ArcadeState.type));
		assertEquals(Rules.Arcade.getLevelLimit(10), (int) TestGame.run(() -> ArcadeState.remainingMoves));
		assertEquals(colours(Rules.Arcade.getLevelColors(10)), TestGame.run(() -> boardColours()));
		assertArrayEquals(new int[] {Rules.Arcade.getLevelObject1(10), Rules.Arcade.getLevelObject2(10)},
				TestGame.run(() -> new int[] {ArcadeState.goalObject1, ArcadeState.goalObject2}));
		assertTrue("the first object at (2,7)", TestGame.run(() -> board().cell(2, 7).gem().isObject()));
		assertFalse("columns 0 and 7 are off the board", TestGame.run(() -> board().hasCell(0, 3) || board().hasCell(7, 3)));

		TestGame.startLevel(19);
		assertEquals(Rules.Type.TimeFlip, TestGame.run(() -> ArcadeState.type));
		float time = TestGame.run(() -> ArcadeState.remainingTime);
		// The timer may already have run a little since the start, so up to 10 s below the limit
		// is accepted.
		assertTrue(time + " s left", time <= Rules.Arcade.getLevelLimit(19) && time > Rules.Arcade.getLevelLimit(19) - 10);
		assertEquals(colours(Rules.Arcade.getLevelColors(19)), TestGame.run(() -> boardColours()));
		// 2 rows of 8 cells gives 16.
		assertEquals("bricks on rows 0 and 1", 16, (int) TestGame.run(() -> ArcadeState.goalFlip));
	}

	@Test
	public void starsAtAndAroundTheirScores() {
		for (int level : new int[] {1, 5, 10, 19, 200}) {
			int one = Rules.Arcade.getLevelScoreOneStar(level);
			int two = Rules.Arcade.getLevelScoreTwoStars(level);
			int three = Rules.Arcade.getLevelScoreThreeStars(level);
			assertTrue(0 < one && one < two && two < three);
			// Each threshold and the score just below it, plus 0 and ten times the top. For
			// example, one - 1 still gives 0 stars and one gives 1.
			int[] scores = {0, one - 1, one, two - 1, two, three - 1, three, 10 * three};
			int[] stars = new int[scores.length];
			for (int i = 0; i < scores.length; i++) stars[i] = Rules.Arcade.getStars(level, scores[i]);
			assertArrayEquals("level " + level, new int[] {0, 0, 1, 1, 2, 2, 3, 3}, stars);
		}
	}

	@Test
	public void aScoreGoalIsAchievedAtItsScoreNotBeforeAndOnlyForScoreGoals() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.startLevel(6);
		assertFalse("one point short", TestGame.run(() -> {
			// Adds exactly the gap minus one, so the score ends at goalScore - 1 and achieve must
			// still be false.
			Score.addScore(ArcadeState.goalScore - ArcadeState.score - 1, 240, 240, 0);
			return ArcadeState.achieve;
		}));
		// a match's points reach it
		int[] swap = TestGame.run(() -> TestGame.findSwap(true));
		assertTrue(TestGame.run(() -> GameStage.get().swap(swap[0], swap[1], swap[2], swap[3])));
		// Waits until falls and cascades end, so the points of every match are counted before the
		// check.
		TestGame.waitFor(10, () -> board().isStatic());
		assertTrue(TestGame.run(() -> ArcadeState.score >= ArcadeState.goalScore && ArcadeState.achieve));

		TestGame.startLevel(5);
		assertFalse("points never win a Flip level", TestGame.run(() -> {
			// Even a million points leave achieve false on level 5.
			Score.addScore(1000000, 240, 240, 0);
			return ArcadeState.achieve;
		}));
	}

	private static Board board() {
		return GameStage.get().getBoard();
	}

	/**
	 * The set 0..count-1, sorted, for comparing with boardColours.
	 */
	private static Set<Integer> colours(int count) {
		Set<Integer> colours = new TreeSet<Integer>();
		for (int c = 0; c < count; c++) colours.add(c);
		return colours;
	}

	/**
	 * Scans all 8x8 cells. Empty cells and objects are skipped, so only gem colours are collected.
	 */
	private static Set<Integer> boardColours() {
		Set<Integer> colours = new TreeSet<Integer>();
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++) {
				Gem gem = board().cell(x, y).gem();
				if (gem != null && !gem.isObject()) colours.add(gem.color());
			}
		return colours;
	}
}
