/*
 * Actor that draws one texture region and can size itself to the region's pixel dimensions. It can
 * also draw with batch blending switched off for its own draw call only. The constructors chain
 * down to the two-argument one, with automatic resizing on by default.
 */
package com.jalvanex.PenguinsAdventure.scenes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SimpleImage extends Actor {
    private TextureRegion region;
    private boolean autoResize;
    private boolean blendingDisabled;

    public SimpleImage() {
        this(null);
    }

    public SimpleImage(TextureAtlas skin, String regionName) {
        this(skin.findRegion(regionName));
    }

    public SimpleImage(TextureRegion region) {
        this(region, true);
    }

    public SimpleImage(TextureRegion region, boolean autoResize) {
        this.region = region;
        this.autoResize = autoResize;
        autoResize();
    }

    private void autoResize () {
        // Resizes only when a region is present. Turning auto-resize off or clearing the region
        // leaves the last size in place.
        if (autoResize && region != null) {
            setWidth(region.getRegionWidth());
            setHeight(region.getRegionHeight());
        }
    }

    public void disableBlending () {
        blendingDisabled = true;
    }

    @Override
    public void draw (SpriteBatch batch, float parentAlpha) {
        // A null region draws nothing, but the actor keeps its size and bounds.
        if (region == null) return;

        float oldColor = batch.getColor().toFloatBits();
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float rotation = getRotation();

        // Blending is only turned off if the batch had it on, so the later enable restores exactly
        // what this call changed and leaves an already-disabled batch alone.
        boolean blendingWasDisabled = blendingDisabled && batch.isBlendingEnabled();
        if (blendingWasDisabled) batch.disableBlending();

        if (scaleX == 1 && scaleY == 1 && rotation == 0)
            batch.draw(region, getX(), getY(), getWidth(), getHeight());
        else {
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, rotation);
        }

        if (blendingWasDisabled) batch.enableBlending();

        // Puts back the batch tint replaced above, so actors drawn after this one are not tinted
        // by it.
        batch.setColor(oldColor);
    }

    public void enableBlending () {
        blendingDisabled = false;
    }

    public TextureRegion getRegion () {
        return region;
    }

    public boolean isAutoResize () {
        return autoResize;
    }

    public boolean isBlendingEnabled () {
        return !blendingDisabled;
    }

    /**
     * If true, the actor's size will be changed automatically to match the region's size whenever the region is set.
     */
    public void setAutoResize (boolean autoResize) {
        this.autoResize = autoResize;
        autoResize();
    }

    public void setRegion (TextureRegion region) {
        this.region = region;
        autoResize();
    }
}
