/*
 * Checks the life rules. With no life left a level cannot start. The Life clock gives back one
 * life per 600 s of elapsed time, up to five, whether the time comes from frames or from time away
 * at start or resume. The first test feeds Life.elapse directly with chosen seconds, so the counts
 * follow from known sums. The second goes through Jewels.pause and resume with a shifted
 * lastPlayTime.
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.rules.Life;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeMapLevelButton;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeMapStage;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.screens.MainMenuScreen;

/**
 * With no life left a tap on an unlocked level opens "No more lives" and starts nothing;
 * the render loop runs the restore clock; one life comes back per 10 minutes, also for the time
 * away passed at start and at resume, and never more than 5.
 */
public class LivesTest {
	@Test
	public void noLifeStartsNoLevelAndLivesComeBackEveryTenMinutesUpToFive() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.run(() -> {
			for (int i = 0; i < 5; i++) Life.lose(); // as five lost levels do
			Jewels.game.showArcadeScreen();
			map().getList().setProgress(1); // the bottom of the map, where level 1 is
		});
		assertEquals(0, (int) TestGame.run(() -> Life.count()));

		final Vector2 level1 = TestGame.run(() -> {
			Actor b = find(map().getRoot(), 1);
			return b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2));
		});
		// Level 1 is unlocked, so only the missing life stops it.
		assertTrue(TestGame.run(() -> ((ArcadeMapLevelButton) find(map().getRoot(), 1)).isUnlocked()));
		TestGame.tap(level1.x, level1.y);
		assertTrue(TestGame.showing("No more lives!"));
		assertTrue(TestGame.run(() -> Jewels.game.getScreen() instanceof ArcadeScreen
				&& Gdx.input.getInputProcessor() instanceof ArcadeMapStage));
		TestGame.tap(322, 353); // "no", 145x67 at (250,320)
		assertFalse(TestGame.showing("No more lives!"));

		// Jewels.render passes each frame's delta to Life.elapse: the clock runs.
		TestGame.waitFor(3, () -> Life.getElapsedTime() > 0.2f);
		// The elapsed seconds add up as follows. 599 gives no life. Adding 2 makes 601: one
		// period, with 1 s left over. Adding 1200 for 20 minutes makes 1201: two more periods,
		// three lives. A further 6000 would add ten, but the count stops at 5.
		int[] counts = TestGame.run(() -> {
			int[] c = new int[4];
			Life.elapse(599 - Life.getElapsedTime());
			c[0] = Life.count(); // 599 s: none yet
			Life.elapse(2);
			c[1] = Life.count(); // 601 s: one
			// Jewels.create passes the time away plus the saved part of a period.
			Jewels.state.lastPlayTime = System.currentTimeMillis() - 20 * 60 * 1000;
			Jewels.state.lastElapsedTime = 0;
			// With lastElapsedTime at 0, this passes the millisecond difference divided by 1000,
			// that is 20*60 = 1200 s.
			Life.elapse((System.currentTimeMillis() - Jewels.state.lastPlayTime) / 1000 + Jewels.state.lastElapsedTime);
			c[2] = Life.count(); // 20 minutes away: two more
			Life.elapse(10 * 600);
			c[3] = Life.count(); // at most 5
			return c;
		});
		assertArrayEquals(new int[] {0, 1, 3, 5}, counts);
		// Once the cap of five is reached, the clock reads 0 and no part of a period is kept.
		assertEquals(0, TestGame.run(() -> Life.getElapsedTime()), 0);
	}

	@Test
	public void livesComeBackForTheTimeTheGameWasPaused() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.run(() -> {
			for (int i = 0; i < 3; i++) Life.lose();
			// the desktop backend pauses while the window has no focus and resumes when it gains it
			Jewels.game.pause();
			// Moving lastPlayTime 20 minutes back between pause and resume makes resume see 1200 s
			// away. That is two periods, taking the count from 2 to 4.
			Jewels.state.lastPlayTime -= 20 * 60 * 1000; // 20 minutes away
			Jewels.game.resume();
		});
		assertEquals("two of the three lives came back", 4, (int) TestGame.run(() -> Life.count()));
		// Then waits up to 15 s for the main menu screen to show.
		TestGame.waitFor(15, () -> Jewels.game.getScreen() instanceof MainMenuScreen);
	}

	private static ArcadeMapStage map() {
		return (ArcadeMapStage) Gdx.input.getInputProcessor();
	}

	/**
	 * Returns the first level button with that level, depth first, or null if none.
	 */
	private static Actor find(Group group, int level) {
		for (Actor a : group.getChildren()) {
			if (a instanceof ArcadeMapLevelButton && ((ArcadeMapLevelButton) a).getLevel() == level) return a;
			if (a instanceof Group) {
				Actor found = find((Group) a, level);
				if (found != null) return found;
			}
		}
		return null;
	}
}
