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

/**
 * HUD element showing the level number and the current arcade goal. It is not touchable, and it
 * draws at fixed coordinates regardless of the actor's position.
 */
public class ArcadeGoalActor extends Actor {
	private static class GoalAssets implements AssetUsage {
		public static TextureRegion goal_flip;
		public static TextureRegion goal_object1;
		public static TextureRegion goal_object2;
		public static TextureRegion goal_score;

		public GoalAssets() {
		}

		/**
		 * Looks up the goal icons by name. draw() calls this every frame, so the icons come back
		 * after disposeAssets has nulled them.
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
			Assets.registerUsage(new GoalAssets());
		}
	}

	private TextureRegion objectBackground;
	private TextureRegion moveBackground;

	public ArcadeGoalActor() {
		this.setPosition(0.0F, 0.0F);
		this.setTouchable(Touchable.disabled);

		this.objectBackground = Assets.getPaUi().findRegion("object_board");
        this.moveBackground = Assets.getPaUi().findRegion("time_move_board");
	}

	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		GoalAssets.load();

		spriteBatch.draw(this.objectBackground, 238.0F, 705.0F, 155.0F, 51.0F);
        spriteBatch.draw(this.moveBackground, 412.0F, 705.0F, 90.0F, 49.0F);

		// print level number
		FontsFat.draw(spriteBatch, String.valueOf(Jewels.state.getLevel()), 47.0F, 720.0F, 7.0F, FontsFat.Align.Center);
		
		// Goal types not listed here draw only the boards and the level number.
		switch (ArcadeState.type.goal) {
            case Flip:
                spriteBatch.draw(GoalAssets.goal_flip, 258.0F, 720.0F);
                FontsBrown.draw(spriteBatch, ArcadeState.currentFlip + "/" + ArcadeState.goalFlip, 310.0F, 720.0F, 10.0F);
                break;
            case Object:
                // When both object goals are set, two counters are shown side by side. Otherwise
                // only one is shown, and goalObject2 is used whenever goalObject1 is zero.
                if (ArcadeState.goalObject1 != 0 && ArcadeState.goalObject2 != 0) {
                    spriteBatch.draw(GoalAssets.goal_object1, 320.0F, 720.0F);
                    spriteBatch.draw(GoalAssets.goal_object2, 260.0F, 720.0F);
                    FontsBrown.draw(spriteBatch, ArcadeState.fellObject1 + "/" + ArcadeState.goalObject1, 345.0F, 720.0F, 10.0F);
                    FontsBrown.draw(spriteBatch, ArcadeState.fellObject2 + "/" + ArcadeState.goalObject2, 283.0F, 720.0F, 10.0F);
                } else if (ArcadeState.goalObject1 != 0) {
                    spriteBatch.draw(GoalAssets.goal_object1, 320.0F, 720.0F);
                    FontsBrown.draw(spriteBatch, ArcadeState.fellObject1 + "/" + ArcadeState.goalObject1, 345.0F, 720.0F, 10.0F);
                } else {
                    spriteBatch.draw(GoalAssets.goal_object2, 260.0F, 720.0F);
                    FontsBrown.draw(spriteBatch, ArcadeState.fellObject2 + "/" + ArcadeState.goalObject2, 283.0F, 720.0F, 10.0F);
                }
				break;
            case Score:
                spriteBatch.draw(GoalAssets.goal_score, 255.0F, 720.0F);
                // Score goals show only the target, not the progress towards it.
                FontsBrown.draw(spriteBatch, String.valueOf(ArcadeState.goalScore), 300.0F, 720.0F, 10.0F);
        }

	}
}
