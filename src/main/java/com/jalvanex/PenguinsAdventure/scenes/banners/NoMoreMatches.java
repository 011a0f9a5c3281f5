/*
 * Drops the "no more matches" image from the top of the screen, bounces it, then grows and fades
 * it out. It then calls GameStage.noMoreMatchesCallback with the token saved by begin.
 */
package com.jalvanex.PenguinsAdventure.scenes.banners;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;

//"没有更多匹配"横幅
class NoMoreMatches extends SimpleImage implements Runnable
{
	public static final float Duration = 1.2f;

	private int inputToken;

	public NoMoreMatches()
	{
		super(Assets.getPaUi(),"no_more_matches");

		// A centered origin makes the final scale-up grow evenly around the middle.
		setOrigin(getWidth()/2,getHeight()/2);
		setTouchable(Touchable.disabled);
	}

	public void begin(int inputToken)
	{
		this.inputToken = inputToken;

		GameStage.get().addActor(this);

		//----------------------------------------
		clearActions();
		setPosition((480-getWidth())/2,800);
		// Scale and alpha are reset because the previous run ended at scale 2 and fully
		// transparent.
		setScale(1);
		getColor().a = 1;

		// Falls from y=800 to 430, bounces +30, -20, +15, -10, +5 to rest at 450, holds 0.3 s,
		// then scales and fades over 0.1 s.
		addAction(Actions.sequence(
				Actions.moveBy(0,-370,0.5f,Interpolation.sineOut),
				Actions.moveBy(0, 30,0.05f),
				Actions.moveBy(0,-20,0.05f),
				Actions.moveBy(0, 15,0.05f),
				Actions.moveBy(0,-10,0.05f),
				Actions.moveBy(0, 5,0.05f),
				Actions.delay(0.3f),
				Actions.parallel(
						Actions.scaleTo(2,2,0.1f),
						Actions.fadeOut(0.1f)),
				Actions.run(this)));

		//----------------------------------------
		Audios.playSound(Audios.NoMoreMatches);
	}

	@Override
	public void run()
	{
		remove();
		GameStage.get().noMoreMatchesCallback(inputToken);
	}
}
