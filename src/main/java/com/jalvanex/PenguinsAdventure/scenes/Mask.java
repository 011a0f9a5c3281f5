/*
 * Dims the screen by drawing one translucent rectangle over the whole 480 by 800 area with the
 * game's shared ShapeRenderer. Its alpha is the color alpha times the parent alpha times a
 * separate opacity, so fades act on the color while opacity caps the darkness.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.Jewels;

public class Mask extends Actor {
    /**
     * Example: with color alpha 1 and parent alpha 1, an opacity of 0.7 draws at alpha 0.7.
     */
    private float opacity;

    public Mask() {
        this(.7f);
    }

    public Mask(float opacity) {
        setOpacity(opacity);
        setColor(Color.BLACK);
    }

    @Override
    @Deprecated
    public void addAction(Action action) {
        super.addAction(action);
    }

    // Suspends the sprite batch and sets up the shape renderer for a blended overlay
    protected void begin(SpriteBatch batch, float parentAlpha) {
        // The batch is ended first because it and the shape renderer cannot draw at once; end
        // restarts it, so the two calls must always be paired.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Jewels.game.shapeRenderer.setProjectionMatrix(Jewels.game.camera.combined);
        Jewels.game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        Color color = getColor();
        Jewels.game.shapeRenderer.setColor(color.r, color.g, color.b, color.a * parentAlpha * opacity);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        begin(batch, parentAlpha);
        mask(0, 0, 480, 800);
        end(batch);
    }

    protected void end(SpriteBatch batch) {
        Jewels.game.shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        batch.begin();
    }

    public void fadOut() {
        fadeOut(.5f);
    }

    public void fadeIn() {
        fadeIn(.5f);
    }

    public void fadeIn(float duration) {
        clearActions();
        setVisible(true);
        // Alpha starts at 0 so the dimming rises from none to the full opacity over the duration.
        getColor().a = 0;
        addAction(Actions.fadeIn(duration));
    }

    public void fadeOut(float duration) {
        clearActions();
        // Visibility is turned off only after the fade finishes, so the mask keeps drawing while
        // it fades.
        addAction(Actions.sequence(
                Actions.fadeOut(duration),
                Actions.visible(false)));
    }

    public float getOpacity() {
        return opacity;
    }

    protected void mask(float x, float y, float width, float height) {
        Jewels.game.shapeRenderer.rect(x, y, width, height);
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}
