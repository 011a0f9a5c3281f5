/*
 * Draws one text string at the actor's position with a given text height, tinted by the actor's
 * color with alpha multiplied by the parent alpha. Only the YELLOW color picks FontsFat; a null
 * color, as left by create, and WHITE both draw with Fonts. The batch color is pushed before and
 * popped after, so the tint does not carry over to later draws.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalvanex.PenguinsAdventure.assets.Fonts;
import com.jalvanex.PenguinsAdventure.assets.FontsFat;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;

public class FontActor extends Actor {

    private enum FontColor {
        WHITE,
        YELLOW
    }

    public static FontActor create(String text, float textHeight, float x, float y) {
        FontActor actor = new FontActor(text, textHeight);
        actor.setPosition(x, y);
        return actor;
    }

    public static FontActor createWhite(String text, float textHeight, float x, float y) {
        FontActor font = create(text, textHeight, x, y);
        font.color = FontColor.WHITE;
        return font;
    }

    private String text;

    private float textHeight;

    private FontColor color;

    public FontActor(String text, float textHeight) {
        this.text = text;
        this.textHeight = textHeight;
    }

    @Override
    public void draw(SpriteBatch batch, float alphaParent) {
        GraphicsUtils.pushColor(batch);
        Color tint = getColor();
        batch.setColor(tint.r, tint.g, tint.b, tint.a * alphaParent);
        if (color == FontColor.YELLOW)  {
            FontsFat.draw(batch, text, getX(), getY(), textHeight);
        } else {
            Fonts.draw(batch, text, getX(), getY(), textHeight);
        }
        GraphicsUtils.popColor(batch);
    }
}
