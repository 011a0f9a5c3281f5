/*
 * Holds the static state of the one arcade level being played: its parameters, the remaining moves
 * or time, the score, the win and lose flags and the goal counters. setLevel reads the level's
 * parameters from Rules.Arcade, and reset then copies limitMoves and limitTime into the remaining
 * counters, so setLevel must run before reset. elapsed and swapped count down only while
 * Jewels.state is in arcade mode and the level's limit kind matches.
 */
package com.jalvanex.PenguinsAdventure.states;

import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.rules.Rules;

public class ArcadeState {

	public static int[] selectedItems;
	
	public static int level;
	public static Rules.Type type;
	public static int colors;
	
	public static int crackerCascade;
	
	public static int limitMoves;
	public static int limitTime;
	
	public static int goalScore;
	public static int goalObject1;
	public static int goalObject2;
	
	public static boolean lose;
	public static boolean win;
	public static boolean end;
	public static boolean achieve;
	
	public static int score;
	public static int remainingMoves;
	public static float remainingTime;
	
	public static int currentFlip;
	public static int goalFlip;
	
	public static int fellObject1;
	public static int fellObject2;
	
	/**
	 * Stops at zero: with 0.01 left and a delta of 0.016, the value goes to -0.006 and is clamped
	 * to 0, after which the guard skips further calls.
	 */
	public static void elapsed(float delta) {
		if (Jewels.state.isArcadeMode() && type.limit == Rules.LimitType.Time && remainingTime > 0) {
			remainingTime -= delta;
			if (remainingTime < 0) remainingTime = 0;
		}
	}
	public static void reset() {
		lose = false;
		win = false;
		end = false;
		achieve = false;
		score = 0;
		remainingMoves = limitMoves;
		remainingTime = limitTime;
		currentFlip = 0;
		fellObject1 = 0;
		fellObject2 = 0;
	}
	public static void setItems(int[] values) {
		selectedItems = values;
	}
	/**
	 * Only the limit field and goal fields matching the level's kinds are written, so the others
	 * keep whatever an earlier level set.
	 */
	public static void setLevel(int value) {
		level = value;
		
		type = Rules.Arcade.getLevelType(level);
		colors = Rules.Arcade.getLevelColors(level);
		
		crackerCascade = Rules.Arcade.getCrackerCascade(level);
		
		switch (type.limit)
		{
		case Moves:
			limitMoves = Rules.Arcade.getLevelLimit(level);
			break;
		case Time:
			limitTime = Rules.Arcade.getLevelLimit(level);
			break;
		default:
			break;
		}
		switch (type.goal)
		{
		case Object:
			goalObject1 = Rules.Arcade.getLevelObject1(level);
			goalObject2 = Rules.Arcade.getLevelObject2(level);
			break;
		case Score:
			goalScore = Rules.Arcade.getLevelScore(level);
			break;
		default:
			break;
		}
	}
	/**
	 * Counts one move per swap and never goes below zero.
	 */
	public static void swapped() {
		if (Jewels.state.isArcadeMode() && type.limit == Rules.LimitType.Moves && remainingMoves > 0) {
			--remainingMoves;
		}
	}
}
