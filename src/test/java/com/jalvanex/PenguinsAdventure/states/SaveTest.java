/*
 * Writes chosen values into Jewels.state, saves them with JewelsState.save, reads the stored
 * string from preferences, loads it back and compares a text snapshot of the fields. The second
 * test stores three kinds of damaged text under the same key and expects each load to give the
 * snapshot of a fresh state. Save, load and the preference reads happen in one run call, and
 * freshState is restored before the asserts.
 */
package com.jalvanex.PenguinsAdventure.states;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;

/** The state is saved DES-encrypted as hex in preferences "pa_save" and read back; a damaged save starts afresh. */
public class SaveTest {
	/** What the tests compare of a state, read on the render thread. */
	private static String snapshot(JewelsState s) {
		// A single string puts every differing field into the failure message. unlocked prints two
		// digits, for example 10 when level 1 is open and level 2 is locked.
		return "stars7=" + s.stars[6] + " achieved7=" + s.achieved[6] + " packStars1=" + s.pack_stars[0] + " gold=" + s.gold
				+ " ice=" + s.iceCount + " flame=" + s.flameCount + " lives=" + s.lifeCount + " music=" + s.music
				+ " sound=" + s.sound + " last=" + s.lastPlayedLevel + " unlocked=" + s.unlocked[0] + s.unlocked[1]
				+ " levels=" + s.stars.length;
	}

	@Test
	public void savedStateComesBackAfterEncryptedSaveAndLoad() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		String[] r = TestGame.run(new Callable<String[]>() {
			public String[] call() {
				JewelsState s = Jewels.state;
				s.stars[6] = 3;
				s.achieved[6] = 1;
				s.gold = 4321;
				s.iceCount = 7;
				// 0 differs from the fresh value of 1, so a field falling back to its default
				// would show.
				s.flameCount = 0;
				s.lifeCount = 2;
				s.music = false;
				s.sound = false;
				s.lastPlayedLevel = 7;
				JewelsState.save();
				String stored = Gdx.app.getPreferences("pa_save").getString("state");
				JewelsState.load();
				// Jewels.state != s shows that load made a new state object rather than keeping
				// the old one.
				return new String[] { stored, String.valueOf(Jewels.state != s), snapshot(Jewels.state) };
			}
		});
		TestGame.freshState();
		assertTrue("stored as lower-case hex, got " + r[0], r[0].matches("([0-9a-f]{2})+"));
		// Hex uses two characters per byte, so whole 8-byte blocks give a length divisible by 16.
		assertEquals("DES works in 8-byte blocks", 0, r[0].length() % 16);
		assertEquals("true", r[1]);
		// packStars1=3 although pack_stars was never set here, so save or load works it out again
		// from stars[6] = 3.
		assertEquals("stars7=3 achieved7=1 packStars1=3 gold=4321 ice=7 flame=0 lives=2 music=false sound=false last=7"
				+ " unlocked=10 levels=200", r[2]);
	}

	@Test
	public void damagedSaveGivesAFreshState() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		final String fresh = TestGame.run(new Callable<String>() {
			public String call() {
				return snapshot(Jewels.state);
			}
		});
		assertEquals("stars7=0 achieved7=0 packStars1=0 gold=1000 ice=1 flame=1 lives=5 music=true sound=true last=1"
				+ " unlocked=10 levels=200", fresh);
		String[] loaded = TestGame.run(new Callable<String[]>() {
			public String[] call() {
				// Gold 5 marks the saved state, so a load that kept it would not match the fresh
				// 1000.
				Jewels.state.gold = 5;
				JewelsState.save();
				Preferences prefs = Gdx.app.getPreferences("pa_save");
				// not hex; hex that is no DES output of this key (bad padding); a truncated real save
				String[] garbage = { "garbage{\"gold\":5}", "0011223344556677", prefs.getString("state").substring(0, 30) };
				String[] loaded = new String[garbage.length];
				for (int i = 0; i < garbage.length; i++) {
					prefs.putString("state", garbage[i]);
					prefs.flush();
					JewelsState.load();
					loaded[i] = snapshot(Jewels.state);
				}
				return loaded;
			}
		});
		TestGame.freshState();
		// Every damaged text must give exactly the fresh snapshot, including gold 1000.
		for (String s : loaded) assertEquals(fresh, s);
	}
}
