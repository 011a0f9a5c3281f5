/*
 * Checks the arcade map: which level buttons sit where and which are unlocked, the settings
 * column's toggles and help button, and Esc leaving help and then the map. It also checks where
 * the map opens for a given last played level. Positions are checked with Stage.hit, so a button
 * counts as shown only when a tap at its centre would reach it. Since the game builds the map only
 * at its first showing, each map test gets a fresh one by clearing Jewels' arcadeScreen field,
 * both before opening the map and after every test.
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeConfirmStage;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeMapLevelButton;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeMapStage;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.screens.HelpScreen;
import com.jalvanex.PenguinsAdventure.screens.MainMenuScreen;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

/**
 * The arcade map with its level buttons, opened at the last played level and paged to
 * the other area at an end, the settings column, and Esc leaving the map.
 */
public class MapTest {
	static Actor hit(final float x, final float y) throws Exception {
		return TestGame.run(new Callable<Actor>() {
			public Actor call() {
				// Stage.hit with touchable set to true returns the topmost touchable actor at the
				// point, or null.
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

		// The buttons of levels 1 and 2. The casts fail if anything else is hit at these points.
		ArcadeMapLevelButton first = (ArcadeMapLevelButton) hit(70, 64);
		ArcadeMapLevelButton second = (ArcadeMapLevelButton) hit(180, 126);
		assertEquals(1, first.getLevel());
		assertTrue(first.isUnlocked());
		assertEquals(2, second.getLevel());
		assertFalse(second.isUnlocked());

		// The settings button opens the column; its music and sound toggles flip the settings.
		TestGame.tap(440, 760);
		// Gives the column time to slide out before its buttons are tapped.
		TestGame.sleep(0.8f);
		// Music, then sound. The assertions expect both to be off after one tap each.
		TestGame.tap(436, 690);
		TestGame.tap(436, 630);
		assertFalse(Jewels.state.music);
		assertFalse(Jewels.state.sound);
		TestGame.tap(436, 570);
		assertTrue("help from the column", screenIs(HelpScreen.class));
		TestGame.key(Keys.ESCAPE);
		assertTrue(screenIs(ArcadeScreen.class));

		// Esc on the map leaves to the main menu.
		TestGame.key(Keys.ESCAPE);
		assertTrue(screenIs(MainMenuScreen.class));
	}

	/** As at a start with this save: levels 1 to lastPlayedLevel unlocked, the map built anew and shown. */
	void openMapAfter(final int lastPlayedLevel) throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.run(() -> {
			Jewels.state.lastPlayedLevel = lastPlayedLevel;
			// unlocked is indexed by level minus one, so for 155 the indices 0 to 154 unlock
			// levels 1 to 155.
			for (int level = 0; level < lastPlayedLevel; level++) Jewels.state.unlocked[level] = 1;
			forgetTheMap();
			Jewels.game.showArcadeScreen();
			// Returning null makes this a Callable, which may throw the checked exception that
			// forgetTheMap declares.
			return null;
		});
	}

	/** The game builds the map at its first showing; the next test gets a fresh one. */
	@After
	public void forgetTheMap() throws Exception {
		Field screen = Jewels.class.getDeclaredField("arcadeScreen");
		screen.setAccessible(true);
		// Sets the private field on the game object to null, so the next showArcadeScreen builds a
		// new map.
		screen.set(Jewels.game, null);
	}

	/** The centre of the level's button where the map shows it in view (a tap there reaches it), or null. */
	static Vector2 shown(final int level) throws Exception {
		return TestGame.run(() -> {
			ArcadeMapStage map = (ArcadeMapStage) Gdx.input.getInputProcessor();
			// Every child of the map's list is taken as a Group of level buttons; any other actor
			// there would fail the casts.
			for (Actor piece : map.getList().getChildren())
				for (Actor a : ((Group) piece).getChildren()) {
					ArcadeMapLevelButton button = (ArcadeMapLevelButton) a;
					if (button.getLevel() != level) continue;
					Vector2 c = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
					// Returns at the first button of the level. It counts only if a hit at its
					// centre finds that same button, so a button that is out of view or covered
					// gives null.
					return map.hit(c.x, c.y, true) == button ? c : null;
				}
			return null;
		});
	}

	/** Drags the map 600 px at a time, up towards its bottom end or down towards its top end, until the level shows. */
	static Vector2 dragUntilShown(int level, boolean up) throws Exception {
		// At most 40 drags, stopping as soon as the level shows.
		for (int i = 0; i < 40 && shown(level) == null; i++) {
			// A 600 px drag: from y 100 to 700 when up, otherwise from 700 to 100.
			TestGame.drag(240, up ? 100 : 700, 240, up ? 700 : 100);
			// Waits up to 5 s for Jewels.game to take input again before the next drag or check.
			TestGame.waitFor(5, () -> Jewels.game.isInputEnabled());
		}
		return shown(level);
	}

	@Test
	public void mapOpensAtTheLastPlayedLevelAndADragToAnEndBringsTheOtherArea() throws Exception {
		openMapAfter(155); // the last level of the first area
		Vector2 last = shown(155);
		assertNotNull("level 155 in view", last);
		assertTrue(((ArcadeMapLevelButton) hit(last.x, last.y)).isUnlocked());

		openMapAfter(1);
		// Starting from level 1, drags towards the top end must reach level 156 in the other area.
		assertNotNull("the top end of the first area brings level 156", dragUntilShown(156, false));

		openMapAfter(160);
		assertNotNull("level 160 in view", shown(160));
		// Starting from level 160, drags towards the bottom end must bring back level 1.
		Vector2 first = dragUntilShown(1, true);
		assertNotNull("the bottom end of the second area brings level 1", first);
		TestGame.tap(first.x, first.y);
		// Tapping a level that shows opens its confirm stage and sets ArcadeState.level.
		assertTrue(TestGame.run(() -> Gdx.input.getInputProcessor() instanceof ArcadeConfirmStage));
		assertEquals(1, (int) TestGame.run(() -> ArcadeState.level));
	}
}
