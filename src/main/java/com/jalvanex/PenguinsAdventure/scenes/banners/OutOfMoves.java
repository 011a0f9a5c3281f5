/*
 * Slides the "out of moves" image in from the right edge, settles it at the screen center, then
 * slides it off to the left. It then calls GameStage.outOfMovesCallback with the token saved by
 * begin.
 */
package com.jalvanex.PenguinsAdventure.scenes.banners;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;

//“超出移动”横幅
public class OutOfMoves extends SimpleImage implements Runnable
{
	private int inputToken;

	//------------------------------------------------------------
	// 生命周期
	//------------------------------------------------------------

	public OutOfMoves()
	{
		super(Assets.getPaUi(),"out_of_moves");

		setTouchable(Touchable.disabled);
	}

	//------------------------------------------------------------
	// 功能函数
	//------------------------------------------------------------

	public void begin(int inputToken)
	{
		this.inputToken = inputToken;

		GameStage.get().addActor(this);

		//----------------------------------------
		clearActions();
		// Starts just past the right edge at x=480, vertically centered on the 800-high screen.
		setPosition(480,(800-getHeight())/2);

		// The first move stops 10 short of center, and the +20, -15, +5 wobble adds the 10 back;
		// with width 300 that gives 80, then 90. run fires about 2.44 s after begin.
		addAction(Actions.sequence(
				Actions.delay(0.5f),
				Actions.moveBy((480-getWidth())/2-10-480,0,0.2f,Interpolation.sine),
				Actions.moveBy(20,0,0.08f),
				Actions.moveBy(-15,0,0.08f),
				Actions.moveBy(5,0,0.08f),
				Actions.delay(0.8f),
				Actions.moveBy(-800,0,0.2f,Interpolation.sineIn),
				Actions.delay(0.5f),
				Actions.run(this)));

		//----------------------------------------
		Audios.playSound(Audios.OutOfMoves);
	}

	//------------------------------------------------------------
	// Runnable函数重写
	//------------------------------------------------------------

	@Override
	public void run()
	{
		// Detaches the image before passing the token back.
		remove();
		GameStage.get().outOfMovesCallback(inputToken);
	}
}
