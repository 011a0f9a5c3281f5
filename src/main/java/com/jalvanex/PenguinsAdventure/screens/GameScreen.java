/*
 * Runs a game session: the game stage stays underneath, and at most one overlay (guide, lose,
 * pause, store, win or arcade confirm) sits on top of it. `visibleStages` keeps `gameStage` first
 * and the overlay, if any, second. `render` acts and draws them in that order, and `peek()` gives
 * the top one as the current stage. `showStage` rebuilds that list and sends input only to the
 * requested stage. The win, lose and pause variants then call `onShow`. The anonymous confirm
 * stage starts an arcade game with the selected items, and its back leaves the screen.
 */
package com.jalvanex.PenguinsAdventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.GuideStage;
import com.jalvanex.PenguinsAdventure.scenes.LoseStage;
import com.jalvanex.PenguinsAdventure.scenes.PauseStage;
import com.jalvanex.PenguinsAdventure.scenes.StoreStage;
import com.jalvanex.PenguinsAdventure.scenes.WinStage;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeConfirmStage;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

public class GameScreen implements Screen {
  private GameStage gameStage = new GameStage(this);
  private GuideStage guideStage = new GuideStage(this);
  private LoseStage loseStage = new LoseStage(this);
  private PauseStage pauseStage = new PauseStage(this);

  private StoreStage storeStage = new StoreStage(this);
  /**
   * Capacity 2 fits the most this list holds: the game stage plus one overlay.
   */
  private Array<Stage> visibleStages = new Array<Stage>(2);
  private WinStage winStage = new WinStage(this);

  public GameScreen() {
    visibleStages.add(gameStage);
  }

  /**
   * Clearing first stops overlays from stacking: showing pause while win is up leaves [game,
   * pause], and passing `gameStage` leaves just [game]. Only the requested stage gets input, so
   * the game below an overlay receives no touches.
   */
  private void showStage(Stage stage) {
    visibleStages.clear();
    visibleStages.add(gameStage);
    if (stage != gameStage) {
      visibleStages.add(stage);
    }

    Gdx.input.setInputProcessor(stage);
    updateAds();
  }

  /**
   * Returns at once when `adFree` is set; otherwise it branches on the top stage.
   */
  private void updateAds() {
    if (Jewels.state.adFree) {
      return;
    }

    Stage stage = getCurrentStage();
    if (stage == pauseStage || stage == winStage) {

    } else if (stage == loseStage) {
    }
  }

  @Override
  public void dispose() {
    gameStage.dispose();
    pauseStage.dispose();
    loseStage.dispose();
    winStage.dispose();
    guideStage.dispose();
    storeStage.dispose();
    confirmStage.dispose();
  }

  public void exit() {
    Jewels.game.back();
    Jewels.state.update();

    Jewels.state.setMode(null);
  }

  /**
   * The list is never empty, because both the constructor and `showStage` add `gameStage`, so this
   * returns the overlay if shown, else the game stage.
   */
  public Stage getCurrentStage() {
    return visibleStages.peek();
  }

  public GameStage getGameStage() {
    return gameStage;
  }

  public GuideStage getGuideStage() {
    return guideStage;
  }

  @Override
  public void hide() {
    Gdx.input.setInputProcessor(null);
  }

  /**
   * Auto-pauses only while no overlay is up and time is the limit, either in time mode or in
   * arcade with a time limit; other games are left running.
   */
  @Override
  public void pause() {
    if (getCurrentStage() == gameStage) {
      if (Jewels.state.isTimeMode() || (Jewels.state.isArcadeMode() && ArcadeState.type.limit == Rules.LimitType.Time)) {
        showPauseStage();
      }
    }
  }

  @Override
  public void render(float delta) {
    // Every visible stage acts, so the game underneath keeps animating behind an overlay.
    for (Stage stage : visibleStages) {
      stage.act(delta);
    }

    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

    for (Stage stage : visibleStages) {
      stage.draw();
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
    // Reuses the top stage, so coming back to this screen restores input to the overlay that was
    // showing.
    Gdx.input.setInputProcessor(visibleStages.peek());
    updateAds();
  }

  public void showGameStage() {
    showStage(gameStage);
  }

  public void showGuideStage() {
    showStage(guideStage);
  }

  public void showLoseStage() {
    showStage(loseStage);
    // `onShow` runs after `showStage`, so the stage is already visible and holds input.
    loseStage.onShow();
  }

  public void showPauseStage() {
    showStage(pauseStage);
    pauseStage.onShow();
  }

  public void showStoreStage() {
    showStage(storeStage);
  }

  public void showWinStage() {
    showStage(winStage);
    winStage.onShow();
  }

  /**
   * Built with a null screen; its Play and back behaviour is overridden here to reach this screen
   * through `GameScreen.this`.
   */
  ArcadeConfirmStage confirmStage = new ArcadeConfirmStage(null) {
    @Override
    protected void onPlayClicked() {
      // Play does nothing for levels above 200.
      if (ArcadeState.level <= 200) {
        // Items are stored in `ArcadeState` before `start`, so the new game sees them; `resetItem`
        // runs only after the game has started.
        ArcadeState.setItems(selectedItems);
        GameScreen.this.getGameStage().start(Rules.Mode.Arcade, true);

        resetItem();
      }
    }

    @Override
    protected void back() {
      GameScreen.this.exit();
    }
  };

  public void showConfirmStage() {
    showStage(confirmStage);
  }

  public ArcadeConfirmStage getConfirmStage() {
    return confirmStage;
  }
}
