/*
 * Screen that shows the help stage, reset to its first page each time the screen is shown, and
 * routes input to it only while shown.
 */
package com.jalvanex.PenguinsAdventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.jalvanex.PenguinsAdventure.scenes.HelpStage;

/**
 * Wraps a single HelpStage, like SettingsScreen. It always opens on the first page; the stage's
 * back key returns through Jewels' screen history.
 */
public class HelpScreen implements Screen {
  private HelpStage stage = new HelpStage();

  @Override
  public void dispose() {
    stage.dispose();
  }

  @Override
  public void hide() {
    // Dropping the processor keeps key and touch events from reaching the stage while another
    // screen is active.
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
    stage.setPage(0);
    Gdx.input.setInputProcessor(stage);
  }
}
