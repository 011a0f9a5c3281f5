/*
 * Draws a button from up to three texture regions chosen by its state, and can widen or narrow its
 * hit area by a margin on every side. Enabled and pressed state come from AbstractButton. Every
 * setTexture overload funnels into the three-argument one, and any state whose texture is null is
 * drawn with the normal texture.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class SimpleButton extends AbstractButton {
    private TextureRegion normalTexture;
    private TextureRegion pressedTexture;
    private TextureRegion disabledTexture;

    public final int id;
    /**
     * Margin in local units added on every side of the hit box. Zero, the default, defers to the
     * inherited hit test, and a negative value shrinks the box.
     */
    private float touchableEdge;

    public SimpleButton(int id) {
        this.id = id;
    }

    /** Returns the button's normal texture. */
    public TextureRegion getNormalTexture () {
        return normalTexture;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // A disabled button shows the disabled texture even while pressed, because that check
        // comes first.
        if (!isEnabled()) {
            drawTexture(batch, parentAlpha, disabledTexture);
        } else if (isPressed()) {
            drawTexture(batch, parentAlpha, pressedTexture);
        } else {
            drawTexture(batch, parentAlpha, normalTexture);
        }
    }

    protected void drawTexture(SpriteBatch batch, float parentAlpha, TextureRegion texture) {
        // Falls back for states left null, such as after setTexture(up), or after setTexture(skin,
        // key) when the atlas has no matching _pressed or _disabled region, since findRegion
        // returns null then.
        if (texture == null) {
            texture = normalTexture;
        }
        float x = getX();
        float y = getY();

        Color batchColor = batch.getColor();
        float oldColor = batchColor.toFloatBits();
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float rotation = getRotation();
        // Plain draw when there is no scale or rotation. Otherwise the origin-aware overload
        // applies both around the actor's origin. Either way the region is stretched to the
        // actor's width and height.
        if (scaleX == 1 && scaleY == 1 && rotation == 0) {
            batch.draw(texture, x, y, getWidth(), getHeight());
        } else {
            batch.draw(texture, x, y, getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, rotation);
        }

        // Restores the tint saved above so sibling actors are not drawn with this button's color.
        batch.setColor(oldColor);
    }

    public float getTouchableEdge() {
        return touchableEdge;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hit;

        if (touchableEdge == 0) {
            hit = super.hit(x, y, touchable);
        } else if (touchable && getTouchable() != Touchable.enabled) {
            hit = null;
        } else if (x < -touchableEdge || x >= getWidth() + touchableEdge || y < -touchableEdge || y >= getHeight() + touchableEdge) {
            hit = null;
        } else {
            hit = this;
        }
        return hit;
    }

    /**
     * Sets the textures used to draw the button from the regions named key, key_pressed and key_disabled.
     */
    public void setTexture(TextureAtlas skin, String key) {
        setTexture(
                skin.findRegion(key),
                skin.findRegion(key + "_pressed"),
                skin.findRegion(key + "_disabled")
        );
    }


    /**
     * Sets the textures used to draw the button.
     */
    public void setTexture(TextureRegion up) {
        setTexture(up, null);
    }

    /**
     * Sets the textures used to draw the button.
     */
    public void setTexture(TextureRegion texUp, TextureRegion texDown) {
        setTexture(texUp, texDown, null);
    }

    /**
     * Sets the textures used to draw the button.
     */
    public void setTexture(TextureRegion up, TextureRegion down, TextureRegion disabled) {
        normalTexture = up;
        pressedTexture = down;
        disabledTexture = disabled;
    }

    /**
     * Extends the hit area beyond each edge of the button by the given amount; zero uses the default hit test.
     */
    public void setTouchableEdge(float touchableEdge) {
        this.touchableEdge = touchableEdge;
    }

}
