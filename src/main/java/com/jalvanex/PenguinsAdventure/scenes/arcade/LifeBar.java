/*
 * Shows the player's life count and the countdown to the next life as a group of UI actors. The
 * constructor stacks a background, two shop buttons and five life icons placed from a shared
 * anchor table. act shows one icon per life from Life.count, and draw prints the remaining time as
 * MM:SS on top of the children, using Life's timer.
 */
package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Fonts;
import com.jalvanex.PenguinsAdventure.rules.Life;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class LifeBar extends Group
{
	public SimpleButton btnShop;

	/**
	 * One x,y pair per life icon; the constructor reads five rows.
	 */
	private int[][] pos=PenguinsAdventureContaint.LIFE_BAR_ANCHOR_POSITION_ATLAS;
	private SimpleImage []lifeImages=new SimpleImage[5];

	public SimpleButton btnShop2;

	public LifeBar()
	{
		SimpleImage imgBarLife = new SimpleImage(Assets.getPaUi(),"life_bar_background");
		imgBarLife.setSize(PenguinsAdventureContaint.LIFE_BAR_BACKGROUND_WIDTH,
				PenguinsAdventureContaint.LIFE_BAR_BACKGROUND_HEIGHT);
		addActor(imgBarLife);

		//按钮商店增加生命值
		btnShop=new SimpleButton(-1);
		btnShop.setTexture(Assets.getPaUi(),"buy_life_button");
		btnShop.setSize(PenguinsAdventureContaint.LIFE_BAR_BUTTON_SHOP_WIDTH,
				PenguinsAdventureContaint.LIFE_BAR_BUTTON_SHOP_HEIGHT);
        btnShop.setPosition(PenguinsAdventureContaint.LIFE_BAR_BUTTON_SHOP_POSITION_X,
				PenguinsAdventureContaint.LIFE_BAR_BUTTON_SHOP_POSITION_Y);
		addActor(btnShop);

		btnShop2=new SimpleButton(-1);
		// Uses the "blank" region, so this second 77 by 62 button is a tappable area at local
		// (3,12) with no visible art.
		btnShop2.setTexture(Assets.getPaUi().findRegion("blank"));
		btnShop2.setSize(77, 62);
		btnShop2.setPosition(3, 12);
		addActor(btnShop2);

		for(int i=0;i<5;i++)
		{
			lifeImages[i]=new SimpleImage(Assets.getPaUi(),"life_bar_anchor");
			lifeImages[i].setPosition(pos[i][0], pos[i][1]);
			addActor(lifeImages[i]);


		}
	}

	@Override
	public void draw(SpriteBatch batch,float parentAlpha)
	{
		super.draw(batch,parentAlpha);

		// 倒计时
		// At a whole minute the seconds read 00 and the minute is the higher one (10:00, not 9:60).
		int minute = 9 - Life.currentMinutes() + (Life.currentSeconds() == 0 ? 1 : 0);
		int second = (60 - Life.currentSeconds()) % 60;

		// A zero tens digit means a single digit, so a leading "0" is added, e.g. 5 becomes "05".
		int extraZeroSecond=second/10;
		int extraZeroMinute=minute/10;

		// The timer shows only while elapsed time is above 0 and below 600.
		if(!(Life.getElapsedTime()>=600)&&Life.getElapsedTime()!=0)
		{
			Fonts.draw(batch,(extraZeroSecond==0?"0":"")+second,
					PenguinsAdventureContaint.LIFE_BAR_TIME_SECOND_POSITION_X,
					PenguinsAdventureContaint.LIFE_BAR_TIME_SECOND_POSITION_Y,
					PenguinsAdventureContaint.LIFE_BAR_TIME_SIZE);


			Fonts.draw(batch,":",
					PenguinsAdventureContaint.LIFE_BAR_TIME_COLON_POSITION_X,
					PenguinsAdventureContaint.LIFE_BAR_TIME_COLON_POSITION_Y,
					PenguinsAdventureContaint.LIFE_BAR_TIME_SIZE);

			Fonts.draw(batch,(extraZeroMinute==0?"0":"")+minute,
					PenguinsAdventureContaint.LIFE_BAR_TIME_MINUTES_POSITION_X,
					PenguinsAdventureContaint.LIFE_BAR_TIME_MINUTES_POSITION_Y,
					PenguinsAdventureContaint.LIFE_BAR_TIME_SIZE);
		}


	}

	@Override
	public void act(float delta)
	{
		super.act(delta);


		for(int i=0;i<5;i++)
		{
			// Icon i shows when the count reaches i+1, so a count of 3 shows the first three;
			// counts above 5 show all five, 0 or below shows none.
			if(i+1<=Life.count())
				lifeImages[i].setVisible(true);
			else
				lifeImages[i].setVisible(false);
		}

	}


}
