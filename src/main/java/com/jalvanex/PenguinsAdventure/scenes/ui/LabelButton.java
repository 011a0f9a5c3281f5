/*
 * SimpleButton that writes its label with one of three BitmapFonts, chosen each frame from its
 * state. It uses the disabled font when not touchable, the pressed font while pressed, and the
 * normal font otherwise.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class LabelButton extends SimpleButton {
	protected String label;

	private BitmapFont disabledFont;
	private BitmapFont normalFont;
	private BitmapFont pressedFont;

	public LabelButton(int id, String label) {
		super(id);
		this.label = label;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (!isEnabled())
			drawLabel(batch, parentAlpha, disabledFont);
		else {
			if (isPressed())
				drawLabel(batch, parentAlpha, pressedFont);
			else
				drawLabel(batch, parentAlpha, normalFont);
		}
	}

	protected void drawLabel(SpriteBatch batch, float parentAlpha, BitmapFont font) {
		// A missing disabled or pressed font falls back to the normal font, so the normal font
		// must be set before the first draw or font.getColor() fails.
		if (font == null) font = normalFont;
		// The font's own colour is saved as packed bits and restored after drawing, so the tint
		// applied here does not stay on the font for its next user.
		float oldColor = font.getColor().toFloatBits();
		Color color = getColor();
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		BitmapFont.TextBounds bounds = font.getBounds(label);
		// Centres the text on the origin. x moves left by half the text width, and y moves up by
		// half the height because BitmapFont draws downward from the given y.
		font.draw(batch, label, getX() + getOriginX() - bounds.width * 0.5f,
				getY() + getOriginY() + bounds.height * 0.5f);
		font.setColor(oldColor);
	}

	public String getLabel() {
		return label;
	}

	public void setDisabledFont(BitmapFont font) {
		this.disabledFont = font;
	}

	public void setFont(BitmapFont font) {
		setFont(font, null);
	}

	/**
	 * Each shorter setFont overload passes null for the remaining fonts, so calling one clears any
	 * pressed or disabled font set earlier.
	 */
	public void setFont(BitmapFont normal, BitmapFont pressed) {
		setFont(normal, pressed, null);
	}

	public void setFont(BitmapFont normal, BitmapFont pressed, BitmapFont disabled) {
		this.normalFont = normal;
		this.pressedFont = pressed;
		this.disabledFont = disabled;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setNormalFont(BitmapFont font) {
		this.normalFont = font;
	}

	public void setPressedFont(BitmapFont font) {
		this.pressedFont = font;
	}
}
