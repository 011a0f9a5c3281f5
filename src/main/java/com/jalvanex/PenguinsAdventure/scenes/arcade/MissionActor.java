/*
 * Draws the two-line goal text for the current arcade level, rebuilt each frame from the static
 * ArcadeState fields.
 */
package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalvanex.PenguinsAdventure.assets.Fonts;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

import java.util.Locale;

public class MissionActor extends Actor
{
	private String mission;
	private String mission2;

	@Override
	public void draw(SpriteBatch batch,float parentAlpha)
	{
		// The US locale keeps the %d numbers formatted the same on every device.
		Locale locale=Locale.US;

		switch (ArcadeState.type)
		{
			case MovesFlip:
				mission="Remove all bricks";
				mission2=String.format(locale,"in %d moves",ArcadeState.limitMoves);
				break;
			case MovesObject:
				mission="Collect goal stars";
				mission2=String.format(locale,"in %d moves", ArcadeState.limitMoves);
				break;
			case MovesScore:
				mission= String.format(locale,"Get %d points", ArcadeState.goalScore);
				mission2=String.format(locale,"in %d moves", ArcadeState.limitMoves);
				break;
			case TimeFlip:
				mission="Remove all bricks";
				mission2=String.format(locale,"in %d seconds", ArcadeState.limitTime);
				break;
			// Any other level type keeps the text from the previous frame.
			default:
				break;
		}

		// Both lines are centered on x=240, and the second sits 35 units below the actor's y.
		Fonts.draw(batch,mission, 240,getY(),12, Fonts.Align.Center);
		Fonts.draw(batch,mission2, 240,getY()-35,12, Fonts.Align.Center);
	}

}
