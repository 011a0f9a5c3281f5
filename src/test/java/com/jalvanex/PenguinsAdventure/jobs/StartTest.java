/*
 * Boots the game through TestGame and checks the way from start to the map screen. The first test
 * checks the 480x800 window, shows the main menu, waits 1.5 s and taps the centre, expecting an
 * ArcadeScreen. The second rebuilds the start-up state and does the pause and resume inside the
 * same run call, then waits up to 15 s for MainMenuScreen.
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.screens.MainMenuScreen;
import com.jalvanex.PenguinsAdventure.screens.SplashScreen;

/** The launcher opens the window, splash and loading lead to the main menu, a tap opens the map. */
public class StartTest {
	@Test
	public void launcherLeadsToMainMenuAndATapOpensTheMap() throws Exception {
		TestGame.boot();
		assertEquals(480, Gdx.graphics.getWidth());
		assertEquals(800, Gdx.graphics.getHeight());
		TestGame.run(new Runnable() {
			public void run() {
				Jewels.game.showMainMenuScreen();
			}
		});
		TestGame.sleep(1.5f);
		TestGame.tap(240, 400);
		assertTrue(TestGame.run(new Callable<Boolean>() {
			public Boolean call() {
				return Jewels.game.getScreen() instanceof ArcadeScreen;
			}
		}));
	}

	@Test
	public void focusLostAndGainedDuringTheSplashStillLeadsToTheMainMenu() throws Exception {
		TestGame.boot();
		TestGame.run(() -> {
			// as at the start: the splash shows and has not made the loading screen yet
			Jewels.game.showMainMenuScreen();
			Jewels.game.setLoadingScreen(null);
			Jewels.game.setScreen(new SplashScreen());
			// the desktop backend pauses while the window has no focus and resumes when it gains it
			Jewels.game.pause();
			Jewels.game.resume();
		});
		// Polls for up to 15 s, so the test fails if the splash stops advancing after the resume.
		TestGame.waitFor(15, () -> Jewels.game.getScreen() instanceof MainMenuScreen);
	}
}
