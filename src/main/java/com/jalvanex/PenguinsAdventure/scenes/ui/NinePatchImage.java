/*
 * Actor that stretches a NinePatch over its bounds, tinted by the actor colour times parentAlpha,
 * and restores the batch colour afterwards. Rotation is not applied, and scaling is done by hand
 * around the origin.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class NinePatchImage extends Actor {
	private NinePatch ninePatch;

	public NinePatchImage(NinePatch ninePatch) {
		this.ninePatch = ninePatch;
	}

	public NinePatchImage(TextureRegion region) {
		this(new NinePatch(region));
	}

	public NinePatchImage(TextureRegion region, int pad) {
		this(new NinePatch(region, pad, pad, pad, pad));
	}

	public NinePatchImage(TextureRegion region, int padH, int padV) {
		// padH sets both the left and right insets, and padV sets both top and bottom.
		this(new NinePatch(region, padH, padH, padV, padV));
	}

	public NinePatchImage(TextureRegion region, int padL, int padR, int padT, int padB) {
		this(new NinePatch(region, padL, padR, padT, padB));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// A null patch draws nothing, and the batch colour is left untouched.
		if(ninePatch == null) return;
		float oldColor = batch.getColor().toFloatBits();
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float scaleX = getScaleX();
		float scaleY = getScaleY();
		if (scaleX == 1 && scaleY == 1)
			ninePatch.draw(batch, getX(), getY(), getWidth(), getHeight());
		else {
			float originX = getOriginX();
			float originY = getOriginY();
			// Scales around the origin. With x 100, width 50, originX 25 and scaleX 0.5, sx is
			// 112.5 and sw is 25, so the patch spans 112.5 to 137.5 and keeps its centre at 125.
			float sx = getX() + (1 - scaleX) * originX;
			float sy = getY() + (1 - scaleY) * originY;
			float sw = scaleX * getWidth();
			float sh = scaleY * getHeight();

			ninePatch.draw(batch, sx, sy, sw, sh);
		}
		batch.setColor(oldColor);
	}
}
