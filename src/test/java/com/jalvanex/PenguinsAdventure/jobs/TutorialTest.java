/*
 * Starts arcade levels 1 and 5 from a fresh state and drives their guide stage with drags and taps
 * in stage pixels. Both tests first wait until the GuideStage is current and fully opaque. Level 1
 * then checks that a swap the guide does not show leaves the gem, moves and score unchanged, and
 * that the shown swap costs one move and scores. Level 5 checks that a tap hands the screen back
 * to GameStage.
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import org.junit.Test;

import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.GuideStage;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

/**
 * Level 1's guide lets only the shown cells move and the shown swap makes its match; the
 * tip of level 5 goes away on a tap.
 */
public class TutorialTest {
	@Test
	public void levelOneGuideAllowsOnlyTheShownSwap() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.startLevel(1);
		waitForGuide();
		final int moves = TestGame.run(() -> ArcadeState.remainingMoves);

		// (5,3)<->(6,3) would make a line of three on the guide's board, but it is not shown: refused.
		final Gem gem = TestGame.run(() -> GameStage.get().getBoard().cell(5, 3).gem());
		// Cell (c,r) has its centre at (30 + 60c, 130 + 60r): (5,3) gives (330,310) and (6,3)
		// gives (390,310).
		TestGame.drag(330, 310, 390, 310);
		// Half a second lets a refused swap play out before the board is read again.
		TestGame.sleep(0.5f);
		assertSame(gem, TestGame.run(() -> GameStage.get().getBoard().cell(5, 3).gem()));
		assertEquals(moves, (int) TestGame.run(() -> ArcadeState.remainingMoves));
		assertEquals(0, (int) TestGame.run(() -> ArcadeState.score));

		// The shown swap, (3,1) up to (3,2), lines up three on row 2: accepted, matched, scored.
		TestGame.drag(210, 190, 210, 250);
		// Both conditions must hold in the same poll, so a move spent without scoring still times
		// out.
		TestGame.waitFor(5, () -> ArcadeState.remainingMoves == moves - 1 && ArcadeState.score > 0);
	}

	@Test
	public void levelFiveTipGoesAwayOnATap() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.startLevel(5);
		waitForGuide();
		TestGame.tap(240, 400);
		TestGame.waitFor(2, () -> Jewels.game.getGameScreen().getCurrentStage() == GameStage.get());
	}

	/** The guide is shown and has faded in (it swallows input while fading). */
	private static void waitForGuide() throws Exception {
		// The alpha must reach exactly 1, so a fade that stops short times out after 6 s.
		TestGame.waitFor(6, () -> {
			GuideStage guide = Jewels.game.getGameScreen().getGuideStage();
			return Jewels.game.getGameScreen().getCurrentStage() == guide && guide.getRoot().getColor().a == 1;
		});
	}
}
