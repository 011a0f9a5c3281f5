/*
 * Changes the state, saves it through Jewels.pause and checks the saved text in the preferences
 * and on disk. It then loads the save into a new JewelsState and compares each field. Level 1 sits
 * at index 0 of stars and scores, so the unlock of level 2 shows in unlocked[1].
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.rules.Life;
import com.jalvanex.PenguinsAdventure.states.JewelsState;

/**
 * Progress, items, gold, lives and the music and sound settings are saved encrypted when
 * the window closes (Jewels.pause) and read back at the next start (JewelsState.load, as
 * Jewels.create does).
 */
public class SaveLoadTest {
	@Test
	public void theStateSavedAtCloseComesBackAtTheNextStart() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		final JewelsState before = TestGame.run(() -> {
			JewelsState s = Jewels.state;
			s.win(1, 3, 5432); // level 1 won: stars, score, level 2 unlocked
			s.iceCount = 7;
			s.slasherCount = 4;
			s.gold = 123;
			Life.lose();
			s.music = false;
			s.sound = false;
			Jewels.game.pause(); // what closing the window does
			return s;
		});
		String saved = TestGame.run(() -> Gdx.app.getPreferences("pa_save").getString("state"));
		// At least 32 hex digits, so the state is not stored as plain text.
		assertTrue("saved as hex cipher text", saved.matches("[0-9a-fA-F]{32,}"));
		// flushed to the preferences file the next start reads
		File file = new File(System.getProperty("user.home"), ".prefs/pa_save");
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(saved));

		JewelsState after = TestGame.run(() -> {
			JewelsState.load();
			return Jewels.state;
		});
		// load puts a new object in Jewels.state rather than filling in the old one.
		assertNotSame(before, after);
		assertEquals(3, after.stars[0]);
		assertEquals(5432, after.scores[0]);
		assertEquals(1, after.unlocked[1]);
		assertEquals(0, after.unlocked[2]);
		assertEquals(7, after.iceCount);
		assertEquals(4, after.slasherCount);
		assertEquals(123L, after.gold);
		// One life lost from the five that PauseTest counts at the start of play.
		assertEquals(4, after.lifeCount);
		assertFalse(after.music);
		assertFalse(after.sound);
		// Resets the state after this test's save.
		TestGame.freshState();
	}
}
