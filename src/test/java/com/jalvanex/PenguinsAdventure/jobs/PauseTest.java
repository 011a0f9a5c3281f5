/*
 * Plays level 6, opens the pause stage and checks each of its buttons. The toggles flip and flip
 * back, and resume returns to the game stage. Restart and quit ask through a dialog and cost a
 * life only on yes. The tap points are constants worked out from button sizes, and lives are read
 * through Life.count inside TestGame.run. The first test runs in sequence, so each life count
 * follows from the steps before it: 5, then 4 after restart, then 3 after quit.
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.rules.Life;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.PauseStage;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.screens.HelpScreen;

/**
 * The pause button opens pause; resume goes back to play; restart and quit ask first and
 * each costs a life; the music and sound toggles flip the settings; help opens the help screen.
 */
public class PauseTest {
	// Buttons.getBtnResume/Restart/Quit: 184x60 at x 150, y 600/500/400. Dialog yes/no after show().
	private static final float COLUMN_X = 242, RESUME_Y = 630, RESTART_Y = 530, QUIT_Y = 430;
	/**
	 * The yes and no buttons of the confirm dialog, on the row at y 353.
	 */
	private static final float YES_X = 165, NO_X = 315, DIALOG_Y = 353;

	@Test
	public void resumeRestartQuitAndTheToggles() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.startLevel(6);
		openPause();

		// Toggles: music at (140,285), sound at (267,285), 77x62.
		final boolean music = TestGame.run(() -> Jewels.state.music);
		final boolean sound = TestGame.run(() -> Jewels.state.sound);
		// 178 and 316 are about 140 + 77/2 and 285 + 62/2, the centre of the music toggle; 305 is
		// the centre of the sound toggle.
		TestGame.tap(178, 316);
		assertEquals(!music, TestGame.run(() -> Jewels.state.music));
		TestGame.tap(305, 316);
		assertEquals(!sound, TestGame.run(() -> Jewels.state.sound));
		// Two more taps flip both back, so the settings end as they started.
		TestGame.tap(178, 316);
		TestGame.tap(305, 316);
		assertEquals(music, TestGame.run(() -> Jewels.state.music));
		assertEquals(sound, TestGame.run(() -> Jewels.state.sound));

		TestGame.tap(COLUMN_X, RESUME_Y);
		assertTrue(TestGame.run(() -> current() == GameStage.get()));
		// Resume costs no life.
		assertEquals(5, lives());

		// Restart asks; "no" keeps the game and the life.
		openPause();
		TestGame.tap(COLUMN_X, RESTART_Y);
		assertTrue(TestGame.showing("Restarting current game"));
		TestGame.tap(NO_X, DIALOG_Y);
		assertFalse(TestGame.showing("Restarting current game"));
		assertTrue(TestGame.run(() -> current() instanceof PauseStage));
		assertEquals(5, lives());
		// "yes" restarts the level with a new board and costs a life; the old waves' textures go.
		final Gem gem = TestGame.run(() -> GameStage.get().getBoard().cell(3, 3).gem());
		final int textures = TestGame.run(() -> Texture.getNumManagedTextures());
		TestGame.tap(COLUMN_X, RESTART_Y);
		TestGame.tap(YES_X, DIALOG_Y);
		// The life is taken as soon as yes is tapped, before the new board is ready.
		assertEquals(4, lives());
		TestGame.waitFor(10, () -> current() == GameStage.get() && GameStage.get().isInputEnabled()
				&& GameStage.get().getBoard().isStatic());
		assertNotSame(gem, TestGame.run(() -> GameStage.get().getBoard().cell(3, 3).gem()));
		assertEquals(textures, (int) TestGame.run(() -> Texture.getNumManagedTextures()));

		// Quit asks; "yes" leaves to the map and costs a life.
		openPause();
		TestGame.tap(COLUMN_X, QUIT_Y);
		assertTrue(TestGame.showing("Leave game cost 1 life"));
		// Showing the question alone costs no life.
		assertEquals(4, lives());
		TestGame.tap(YES_X, DIALOG_Y);
		assertTrue(TestGame.run(() -> Jewels.game.getScreen() instanceof ArcadeScreen));
		assertEquals(3, lives());
	}

	@Test
	public void helpOpensTheHelpScreenAndBackReturnsToPause() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.startLevel(6);
		openPause();
		// PauseStage.handleClick opens help for a button of id 4112.
		final Vector2 help = TestGame.run(() -> {
			// Looks the help button up by id, so its position need not be known; null if the stage
			// has none.
			Actor a = find(current().getRoot(), 4112);
			return a == null ? null : a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		});
		assertNotNull("the pause stage shows no help button (id 4112)", help);
		TestGame.tap(help.x, help.y);
		assertTrue(TestGame.run(() -> Jewels.game.getScreen() instanceof HelpScreen));
		TestGame.key(Keys.ESCAPE);
		// Back from help returns to the game screen, with pause still the current stage.
		assertTrue(TestGame.run(() -> Jewels.game.getScreen() == Jewels.game.getGameScreen() && current() instanceof PauseStage));
	}

	/** The pause button, 30x32 at (440,760) under a 77x62 blank one at (425,750). */
	private static void openPause() throws Exception {
		// The centre of the pause button: 440 + 30/2 and 760 + 32/2.
		TestGame.tap(455, 776);
		assertTrue(TestGame.run(() -> current() instanceof PauseStage));
	}

	private static Stage current() {
		return Jewels.game.getGameScreen().getCurrentStage();
	}

	private static int lives() throws Exception {
		return TestGame.run(() -> Life.count());
	}

	/**
	 * Returns the first SimpleButton with the id, depth first, including invisible ones.
	 */
	private static Actor find(Group group, int id) {
		for (Actor a : group.getChildren()) {
			if (a instanceof SimpleButton && ((SimpleButton) a).id == id) return a;
			if (a instanceof Group) {
				Actor found = find((Group) a, id);
				if (found != null) return found;
			}
		}
		return null;
	}
}
