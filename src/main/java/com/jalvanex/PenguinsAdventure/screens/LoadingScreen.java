/*
 * Draws a background and a looping animation while `Assets.update()` advances loading one frame at
 * a time, then asks the game to hide the loading screen. `firstLoad` marks the startup load until
 * the first `hide`. During that first load, on Android, the screen stays up at least 5 seconds,
 * and the back key triggers the game's back navigation. `show` resets the timers, so each
 * appearance is timed afresh. Drawing uses the game's shared sprite batch and camera.
 */
package com.jalvanex.PenguinsAdventure.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Backgrounds;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;
import com.jalvanex.PenguinsAdventure.utils.LogUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class LoadingScreen extends InputAdapter implements Screen {
  private Animation animation;
  private Texture bg;
  /**
   * True until the first `hide`; it governs both the minimum display time and back-key handling.
   */
  private boolean firstLoad = true;
  /**
   * Seconds from `show` until `Assets.update()` first reported completion; 0 means not yet
   * recorded.
   */
  private float loadingTime;
  private float passTime;
  private TextureAtlas textureAtlas = new TextureAtlas(Gdx.files.internal("atlas/loading.atlas"));

  public LoadingScreen() {
    animation = new Animation(PenguinsAdventureContaint.LOADING_SCREEN_FRAME_TIME,
        textureAtlas.getRegions());
    // `LOOP` makes `getKeyFrame` keep cycling however large `passTime` grows.
    animation.setPlayMode(Animation.LOOP);

    bg = Assets.newTexture("bg/loadingscreen.jpg");
  }

  @Override
  public void dispose() {
    textureAtlas.dispose();
  }

  @Override
  public void hide() {
    // Clears the processor so this screen stops getting key events after it is left.
    Gdx.input.setInputProcessor(null);

    if (firstLoad) {
      firstLoad = false;
    }
  }

  @Override
  public boolean keyUp(int codeKey) {
    // Back is consumed only during the first load; afterwards it returns false and the key goes
    // unhandled here.
    if (InputUtils.isBackKey(codeKey)) {
      if (firstLoad) {
        Jewels.game.back();
        return true;
      }
    }
    return false;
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
    spriteBatch.begin();

    // Stretches the background over the 480x800 area that the other screens also draw into.
    spriteBatch.draw(bg, 0, 0, 480, 800);

    spriteBatch.draw(animation.getKeyFrame(passTime),
        PenguinsAdventureContaint.LOADING_SCREEN_FRAME_ATLAS_POSITION_X,
        PenguinsAdventureContaint.LOADING_SCREEN_FRAME_ATLAS_POSITION_Y);

    spriteBatch.end();

    // Called once per frame after drawing, so loading advances in steps while the animation keeps
    // playing.
    if (Assets.update()) {
      // Records and logs only on the first finished frame; finishing at 3.2s logs "3.200s".
      if (loadingTime == 0) {
        loadingTime = passTime;
        LogUtils.log(this, "loading time: %.3fs", loadingTime);
      }

      // On Android the first load keeps the loading screen visible for at least 5 seconds
      if (!firstLoad || passTime >= 5 || Gdx.app.getType() != Application.ApplicationType.Android) {
        // On Android during the first load, with assets done at 2s, frames keep animating until
        // `passTime` reaches 5 and only then is this reached. On other platforms, or on later
        // loads, it is reached on the first finished frame.
        Jewels.game.hideLoadingScreen();
      }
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
    // Reset so a later show times its load from zero.
    passTime = 0;
    loadingTime = 0;
    Gdx.input.setInputProcessor(this);

    Backgrounds.initMask(0.7f);

    // On Android only, `Gdx.app` is cast to `Doodle` and `showAdsBanner` is called with false.
    if (Gdx.app.getType() == Application.ApplicationType.Android) {
      ((Doodle) Gdx.app).showAdsBanner(false);
    }
  }
}
