/*
 * Life keeps the arcade lives in the saved state and uses a static clock to count toward the next
 * restored life. lose takes a life and saves. elapse adds time and turns each full 600 s into a
 * life, up to five. The minute and second getters read the time already spent in the current
 * period.
 */
package com.jalvanex.PenguinsAdventure.rules;

import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.states.JewelsState;

/**
 * Arcade lives. The count lives in the saved state (Jewels.state.lifeCount); one life comes back
 * every RESTORE_PERIOD seconds while the count is below MAX.
 */
public final class Life {

	private static final int MAX = 5;
	/** Seconds to restore one life (10 minutes, as LifeBar counts down). */
	private static final float RESTORE_PERIOD = 600;

	/** Seconds spent in the current restore period; 0 while lives are full. */
	private static float elapsed;

	private Life() {
	}

	public static int count() {
		return Jewels.state.lifeCount;
	}

	public static boolean playable() {
		return count() > 0;
	}

	/** Takes one life. A running restore period keeps its time; a new one starts from 0. */
	public static void lose() {
		JewelsState state = Jewels.state;
		if (state.lifeCount <= 0) return;
		// Losing from a full count starts a fresh period at 0. elapse also holds the clock at 0
		// while lives are full.
		if (state.lifeCount >= MAX) elapsed = 0;
		--state.lifeCount;
		JewelsState.save();
	}

	/**
	 * Advances the restore clock by the given seconds: a frame's delta, or the time the game was
	 * away. Gives back one life per full period, up to MAX.
	 */
	public static void elapse(float seconds) {
		if (seconds <= 0) return;
		JewelsState state = Jewels.state;
		if (state.lifeCount >= MAX) {
			elapsed = 0;
			return;
		}
		elapsed += seconds;
		// Several periods can pay out at once. With 3 lives, 100 s elapsed and 1500 s away, the
		// clock reaches 1600. That gives 4 lives with 1000 s left, then 5 lives with 400 s left,
		// and the clock is reset because lives are full.
		while (elapsed >= RESTORE_PERIOD && state.lifeCount < MAX) {
			++state.lifeCount;
			elapsed -= RESTORE_PERIOD;
		}
		if (state.lifeCount >= MAX) elapsed = 0;
	}

	public static float getElapsedTime() {
		return elapsed;
	}

	public static void resetTime() {
		elapsed = 0;
	}

	/**
	 * Called on pause. The restore runs only inside elapse (every frame, and once for the time
	 * away on create and resume), so it is already halted until the next elapse.
	 */
	public static void stopPeriodicRestore() {
	}

	public static int currentMinutes() {
		return (int) (elapsed / 60);
	}

	public static int currentSeconds() {
		// The cast binds before %, so 125.7 s gives 125 % 60 = 5 seconds, with currentMinutes
		// giving 2.
		return (int) elapsed % 60;
	}
}
