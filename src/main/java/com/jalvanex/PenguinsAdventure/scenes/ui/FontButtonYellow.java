/*
 * FontsFat label button like FontButtonWhite, except that every constructor needs an explicit font
 * height and only the label has accessors.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvanex.PenguinsAdventure.assets.FontsFat;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;

public class FontButtonYellow extends SimpleButton{
	protected String label;
	protected float fontHeight;
	/**
	 * There is no setter, so this stays 0 unless a subclass or a class in this package assigns it,
	 * which keeps draw on the unbounded branch.
	 */
	protected float maxWidth;

	public FontButtonYellow(int id, String label, float fontHeight) {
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
		// The label is drawn after the button image, and popColor undoes its colour change, so the
		// next draw is unaffected.
		if(maxWidth <= 0)
			FontsFat.draw(batch, label, this.getX() + this.getOriginX(), this.getY() + this.getOriginY() - fontHeight * 0.5f, fontHeight, FontsFat.Align.Center);
		else 
			FontsFat.draw(batch, label, this.getX() + this.getOriginX(), this.getY() + this.getOriginY() - fontHeight * 0.5f, maxWidth, fontHeight, FontsFat.Align.Center);
		GraphicsUtils.popColor(batch);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
