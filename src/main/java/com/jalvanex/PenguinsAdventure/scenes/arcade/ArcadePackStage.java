/*
 * Builds the arcade page that lists the game packs in a vertical scroll list and routes taps on
 * them. The constructor places five ArcadePackButton actors in the list. handle passes click
 * events to handleClick, which checks the tapped button's state and either opens that pack's level
 * page through the ArcadeScreen or plays a refusal sound. The buttons call back into isScrolling
 * to skip their pressed tint during a drag.
 */
package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.assets.Backgrounds;
import com.jalvanex.PenguinsAdventure.scenes.ClickEvent;
import com.jalvanex.PenguinsAdventure.scenes.ui.ScrollList;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;

public class ArcadePackStage extends AbstractArcadeStage
{
	private ScrollList list;

	//------------------------------------------------------------
	// 生命周期
	//------------------------------------------------------------

	public ArcadePackStage(ArcadeScreen screen)
	{
		super(screen);

		setBackgroundImage(Backgrounds.Settings);

		list = new ScrollList();
		list.setBounds(35,148,410,479);
		// Five rows of 160 add up to 800, so the content height fits all the buttons exactly.
		list.setListHeight(800);

		addContent(list);

		//----------------------------------------
		// 创建所有的游戏包按钮
		//----------------------------------------

		for(int i=1;i<=5;++i)
		{
			ArcadePackButton button = new ArcadePackButton(this,i);
			// Rows are 160 apart, leaving 6 units between the 154-high buttons; pack 1 gets y=643
			// and pack 5 gets y=3, so pack 1 sits at the top.
			button.setBounds(0,(5-i)*160+3,410,154);

			list.addActor(button);
		}
	}

	//------------------------------------------------------------
	// 事件响应
	//------------------------------------------------------------

	private boolean handleClick(ClickEvent event)
	{
		// A click that ends a drag is ignored, so scrolling never opens a pack.
		if(event.getTarget() instanceof ArcadePackButton && list.isDragging() == false)
		{
			ArcadePackButton button = (ArcadePackButton)event.getTarget();

			if(button.isUnlocked())
			{
				// Each state plays its own sound.
				Audios.playSound(Audios.ArcadeButton);
				screen.showLevelStage(button.getPack());
			}

			else if(button.isComingSoon() == false)
			{
				Audios.playSound(Audios.Locked);
			}

			else
			{
				Audios.playSound(Audios.ComingSoon);
			}
		}

		// Always false, so handle still passes every click on to the superclass.
		return false;
	}

	@Override
	public boolean handle(Event event)
	{
		if(event instanceof ClickEvent && handleClick((ClickEvent)event))
			return true;

		return super.handle(event);
	}

	//------------------------------------------------------------
	// 功能函数
	//------------------------------------------------------------

	public boolean isScrolling()
	{
		return list.isDragging();
	}

	//------------------------------------------------------------
	// AbstractArcadeStage函数重写
	//------------------------------------------------------------

	@Override
	public void onBack()
	{
		// Scroll progress goes back to 0 when the player leaves this page.
		list.setProgress(0);
	}
}
