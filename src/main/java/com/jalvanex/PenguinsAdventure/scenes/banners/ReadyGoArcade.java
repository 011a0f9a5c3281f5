/*
 * Shows the arcade start banner: a board with the icon of the level's goal slides in from the
 * right, bounces, holds, slides out to the left, then reports back to GameStage. begin adds the
 * banner to the stage and starts the whole sequence. run ends it by removing the banner and
 * passing the caller's token to readyGoCallback. One instance can be shown again, because begin
 * clears pending actions and resets the position and the icons.
 */
package com.jalvanex.PenguinsAdventure.scenes.banners;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

//"Ready Go"横幅, arcade only
class ReadyGoArcade extends Group implements Runnable
{
	private SimpleImage board;
	private SimpleImage flip;
	private SimpleImage score;
	private SimpleImage object;
	/**
	 * Caller's value, kept until the sequence ends.
	 */
	private int inputToken;

	//------------------------------------------------------------
	// 生命周期
	//------------------------------------------------------------

	public ReadyGoArcade()
	{
		// Lets touches pass through to the board beneath.
		setTouchable(Touchable.disabled);

		TextureAtlas atlas = Assets.getPaUi();

		board = new SimpleImage(atlas, PenguinsAdventureContaint.IN_GAME_READY_GO_BOARD_ATLAS);
		addActor(board);
		// The group takes the board's size, so begin's centring can use getWidth and getHeight.
		setSize(board.getWidth(), board.getHeight());

		// One goal icon per goal type, at the same place on the board; begin shows one.
		flip = goalIcon(atlas, PenguinsAdventureContaint.IN_GAME_READY_GO_FLIP_ATLAS);
		score = goalIcon(atlas, PenguinsAdventureContaint.IN_GAME_READY_SCORE_FLIP_ATLAS);
		object = goalIcon(atlas, PenguinsAdventureContaint.IN_GAME_READY_OBJECT_FLIP_ATLAS);
	}

	private SimpleImage goalIcon(TextureAtlas atlas, String name)
	{
		SimpleImage icon = new SimpleImage(atlas.findRegion(name), false);
		icon.setBounds(PenguinsAdventureContaint.IN_GAME_READY_TYPE_POSITION_X,
				PenguinsAdventureContaint.IN_GAME_READY_TYPE_POSITION_Y,
				PenguinsAdventureContaint.IN_GAME_READY_TYPE_WIDTH,
				PenguinsAdventureContaint.IN_GAME_READY_TYPE_HEIGHT);
		addActor(icon);
		return icon;
	}

	//------------------------------------------------------------
	// 功能函数
	//------------------------------------------------------------

	public void begin(int inputToken)
	{
		// Handed back unchanged to readyGoCallback.
		this.inputToken = inputToken;

		GameStage.get().addActor(this);

		//----------------------------------------
		// The goal of the level set by ArcadeState.setLevel.
		flip.setVisible(ArcadeState.type.goal == Rules.GoalType.Flip);
		// At most one icon is visible; a goal of any other type shows the board alone.
		score.setVisible(ArcadeState.type.goal == Rules.GoalType.Score);
		object.setVisible(ArcadeState.type.goal == Rules.GoalType.Object);

		//----------------------------------------
		clearActions();
		// Starts just past the right edge, vertically centered, like OutOfMoves: lands 10 px left
		// of center and the bounce (+20-15+5) adds 10 back. The callback comes after
		// 0.3+0.2+0.24+1.0+0.2+0.3 = 2.24 s, before the guide stage fades in at 2.7 s.
		setPosition(480,(800-getHeight())/2);

		// The final moveBy of -800 from the centred x takes the banner past the left edge for any
		// board narrower than 1120 px, before the last 0.3 s wait.
		addAction(Actions.sequence(
				Actions.delay(0.3f),
				Actions.moveBy((480-getWidth())/2-10-480,0,0.2f,Interpolation.sine),
				Actions.moveBy(20,0,0.08f),
				Actions.moveBy(-15,0,0.08f),
				Actions.moveBy(5,0,0.08f),
				Actions.delay(1.0f),
				Actions.moveBy(-800,0,0.2f,Interpolation.sineIn),
				Actions.delay(0.3f),
				Actions.run(this)));

		//----------------------------------------
		Audios.playSound(Audios.ReadyGo);
	}

	//------------------------------------------------------------
	// Runnable函数重写
	//------------------------------------------------------------

	@Override
	public void run()
	{
		// Detaches the banner, then returns the stored token.
		remove();
		GameStage.get().readyGoCallback(inputToken);
	}
}
