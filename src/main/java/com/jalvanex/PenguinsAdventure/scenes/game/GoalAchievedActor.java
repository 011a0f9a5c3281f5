/*
 * Banner that, when shown, shrinks from seven times its size while fading in; hide cuts the
 * animation off.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class GoalAchievedActor extends SimpleImage {
	public GoalAchievedActor() {
		super(Assets.getPaUi(), "goal_achieved");
		setTouchable(Touchable.disabled);
		setPosition(PenguinsAdventureContaint.GOAL_ACHIEVED_POSITION_X,
				PenguinsAdventureContaint.GOAL_ACHIEVED_POSITION_Y);
		setSize(PenguinsAdventureContaint.GOAL_ACHIEVED_WIDTH,
				PenguinsAdventureContaint.GOAL_ACHIEVED_HEIGHT);
	}

	public void hide() {
		setVisible(false);
		clearActions();
	}

	public void show() {
		// Calling show while already visible does nothing, so the entry animation is not
		// restarted.
		if (!isVisible()) {
			setVisible(true);
			clearActions();
			setScale(7.0F);
			getColor().a = 0.0F;
			// Alpha goes from 0 to 0.4 over 0.3 s, then after 0.1 s reaches full over 0.2 s while
			// scale drops from 7 to 1 over 0.25 s.
			addAction(Actions.sequence(Actions.alpha(0.4F, 0.3F), Actions.delay(0.1F, Actions.parallel(
					Actions.fadeIn(0.2F, Interpolation.pow3), Actions.scaleTo(1.0F, 1.0F, 0.25F, Interpolation.pow3)))));
		}
	}
}
