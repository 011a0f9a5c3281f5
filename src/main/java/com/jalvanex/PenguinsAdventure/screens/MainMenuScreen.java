/*
 * Builds the main menu: a full-screen background and a pulsing tap-to-play button, held in a group
 * that fades in. The screen listens on its own stage. `handle` sends `ClickEvent`s to
 * `handleClick` and `InputEvent`s to `handleInput`, where the back key triggers the game's back
 * navigation. Either a touch on the background or a click on a `SimpleButton` opens the arcade
 * screen, first calling `showInterstial` on Android. The button path also plays the button sound.
 * `show` routes input to the stage and starts the main menu music.
 */
package com.jalvanex.PenguinsAdventure.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.scenes.ClickEvent;
import com.jalvanex.PenguinsAdventure.scenes.JewelsStage;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class MainMenuScreen implements Screen, EventListener {
  private SimpleImage bg;
  private JewelsStage stage = new JewelsStage();

  public MainMenuScreen() {
    // Listening on the stage lets events bubbling up from any actor reach `handle`.
    stage.addListener(this);

    Group group = new Group();
    stage.addActor(group);

    // The group starts transparent, waits 0.2s, then fades to full opacity over 1s, so the whole
    // menu appears together.
    group.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(.2f), Actions.alpha(1, 1, Interpolation.fade)));

    bg = new SimpleImage(Assets.getPaUi(), "mainmenuscreen");
    bg.setBounds(0, 0, 480, 800);
    // Fires on press rather than release and returns true to consume the touch; unlike the button
    // path, no sound is played.
    bg.addListener(new ClickListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
          ((Doodle) Gdx.app).showInterstial();
        }
        Jewels.game.showArcadeScreen();
        return true;
      }
    });
    group.addActor(bg);

    SimpleButton play = new SimpleButton(PenguinsAdventureContaint.MAIN_SCREEN_PLAY) {
      // Per-button pulse state; `time` stays in [0,1) after each update.
      private float alpha;
      private float time;

      // Pulses the alpha between 0.4 and 1.0 once per second
      private void updateAlpha() {
        // Uses the global frame delta, so the pulse advances only on frames where the button is
        // drawn.
        time += Gdx.graphics.getDeltaTime();
        if (time >= 1) {
          // Modulo keeps only the fraction after a long frame; for example, 1.3 becomes 0.3.
          time %= 1;
        }

        // Rises for the first half-second and falls for the second: time 0.25 gives 0.7, 0.5 gives
        // 1.0, 0.75 gives 0.7 again.
        if (time <= .5f) {
          alpha = 0.4f + 1.2f * time;
        } else {
          alpha = 0.4f + 1.2f * (1 - time);
        }
      }

      @Override
      public void draw(SpriteBatch spriteBatch, float parentAlpha) {
        updateAlpha();
        Color c = getColor();
        // The computed alpha replaces the actor's color alpha on every draw, before the parent
        // draw applies `parentAlpha`.
        c.a = alpha;
        setColor(c);
        super.draw(spriteBatch, parentAlpha);
      }
    };
    play.setTexture(Assets.getPaUi(), "tap_to_play");
    play.setSize(PenguinsAdventureContaint.MAIN_SCREEN_ATLAS_TAP_TO_PLAY_WIDTH,
        PenguinsAdventureContaint.MAIN_SCREEN_ATLAS_TAP_TO_PLAY_HEIGHT);
    // Centres the button in the 480-wide layout, 50 units above the bottom.
    play.setPosition((480 - play.getWidth()) / 2, 50);
    play.setTouchableEdge(40);
    group.addActor(play);
  }

  /**
   * Any `SimpleButton` target qualifies; here that is only the play button. `stop()` halts further
   * propagation of the click.
   */
  private boolean handleClick(ClickEvent eventClick) {
    if (eventClick.getTarget() instanceof SimpleButton) {
      Audios.playSound(Audios.Button);

      if (Gdx.app.getType() == Application.ApplicationType.Android) {
        ((Doodle) Gdx.app).showInterstial();
      }
      Jewels.game.showArcadeScreen();
      eventClick.stop();
      return true;
    }
    return false;
  }

  private boolean handleInput(InputEvent event) {
    if (InputUtils.isBackKey(event)) {
      Jewels.game.back();
      return true;
    }
    return false;
  }

  @Override
  public void dispose() {
    stage.dispose();
  }

  @Override
  public boolean handle(Event event) {
    // Events of any other type return false and stay unhandled.
    if (event instanceof ClickEvent) {
      return handleClick((ClickEvent) event);
    } else if (event instanceof InputEvent) {
      return handleInput((InputEvent) event);
    }
    return false;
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
    Audios.playMusic(Audios.MainMenuMusic);
  }
}
