/*
 * Shows a single `SettingsStage` as a screen: it acts and draws the stage each frame, gives it
 * input while shown, and releases input on `hide`.
 */
package com.jalvanex.PenguinsAdventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.jalvanex.PenguinsAdventure.scenes.SettingsStage;

public class SettingsScreen implements Screen {
  private SettingsStage stage = new SettingsStage();

  @Override
  public void dispose() {
    stage.dispose();
  }

  @Override
  public void hide() {
    Gdx.input.setInputProcessor(null);
  }

  @Override
  public void pause() {
  }

  @Override
  public void render(float delta) {
    stage.act(delta);

    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    stage.draw();
  }

  @Override
  public void resize(int width, int height) {
  }

  @Override
  public void resume() {
  }

  @Override
  public void show() {
    Gdx.input.setInputProcessor(stage);
  }
}
