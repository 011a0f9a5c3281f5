/*
 * Row of page dots whose count and current index are read from a PageRoller on every draw; the dot
 * at the current index uses the highlight region.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalvanex.PenguinsAdventure.assets.Assets;

public class PageIndicator extends Actor {

	private static final int size = 16;
	private static final int padding = 5;
	private PageRoller roller;
	private TextureRegion region;
	private TextureRegion region_current;

	public PageIndicator(PageRoller roller) {
		this.roller = roller;
		region = Assets.getPaUi().findRegion("page_indicator");
		region_current = Assets.getPaUi().findRegion("page_indicator_current");
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		int count = roller.getPageCount();
		int current = roller.getCurrent();
		
		// center the row of dots around the actor's position
		float x = getX() - size / 2 * count;
		float y = getY() - size / 2;
		
		// Dots step 16 units apart starting 5 units in. For 3 pages at x 100, the start is 100 -
		// 8*3 = 76 and the dots land at 81, 97 and 113. Parent alpha and actor colour are not
		// applied, and an out-of-range current index highlights no dot.
		for(int i = 0; i < count; i++) {
			TextureRegion temp = i != current ? region : region_current ;
			batch.draw(temp, x + padding + size * i , y + padding);
		}
	}
}
