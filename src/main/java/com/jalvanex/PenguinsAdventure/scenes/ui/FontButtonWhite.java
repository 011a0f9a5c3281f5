/*
 * Same label drawing as FontButton but through FontsFat. The button image is drawn first, then the
 * label, centred horizontally on the origin and tinted with the actor's colour times parentAlpha.
 * The batch colour is saved and restored around the label. The two-argument constructor defaults
 * the font height to 20.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvanex.PenguinsAdventure.assets.FontsFat;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;

public class FontButtonWhite extends SimpleButton{
	protected String label;
	protected float fontHeight;
	protected float maxWidth;

	public FontButtonWhite(int id, String label) {
		this(id, label, 20f);
	}
	
	public FontButtonWhite(int id, String label, float fontHeight) {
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
		// A maxWidth of zero or less, the default, means no width limit. The text y sits half a
		// font height below the origin, for example 10 units for the default height of 20.
		if(maxWidth <= 0)
			FontsFat.draw(batch, label, this.getX() + this.getOriginX(), this.getY() + this.getOriginY() - fontHeight * 0.5f, fontHeight, FontsFat.Align.Center);
		else 
			FontsFat.draw(batch, label, this.getX() + this.getOriginX(), this.getY() + this.getOriginY() - fontHeight * 0.5f, maxWidth, fontHeight, FontsFat.Align.Center);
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
