/*
 * Calls JewelsState.lose and Life inside one TestGame.run call and records count and elapsed time
 * in an array; the asserts come afterwards. From 5 lives, one loss gives 4 and a period at 0 s.
 * 300 s later a second loss gives 3 while the period stays at 300. Another 300 s completes the 600
 * s period and brings one life back, giving 4. Six more losses would give -2 but stop at 0, and
 * playable is then false.
 */
package com.jalvanex.PenguinsAdventure.rules;

import static org.junit.Assert.*;

import org.junit.Test;

import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;

/**
 * Lives across arcade losses (JewelsState.lose): the first loss starts a 10-minute period, a
 * second loss keeps the time already run, and the count never goes below 0. (A lost level's life,
 * the 600 s restore and the cap of 5 are in jobs.WinLoseTest and jobs.LivesTest.)
 */
public class LifeTest {

	@Test
	public void aSecondLossKeepsTheRunningPeriodAndLivesStopAtZero() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.startLevel(6);
		float[] r = TestGame.run(() -> {
			float[] v = new float[7];
			Jewels.state.lose(); // a lost arcade level
			v[0] = Life.count();
			v[1] = Life.getElapsedTime();
			Life.elapse(300);
			Jewels.state.lose(); // another, 5 minutes later
			v[2] = Life.count();
			v[3] = Life.getElapsedTime();
			Life.elapse(300);
			v[4] = Life.count(); // the first period is over
			for (int i = 0; i < 6; i++) Jewels.state.lose();
			v[5] = Life.count();
			// Stored as 1 or 0 because the result array holds floats.
			v[6] = Life.playable() ? 1 : 0;
			return v;
		});
		assertEquals("a loss costs one", 4, r[0], 0);
		assertEquals("a new period starts", 0, r[1], 0.1);
		assertEquals(3, r[2], 0);
		assertEquals("the period keeps its time", 300, r[3], 0.1);
		assertEquals("one back after 600 s in all", 4, r[4], 0);
		assertEquals("never below 0", 0, r[5], 0);
		assertEquals("no life: not playable", 0, r[6], 0);
	}
}
