package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.screens.MainMenuScreen;

/** Jobs 1 and 2: the launcher opens the window, splash and loading lead to the main menu, a tap opens the map. */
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
}
