/*
 * Builds an overlay that dims the scene with a mask and shows a shop dialog on top. Hiding the
 * dialog, clicking the close button or pressing back all lead to back(). back() returns to the
 * lose stage or the play stage, depending on the shared game state. The stage is its own listener,
 * so clicks and key events reach handle. Item actors each draw a purchase button: an icon, a count
 * image picked by sku, a pressed or normal frame, a centered price and an optional ad-free badge.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Numbers;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.scenes.game.ShopDialog;
import com.jalvanex.PenguinsAdventure.scenes.ui.AbstractButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.screens.GameScreen;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;

public class StoreStage extends JewelsStage implements EventListener {

	private static final float storeX = 40;
	private static final float storeY = 300;
	private static final int storeWidth = 400;
	private static final int storeHeight = 245;

	private TextureRegion[] store_count;
	private TextureRegion dialog_button;
	private TextureRegion dialog_button_pressed;
	private TextureRegion store_hyper;
	private TextureRegion store_ad_free;
	

	private Group store;
 
    private SimpleButton close;

	public final GameScreen screen;
	private Mask mask;
	private ShopDialog shopDialog;

	public StoreStage(GameScreen screen) {
		this.screen = screen;
		
		// Registering the stage as its own listener is what routes click and key events into
		// handle.
		addListener(this);
		
		mask = new Mask(0.7f);
		addActor(mask);
		// The anonymous hide clears keyboard and scroll focus before leaving, so the next stage
		// does not keep receiving input aimed at this dialog's widgets.
		shopDialog = new ShopDialog(null) {
			@Override
			public void hide() {
				getStage().setKeyboardFocus(null);
				getStage().setScrollFocus(null);
				StoreStage.this.back();
			}
		};
		addActor(shopDialog);
		shopDialog.show();
	}

	/**
	 * The destination comes from the shared game state: a lost game returns to the lose screen,
	 * any other state to the play stage.
	 */
	private void back() {
		if (Jewels.state.isLose())
			screen.showLoseStage();
		else
			screen.showGameStage();
	}

	@Override
	public boolean handle(Event event) {
		boolean handled = true;

		if (event instanceof ClickEvent) {
			Actor target = event.getTarget();
			if (target instanceof Item) {

			}else if (target == close) {
				
				back();
			}else
				handled = false;
		}else if (InputUtils.isBackKey(event)) {
			
			back();
		}else
			handled = false;

		return handled;
	}

	private class Item extends AbstractButton {

		public int sku;
		private String price;
		private boolean adFree;

		public Item(int sku, String price, boolean adFree, float x, float y) {
			this.sku = sku;
			this.price = price;
			this.adFree = adFree;

			setPosition(x, y);
			setSize(160, 46);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float x = getX(), y = getY();
			batch.draw(store_hyper, x, y - 5, 60, 60);
			// store_count is indexed directly by sku, so sku must be a valid index into that
			// array.
			GraphicsUtils.drawCentered(batch, store_count[sku], x + 30, y + 17);

			TextureRegion dialog = isPressed() ? dialog_button_pressed : dialog_button;
			batch.draw(dialog, x + 66, y + 4, 92, 39);

			// The price is centered on the button frame: the frame's left edge x+66 plus half its
			// 92 width gives x+112.
			Numbers.draw(batch, price, x + 66 + 46, y + 4 + 9, 20, Numbers.Align.Center);

			if (adFree)
				batch.draw(store_ad_free, x + 140 - 2, y + 19, 30, 30);
		}
	}

}
