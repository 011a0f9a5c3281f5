/*
 * Shows a full-screen image that fades in, holds, and fades out over about three seconds. It then
 * creates a `LoadingScreen`, registers it with the game and switches to it. Fading works by
 * setting the alpha of the shared sprite batch's color, bracketed by `pushColor` and `popColor` so
 * the tint is restored for other drawing. No input processor is set.
 */
package com.jalvanex.PenguinsAdventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class SplashScreen extends InputAdapter implements Screen {

  private Texture bg = Assets.newTexture("penguin.jpg");

  private float passTime;

  public SplashScreen() {

  }

  @Override
  public void dispose() {
    bg.dispose();
  }

  @Override
  public void hide() {

  }

  @Override
  public void pause() {
  }

  @Override
  public void render(float delta) {
    passTime += delta;

    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

    SpriteBatch spriteBatch = Jewels.game.spriteBatch;
    spriteBatch.setProjectionMatrix(Jewels.game.camera.combined);
    GraphicsUtils.pushColor(spriteBatch);
    spriteBatch.begin();

    // Fade in for 1.5s, hold, then fade out from 2.5s to 3s
    Color color = spriteBatch.getColor();
    if (passTime < PenguinsAdventureContaint.SPLASH_SCREEN_FADE_IN_TIME) {
      color.a = passTime / PenguinsAdventureContaint.SPLASH_SCREEN_FADE_IN_TIME;
    } else if (passTime >= 2.5f) {
      // At 2.75s this gives 1 minus 0.25 divided by the fade-out time; the clamp stops alpha from
      // going negative once frames run past the fade's end.
      color.a = 1 - (passTime - 2.5f) / PenguinsAdventureContaint.SPLASH_SCREEN_FADE_OUT_TIME;
      if (color.a <= 0) {
        color.a = 0;
      }
    }
    spriteBatch.setColor(color);

    spriteBatch.draw(bg, 0, 0, 480, 800);

    // The switch happens inside `begin`/`end`; this frame still ends the batch and pops the color
    // after `setScreen` returns.
    if (passTime >= 3) {
      LoadingScreen loadingScreen = new LoadingScreen();
      Jewels.game.setLoadingScreen(loadingScreen);
      Jewels.game.setScreen(loadingScreen);
    }

    spriteBatch.end();
    GraphicsUtils.popColor(spriteBatch);
  }

  @Override
  public void resize(int width, int height) {
  }

  @Override
  public void resume() {
  }

  @Override
  public void show() {
  }
}
