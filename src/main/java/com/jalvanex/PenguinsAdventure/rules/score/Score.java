/*
 * Keeps the combo chain and the double-score switch in static state, and computes and credits
 * points. quickAddMatch scores a match and grows the chain for combo matches; the caller then
 * credits the result through addScore. update advances the chain's timer and ends the chain once a
 * second passes without a combo match. reset clears only the chain and the doubling, because the
 * totals live in the state of the current mode.
 */
package com.jalvanex.PenguinsAdventure.rules.score;

import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.effects.ScoreEffect;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.states.JewelsState;

/**
 * Scoring: match points with combos, gem bonuses and the double score. The totals live in the
 * game state (ArcadeState.score, or the Classic/Time state).
 */
public final class Score {

	/** Points per gem of a match, multiplied by the combo count. */
	private static final int POINTS_PER_GEM = 10;
	/** A chain of matches ends when no match was registered for this many seconds. */
	private static final float COMBO_TIMEOUT = 1f;

	/** Matches registered in the current chain. */
	private static int comboCount;
	/** Seconds since the last registered match. */
	private static float comboTime;
	/**
	 * While true, addScore doubles every credit. beginDoubleScore sets it; endDoubleScore or reset
	 * clears it.
	 */
	private static boolean doubled;

	private Score() {
	}

	/** Clears the chain and the double score; the totals are reset by the game state. */
	public static void reset() {
		comboCount = 0;
		comboTime = 0;
		doubled = false;
	}

	public static void update(float delta) {
		// With no chain running there is no timer to advance.
		if (comboCount == 0) return;
		comboTime += delta;
		if (comboTime >= COMBO_TIMEOUT) {
			comboCount = 0;
			comboTime = 0;
		}
	}

	/**
	 * Registers a match of the given gems and returns its points, which are not credited here
	 * (the caller passes them to addScore). A combo match extends the chain.
	 */
	public static int quickAddMatch(int gems, boolean combo) {
		if (combo) {
			++comboCount;
			comboTime = 0;
			playComboSound(comboCount);
		}
		// A non-combo match also uses the current count: with 3 combos so far, 4 gems give 10 * 4
		// * 3 = 120. With no chain the multiplier is 1.
		return POINTS_PER_GEM * gems * Math.max(1, comboCount);
	}

	/** A gem's own bonus, not credited here. */
	public static int ofGem(Gem gem) {
		if (gem.isObject()) return 0;
		switch (gem.type()) {
		case 0:
			return 10;
		case 4:
			return 100;
		case 1:
		case 2:
		case 3:
		case 8:
		case 9:
			return 50;
		default:
			return 0;
		}
	}

	/**
	 * Credits the points (doubled while the double score runs) and shows them at the given
	 * board-local point in the gem colour.
	 */
	public static void addScore(int score, float x, float y, int color) {
		JewelsState state = Jewels.state;
		// Zero or negative points, and points after a loss, are dropped with no popup.
		if (score <= 0 || state.isLose()) return;
		// Doubling happens before crediting, so the popup also shows the doubled value: 50 becomes
		// 100.
		if (doubled) score *= 2;
		if (state.isArcadeMode()) {
			ArcadeState.score += score;
			// The goal flag is set only on score-goal levels, once the arcade score reaches
			// goalScore; nothing here clears it.
			if (ArcadeState.type.goal == Rules.GoalType.Score && ArcadeState.score >= ArcadeState.goalScore) {
				ArcadeState.achieve = true;
			}
		} else if (state.isClassicMode()) {
			state.classic.score += score;
			state.classic.levelProgress += score;
		} else if (state.isTimeMode()) {
			state.time.score += score;
			state.time.levelProgress += score;
		}
		ScoreEffect.create(score, x, y, color);
	}

	public static boolean isScoreDoubled() {
		return doubled;
	}

	public static void beginDoubleScore() {
		doubled = true;
	}

	public static void endDoubleScore() {
		doubled = false;
	}

	private static void playComboSound(int count) {
		switch (count) {
		// The first match of a chain is silent; from the sixth on, every match plays the same
		// sound.
		case 1:
			break;
		case 2:
			Audios.playSound(Audios.Good);
			break;
		case 3:
			Audios.playSound(Audios.Perfect);
			break;
		case 4:
			Audios.playSound(Audios.Awesome);
			break;
		case 5:
			Audios.playSound(Audios.Spectacular);
			break;
		default:
			Audios.playSound(Audios.Unbelievable);
			break;
		}
	}
}
