/*
 * Draws the arcade goal panel: the object-board and move-bar backgrounds, the current level
 * number, and an icon with progress text chosen by the level's goal type. Backgrounds are looked
 * up once in the constructor, while the goal icons live in a nested static holder that is refilled
 * from the UI atlas on every draw and emptied when Assets disposes its users. All counts are read
 * from static ArcadeState fields and the level from Jewels.state, so the actor keeps no game state
 * of its own.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.FontsBrown;
import com.jalvanex.PenguinsAdventure.assets.FontsFat;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class ArcadeGoalActor extends Actor {
	private static class GoalAssets implements AssetUsage {
		/**
		 * Goal icons shared by every instance; null until load runs and again after disposeAssets.
		 */
		public static TextureRegion goal_flip;
		public static TextureRegion goal_object1;
		public static TextureRegion goal_object2;
		public static TextureRegion goal_score;

		public GoalAssets() {
		}

		/**
		 * Looks all four regions up by name on every call; since draw calls it each frame, the
		 * icons are valid again right after disposeAssets cleared them.
		 */
		public static void load() {
			TextureAtlas atlas = Assets.getPaUi();
			goal_flip = atlas.findRegion("object_bar_break_icon");
			goal_object1 = atlas.findRegion("object_bar_bringdown_icon1");
			goal_object2 = atlas.findRegion("object_bar_bringdown_icon2");
			goal_score = atlas.findRegion("object_bar_score_icon");
		}

		public void disposeAssets() {
			goal_flip = null;
			goal_object1 = null;
			goal_object2 = null;
			goal_score = null;
		}

		static {
			// Runs when the holder class is first used, which is the first load call from draw, so
			// Assets can later null the icons.
			Assets.registerUsage(new GoalAssets());
		}
	}

	private TextureRegion objectBackground;
	private TextureRegion moveBackground;

	public ArcadeGoalActor() {
		this.setPosition(0.0F, 0.0F);
		// Disabled touch means this actor never receives input events, so taps reach whatever lies
		// beneath the panel.
		this.setTouchable(Touchable.disabled);

		// Fetched once here, so these two references are not affected by GoalAssets.disposeAssets.
		this.objectBackground = Assets.getPaUi().findRegion("object_board");
        this.moveBackground = Assets.getPaUi().findRegion("time_move_board");
	}

	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		// Must run before any goal icon is drawn below, otherwise the icons could still be null
		// after a dispose.
		GoalAssets.load();

		spriteBatch.draw(this.objectBackground, PenguinsAdventureContaint.OBJECT_BOARD_POSITION_X,
				PenguinsAdventureContaint.OBJECT_BOARD_POSITION_Y,
				PenguinsAdventureContaint.OBJECT_BOARD_WIDTH,
				PenguinsAdventureContaint.OBJECT_BOARD_HEIGHT);
        spriteBatch.draw(this.moveBackground, PenguinsAdventureContaint.MOVE_BAR_POSITION_X,
                PenguinsAdventureContaint.MOVE_BAR_POSITION_Y,
                PenguinsAdventureContaint.MOVE_BAR_WIDTH,
                PenguinsAdventureContaint.MOVE_BAR_HEIGHT);

		// print level number
		FontsFat.draw(spriteBatch, String.valueOf(Jewels.state.getLevel()),
				PenguinsAdventureContaint.SCORE_BAR_TEXT_LEVEL_POSITION_X,
				PenguinsAdventureContaint.SCORE_BAR_TEXT_LEVEL_POSITION_Y,
				PenguinsAdventureContaint.SCORE_BAR_TEXT_LEVEL_SIZE, FontsFat.Align.Center);
		
		// Only the Flip, Object and Score goals draw anything here; any other goal type shows just
		// the backgrounds and the level number.
		switch (ArcadeState.type.goal) {
            case Flip:
                spriteBatch.draw(GoalAssets.goal_flip,
                        PenguinsAdventureContaint.OBJECT_BOARD_ICON_FLIP_POSITION_X,
                        PenguinsAdventureContaint.OBJECT_BOARD_ICON_FLIP_POSITION_Y);
                // Progress reads as current over target, e.g. 3 flips of a goal of 10 shows
                // "3/10".
                FontsBrown.draw(spriteBatch, ArcadeState.currentFlip + "/" + ArcadeState.goalFlip,
                        PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_FLIP_POSITION_X,
                        PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_FLIP_POSITION_Y,
                        PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_FLIP_SIZE);
                break;
            case Object:
                // A target of zero means that object is not part of the goal: both nonzero shows
                // both counters, only the first nonzero shows the first, and every other case,
                // including both zero, falls to the second.
                if (ArcadeState.goalObject1 != 0 && ArcadeState.goalObject2 != 0) {
                    spriteBatch.draw(GoalAssets.goal_object1,
                            PenguinsAdventureContaint.OBJECT_BOARD_ICON_BRING_DOWN_1_POSITION_X,
                            PenguinsAdventureContaint.OBJECT_BOARD_ICON_BRING_DOWN_1_POSITION_Y);
                    spriteBatch.draw(GoalAssets.goal_object2,
                            PenguinsAdventureContaint.OBJECT_BOARD_ICON_BRING_DOWN_2_POSITION_X,
                            PenguinsAdventureContaint.OBJECT_BOARD_ICON_BRING_DOWN_2_POSITION_Y);
                    FontsBrown.draw(spriteBatch,
                            ArcadeState.fellObject1 + "/" + ArcadeState.goalObject1,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_1_POSITION_X,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_1_POSITION_Y,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_1_SIZE);
                    FontsBrown.draw(spriteBatch,
                            ArcadeState.fellObject2 + "/" + ArcadeState.goalObject2,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_2_POSITION_X,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_2_POSITION_Y,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_2_SIZE);
                } else if (ArcadeState.goalObject1 != 0) {
                    spriteBatch.draw(GoalAssets.goal_object1,
                            PenguinsAdventureContaint.OBJECT_BOARD_ICON_BRING_DOWN_1_POSITION_X,
                            PenguinsAdventureContaint.OBJECT_BOARD_ICON_BRING_DOWN_1_POSITION_Y);
                    FontsBrown.draw(spriteBatch,
                            ArcadeState.fellObject1 + "/" + ArcadeState.goalObject1,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_1_POSITION_X,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_1_POSITION_Y,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_1_SIZE);
                } else {
                    spriteBatch.draw(GoalAssets.goal_object2,
                            PenguinsAdventureContaint.OBJECT_BOARD_ICON_BRING_DOWN_2_POSITION_X,
                            PenguinsAdventureContaint.OBJECT_BOARD_ICON_BRING_DOWN_2_POSITION_Y);
                    FontsBrown.draw(spriteBatch,
                            ArcadeState.fellObject2 + "/" + ArcadeState.goalObject2,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_2_POSITION_X,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_2_POSITION_Y,
                            PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_BRING_DOWN_2_SIZE);
                }
				break;
            case Score:
                spriteBatch.draw(GoalAssets.goal_score,
                        PenguinsAdventureContaint.OBJECT_BOARD_ICON_SCORE_POSITION_X,
                        PenguinsAdventureContaint.OBJECT_BOARD_ICON_SCORE_POSITION_Y);
                // Only the target score is printed, not the score reached so far.
                FontsBrown.draw(spriteBatch, String.valueOf(ArcadeState.goalScore),
                        PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_SCORE_POSITION_X,
                        PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_SCORE_POSITION_Y,
                        PenguinsAdventureContaint.OBJECT_BOARD_TEXT_GOAL_SCORE_SIZE);
        }

	}
}
