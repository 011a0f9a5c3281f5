/*
 * Holds one reusable instance of each game banner and starts or removes them on the game stage.
 * Each start call forwards an input token, which the banner hands back through its GameStage
 * callback when it finishes.
 */
package com.jalvanex.PenguinsAdventure.scenes.banners;

import com.jalvanex.PenguinsAdventure.Jewels;

//弹出
public class Banners
{
	private final LevelComplete levelComplete = new LevelComplete();
	private final NoMoreMatches noMoreMatches = new NoMoreMatches();
	private final OutOfMoves outOfMoves = new OutOfMoves();
	private final OutOfTime outOfTime = new OutOfTime();
	private final ReadyGoArcade readyGoArcade = new ReadyGoArcade();

	public void levelComplete(int inputToken)
	{
		levelComplete.begin(inputToken);
	}

	public void levelUp(int inputToken)
	{

	}

	public void noMoreMatches(int inputToken)
	{
		noMoreMatches.begin(inputToken);
	}

	public void outOfMoves(int inputToken)
	{
		outOfMoves.begin(inputToken);
	}

	public void outOfTime(int inputToken)
	{
		outOfTime.begin(inputToken);
	}

	public void readyGo(int inputToken)
	{
		// The ready-go banner starts only in arcade mode; outside it this call does nothing.
		if(Jewels.state.isArcadeMode())
			readyGoArcade.begin(inputToken);
	}

	public void removeAll()
	{
		// Detaches every banner held here from the stage, whether or not it is playing.
		readyGoArcade.remove();

		levelComplete.remove();
		noMoreMatches.remove();
		outOfMoves.remove();
		outOfTime.remove();
	}
}
