package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeMapLevelButton;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeMapStage;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.screens.HelpScreen;
import com.jalvanex.PenguinsAdventure.screens.MainMenuScreen;

/** Job 3: the arcade map with its level buttons, the settings column, and Esc leaving the map. */
public class MapTest {
	static Actor hit(final float x, final float y) throws Exception {
		return TestGame.run(new Callable<Actor>() {
			public Actor call() {
				return ((Stage) Gdx.input.getInputProcessor()).hit(x, y, true);
			}
		});
	}

	static boolean screenIs(final Class<?> type) throws Exception {
		return TestGame.run(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(Jewels.game.getScreen());
			}
		});
	}

	@Test
	public void mapShowsLevelsTogglesSettingsAndEscLeaves() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.sleep(1.5f);
		TestGame.tap(240, 400);
		assertTrue(screenIs(ArcadeScreen.class));

		ArcadeMapLevelButton first = (ArcadeMapLevelButton) hit(70, 64);
		ArcadeMapLevelButton second = (ArcadeMapLevelButton) hit(180, 126);
		assertEquals(1, first.getLevel());
		assertTrue(first.isUnlocked());
		assertEquals(2, second.getLevel());
		assertFalse(second.isUnlocked());

		// The settings button opens the column; its music and sound toggles flip the settings.
		TestGame.tap(440, 760);
		TestGame.sleep(0.8f);
		TestGame.tap(436, 690);
		TestGame.tap(436, 630);
		assertFalse(Jewels.state.music);
		assertFalse(Jewels.state.sound);
		TestGame.tap(436, 570);
		assertTrue("help from the column", screenIs(HelpScreen.class));
		TestGame.key(Keys.ESCAPE);
		assertTrue(screenIs(ArcadeScreen.class));

		TestGame.key(Keys.ESCAPE);
		assertTrue(screenIs(MainMenuScreen.class));
	}

	@Test
	public void mapOfTheSecondAreaOpensAtTheLastPlayedLevel() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		// The map is built at start from the last played level: 160 lies in the second area of pieces.
		assertTrue(TestGame.run(new Callable<Boolean>() {
			public Boolean call() {
				Jewels.state.lastPlayedLevel = 160;
				ArcadeMapStage map = new ArcadeMapStage(null);
				boolean found = false;
				for (Actor piece : map.getList().getChildren())
					for (Actor button : ((Group) piece).getChildren())
						found |= ((ArcadeMapLevelButton) button).getLevel() == 160;
				map.dispose();
				return found;
			}
		}));
	}
}
