/*
 * Draws one scrollable entry of the arcade pack list and reports whether its pack can be played.
 * The button keeps a 1-based pack number and its owning ArcadePackStage, which it asks whether the
 * list is being dragged, so a press during a scroll is not tinted. draw picks one of three looks
 * from isComingSoon and isUnlocked, reading unlock flags and star totals from the shared
 * Jewels.state. Textures come from the nested WorldAssets holder, which registers with Assets so
 * its references are cleared on disposal.
 */
package com.jalvanex.PenguinsAdventure.scenes.arcade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Numbers;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.scenes.ui.AbstractButton;

public class ArcadePackButton extends AbstractButton
{
	private ArcadePackStage stage;
	/**
	 * 1-based pack number; every array lookup below subtracts one.
	 */
	private int pack;

	//------------------------------------------------------------
	// 生命周期
	//------------------------------------------------------------

	public ArcadePackButton(ArcadePackStage stage,int pack)
	{
		this.stage = stage;
		this.pack = pack;
	}

	//------------------------------------------------------------
	// 渲染
	//------------------------------------------------------------

	@Override
	public void draw(SpriteBatch batch,float parentAlpha)
	{
		WorldAssets.load();

		float x = getX();
		float y = getY();

		if(isComingSoon())
		{
			batch.draw(WorldAssets.item_coming_soon,x,y);
		}

		else if(!isUnlocked())
		{
			batch.draw(WorldAssets.item_locked,x,y);
			batch.draw(WorldAssets.getWorld(pack,false),x+181,y+74);
		}

		else
		{
			// Tint only while pressed and the list is still, so a finger dragging the list does
			// not darken the button the drag started on.
			boolean tint = isPressed() && stage.isScrolling() == false;

			if(tint)
			{
				// The prior batch color is saved here and restored at the end so the gray does not
				// carry over to actors drawn later.
				GraphicsUtils.pushColor(batch);
				batch.setColor(Color.LIGHT_GRAY);
			}

			// Odd and even packs alternate background art: packs 1 and 3 use item_odd, packs 2 and
			// 4 use item_even.
			batch.draw(pack%2 != 0 ? WorldAssets.item_odd : WorldAssets.item_even,x,y);
			batch.draw(WorldAssets.getWorld(pack,true),x+181,y+74);

			// 绘制标题
			batch.draw(WorldAssets.getLogo(pack),x+36,y+15);

			// 绘制星
			int stars = Jewels.state.pack_stars[pack-1];

			// Right-aligned, so the text ends at x+315 whatever the digit count, e.g. "7/150" and
			// "120/150".
			Numbers.draw(batch,stars + "/150",
					x + 315,
					y + 43,
					24,
					Numbers.Align.Right);

			if(tint)
				GraphicsUtils.popColor(batch);
		}
	}

	//------------------------------------------------------------
	// 功能函数
	//------------------------------------------------------------

	public int getPack()
	{
		return pack;
	}

	public boolean isComingSoon()
	{
		// The stage creates packs 1 to 5, so only pack 5 is coming soon.
		return pack > 4;
	}

	public boolean isUnlocked()
	{
		// Reads the flag at the start of the pack's 50-entry block, e.g. pack 2 reads
		// unlocked[50]; a coming-soon pack is never unlocked.
		return isComingSoon() == false && Jewels.state.unlocked[(pack-1)*50] != 0;
	}

	//------------------------------------------------------------
	// 声明使用的资源
	//------------------------------------------------------------

	private static class WorldAssets implements AssetUsage
	{
		static
		{
			// Runs once, when the class is first used, so Assets can later call disposeAssets on
			// this holder.
			Assets.registerUsage(new WorldAssets());
		}

		public static void load()
		{
			if(item_odd != null)
				return;
		}

		@Override
		public void disposeAssets()
		{
			item_odd = null;
			item_even = null;
			item_locked = null;
			item_coming_soon = null;

			logo = null;
			world = null;
			world_locked = null;
		}

		//------------------------------------------------------------

		public static TextureRegion item_odd;
		public static TextureRegion item_even;
		public static TextureRegion item_locked;
		public static TextureRegion item_coming_soon;

		private static TextureRegion[] logo;
		private static TextureRegion[] world;
		private static TextureRegion[] world_locked;

		public static TextureRegion getLogo(int world)
		{
			return logo[world-1];
		}

		public static TextureRegion getWorld(int world,boolean unlocked)
		{
			// Unlocked art is indexed from pack 1 and locked art from pack 2, so pack 3 reads
			// world[2] or world_locked[1].
			return unlocked ? ArcadePackButton.WorldAssets.world[world-1] : ArcadePackButton.WorldAssets.world_locked[world-2];
		}
	}
}
