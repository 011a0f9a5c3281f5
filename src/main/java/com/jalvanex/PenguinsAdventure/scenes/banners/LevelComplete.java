/*
 * Plays the "Level Complete" banner, in which two images slide in from opposite sides, wobble, and
 * slide out to the left. begin adds the group to the GameStage, restarts both animations, plays
 * the sound and schedules run. run removes the banner and passes the stored input token to
 * GameStage.levelCompleteCallback.
 */
package com.jalvanex.PenguinsAdventure.scenes.banners;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;

//"关卡完成"横幅
class LevelComplete extends Group implements Runnable
{
	/**
	 * Equals the length of each image's slide sequence: 0.5+0.06+0.06+0.03+0.35+0.3.
	 */
	public static final float Duration = 1.3f;

	private SimpleImage level;
	private SimpleImage complete;
	private int inputToken;

	//------------------------------------------------------------
	// 生命周期
	//------------------------------------------------------------

	public LevelComplete()
	{
		// Hit tests skip the banner and its children, so it never takes a tap.
		setTouchable(Touchable.disabled);

		//----------------------------------------
		// 创建 "Level"
		//----------------------------------------

		TextureAtlas atlas = Assets.getPaUi();

		level = new SimpleImage(atlas,"level(complete)");

		addActor(level);

		//----------------------------------------
		// 创建 "Complete"
		//----------------------------------------

		complete = new SimpleImage(atlas,"complete");

		addActor(complete);
	}

	//------------------------------------------------------------
	// 功能函数
	//------------------------------------------------------------

	public void begin(int inputToken)
	{
		this.inputToken = inputToken;

		GameStage.get().addActor(this);

		//----------------------------------------
		this.clearActions();
		// Clearing first lets a repeated begin restart the timer instead of adding a second
		// callback; run fires at 1.8 s, 0.5 s after both images have left.
		this.addAction(Actions.delay(1.8f,Actions.run(this)));

		//----------------------------------------
		level.clearActions();
		// "Level" enters from -300 to x=42, settles at 27 after the -20, +15, -10 wobble, then
		// exits to -453.
		level.setPosition(-300,421);

		level.addAction(Actions.sequence(
				Actions.moveBy(342,0,0.5f,Interpolation.sineOut),
				Actions.moveBy(-20,0,0.06f),
				Actions.moveBy( 15,0,0.06f),
				Actions.moveBy(-10,0,0.03f),
				Actions.delay(0.35f),
				Actions.moveBy(-480,0,0.3f,Interpolation.sineIn)));

		//----------------------------------------
		complete.clearActions();
		// "Complete" enters from 510 to 178, settles at 193 after the wobble, then exits left to
		// -327.
		complete.setPosition(510,408);

		complete.addAction(Actions.sequence(
				Actions.moveBy(-332,0,0.5f,Interpolation.sineOut),
				Actions.moveBy( 20,0,0.06f),
				Actions.moveBy(-15,0,0.06f),
				Actions.moveBy( 10,0,0.03f),
				Actions.delay(0.35f),
				Actions.moveBy(-520,0,0.3f,Interpolation.sineIn)));

		//----------------------------------------
		Audios.playSound(Audios.LevelComplete);
	}

	//------------------------------------------------------------
	// Runnable函数重写
	//------------------------------------------------------------

	@Override
	public void run()
	{
		// Detaches the group, then returns the token saved in begin.
		remove();
		GameStage.get().levelCompleteCallback(inputToken);
	}
}
