/*
 * Shows the arcade level map and, over it, a confirm overlay for a chosen level, with
 * `currentStage` recording which of the two gets input. Each frame the map acts and draws first,
 * and the overlay acts and draws on top only while it is current. `showConfirmStage` sets the
 * level, then moves input to the overlay. `back()` closes the overlay, or, from the map, notifies
 * the map and leaves through the game's back navigation.
 */
package com.jalvanex.PenguinsAdventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeConfirmStage;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeMapStage;

public class ArcadeScreen implements Screen {
  ArcadeMapStage mapStage = new ArcadeMapStage(this);
  ArcadeConfirmStage confirmStage = new ArcadeConfirmStage(this);

  /**
   * Holds either `mapStage` or `confirmStage`; `render` compares against `mapStage` to decide
   * whether to layer the overlay.
   */
  private Stage currentStage = mapStage;

  public void back() {
    if (currentStage == mapStage) {
      mapStage.onBack();
      Jewels.game.back();
    } else {
      currentStage = mapStage;
      Gdx.input.setInputProcessor(mapStage);
    }
  }

  @Override
  public void dispose() {
    mapStage.dispose();
    confirmStage.dispose();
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
    mapStage.act();
    if (currentStage != mapStage) {
      currentStage.act(delta);
    }

    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

    mapStage.draw();
    if (currentStage != mapStage) {
      currentStage.draw();
    }
  }

  @Override
  public void resize(int width, int height) {
  }

  @Override
  public void resume() {
  }

  @Override
  public void show() {
    // Returns input to whichever stage was current when the screen was hidden, so an open overlay
    // keeps focus.
    Gdx.input.setInputProcessor(currentStage);
    Audios.playMusic(Audios.MainMenuMusic);
  }

  public void showLevelStage(int level) {

  }

  public void showConfirmStage(int level) {
    // The level is set before the switch, so the overlay already reflects it when it first
    // receives input.
    confirmStage.setLevel(level);
    currentStage = confirmStage;
    Gdx.input.setInputProcessor(confirmStage);
  }

}
