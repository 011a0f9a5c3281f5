/*
 * Plays the "Level Up" banner, in which two images slide in from opposite sides, wobble, and leave
 * to the right. begin adds the group to the GameStage, restarts the animations, plays the sound
 * and schedules run. run removes the banner and returns the stored token to
 * GameStage.levelUpCallback.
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

//"levelUp"横幅
class LevelUp extends Group implements Runnable
{
	public static final float Duration = 1.3f;

	private SimpleImage level;
	private SimpleImage up;
	private int inputToken;

	//------------------------------------------------------------
	// 生命周期
	//------------------------------------------------------------

	public LevelUp()
	{
		// Hit tests skip the banner and its children.
		setTouchable(Touchable.disabled);

		TextureAtlas atlas = Assets.getPaUi();

		level = new SimpleImage(atlas,"level(up)");

		addActor(level);

		up = new SimpleImage(atlas,"up");

		addActor(up);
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
		// Replaces any earlier timer, so run fires once, 1.5 s after this call and 0.2 s after the
		// slides end.
		addAction(Actions.delay(1.5f,Actions.run(this)));

		//----------------------------------------
		level.clearActions();
		// "Level" moves from -272 to 48, settles at 33 after the wobble, then leaves right to 513.
		level.setPosition(-272,450);

		level.addAction(Actions.sequence(
				Actions.moveBy(320,0,0.5f,Interpolation.sineOut),
				Actions.moveBy(-20,0,0.06f),
				Actions.moveBy( 15,0,0.06f),
				Actions.moveBy(-10,0,0.03f),
				Actions.delay(0.35f),
				Actions.moveBy(480,0,0.3f,Interpolation.sineIn))); // 1.30

		//----------------------------------------
		up.clearActions();
		// "Up" moves from 639 to 319, settles at 334, then leaves right to 814.
		up.setPosition(639,450);

		up.addAction(Actions.sequence(
				Actions.moveBy(-320,0,0.5f,Interpolation.sineOut),
				Actions.moveBy( 20,0,0.06f),
				Actions.moveBy(-15,0,0.06f),
				Actions.moveBy( 10,0,0.03f),
				Actions.delay(0.35f),
				Actions.moveBy(480,0,0.3f,Interpolation.sineIn)));

		up.addAction(Actions.sequence());

		//----------------------------------------
		Audios.playSound(Audios.LevelUp);
	}

	//------------------------------------------------------------
	// Runnable函数重写
	//------------------------------------------------------------

	@Override
	public void run()
	{
		remove();
		GameStage.get().levelUpCallback(inputToken);
	}
}
