/*
 * Highlights either an inventory button, by bringing it to the front and scaling it up, or a grid
 * position, by drawing a pulsing glow there. The grid form is called while drawing with a batch;
 * each call advances the pulse by the frame delta and restores the batch color afterwards.
 * unHighlight hides the group and returns the last highlighted button to normal scale.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;

public class GlowHighlighter extends Group {
	private SimpleButton btn;
	private float warningTime;
	private float warningAlpha;
	private TextureRegion glow;

	public GlowHighlighter() {
		setSize(0F, 0F);
		glow = Assets.getPaUi().findRegion("inventory_highlight");
	}

	public void highlight(SimpleButton btn) {
		this.setVisible(true);
		setPosition(btn.getX(), btn.getParent().getY());
		this.btn = btn;
		// Parent and then button are moved to the front so the enlarged button draws over its
		// neighbours.
		btn.getParent().toFront();
		this.btn.toFront();
		this.btn.addAction(Actions.scaleTo(1.3F, 1.3F, 0.5F, Interpolation.elasticOut));
	}

	public void highlight(SpriteBatch batch, int gridX, int gridY) {
		this.setVisible(true);
		this.setPosition(gridX, gridY);
		updateWarningAlpha();
		GraphicsUtils.pushColor(batch);

		//change alpha
	    Color color = batch.getColor();
	    // The glow alpha replaces the batch alpha rather than multiplying it; pushColor and
	    // popColor restore the previous color.
	    color.a = warningAlpha;
		batch.setColor(color);

		GraphicsUtils.drawCentered(batch, glow, this.getX() + 46.0F, this.getY() + 59.0F);

		GraphicsUtils.popColor(batch);
	}

	public void unHighlight() {
		this.setVisible(false);
		if (btn != null) {
			// clearActions drops every action on the button, not only the scale animation, before
			// the scale is forced back to 1.
			btn.clearActions();
			btn.setScale(1.0F, 1.0F);
		}
	}

	private void updateWarningAlpha() {
		warningTime += Gdx.graphics.getDeltaTime();
		if (warningTime >= 1.0F) {
			warningTime %= 1.0F;
		}

		// Same pulse as the limit warning: 0.4 at the start of a cycle, 1.0 at half a second, back
		// to 0.4 at one second.
		if (warningTime <= 0.5F) {
			warningAlpha = warningTime * 1.2F + 0.4F;
		} else {
			warningAlpha = (1.0F - warningTime) * 1.2F + 0.4F;
		}
	}

	public float getWarningAlpha() {
		return warningAlpha;
	}
}
