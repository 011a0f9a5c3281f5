/*
 * SimpleButton that draws a text label over its usual image, centred horizontally on the actor's
 * origin. The label is tinted with the actor's colour times parentAlpha. The batch colour is
 * pushed before the text and popped after it, so later draws keep their colour.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvanex.PenguinsAdventure.assets.Fonts;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;

public class FontButton extends SimpleButton{
	protected String label;
	protected float fontHeight;
	protected float maxWidth;

	public FontButton(int id, String label) {
		this(id, label, 20f);
	}
	
	public FontButton(int id, String label, float fontHeight) {
		super(id);
		this.label = label;
		this.fontHeight = fontHeight;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		GraphicsUtils.pushColor(batch);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// A maxWidth of zero or less, the default, draws with no width limit, and any positive
		// value goes to the width-limited Fonts.draw. The y passed is the origin minus half the
		// font height; for example, origin y 30 with height 20 gives y + 20.
		if(maxWidth <= 0)
			Fonts.draw(batch, label, this.getX() + this.getOriginX(), this.getY() + this.getOriginY() - fontHeight * 0.5f, fontHeight, Fonts.Align.Center);
		else 
			Fonts.draw(batch, label, this.getX() + this.getOriginX(), this.getY() + this.getOriginY() - fontHeight * 0.5f, maxWidth, fontHeight, Fonts.Align.Center);
		GraphicsUtils.popColor(batch);
	}

	public float getFontHeight() {
		return fontHeight;
	}


	public String getLabel() {
		return label;
	}

	public float getMaxWidth() {
		return maxWidth;
	}


	public void setFontHeight(float fontHeight) {
		this.fontHeight = fontHeight;
	}

	public void setLabel(String label) {
		this.label = label;
	}


	public void setMaxWidth(float maxWidth) {
		this.maxWidth = maxWidth;
	}
}
