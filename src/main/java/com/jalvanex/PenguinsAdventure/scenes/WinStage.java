/*
 * Builds the level-complete overlay: a mask, background, banner, counting score, level label,
 * mission panel, close, retry and next buttons, and three star slots. onShow must run each time
 * the stage appears. It restarts the score count-up, resets the stars, animates as many as
 * Rules.Arcade.getStars awards and starts the win music. Clicks are dispatched on button id: retry
 * restarts the game stage, close exits the screen and next opens the confirm stage for the
 * following level. act measures time since onShow and, at 2.5 seconds, may set one rating flag in
 * the shared state.
 */
package com.jalvanex.PenguinsAdventure.scenes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.IntAction;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.assets.FontsFat;
import com.jalvanex.PenguinsAdventure.assets.Numbers;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.scenes.actions.PlaySoundAction;
import com.jalvanex.PenguinsAdventure.scenes.arcade.MissionActor;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;
import com.jalvanex.PenguinsAdventure.screens.GameScreen;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.utils.InputUtils;
import com.jalvanex.PenguinsAdventure.utils.PenguinsAdventureContaint;

public class WinStage extends JewelsStage implements EventListener,
		Dialog.Listener {

	public final GameScreen screen;
	private Mask mask;

	private ScoreActor score;

	/**
	 * Parallel arrays: entry i gives the position of star i, so both need at least three entries.
	 */
	private static final float[] starX = PenguinsAdventureContaint.WIN_STATE_STAR_POSITION_X;
	private static final float[] starY = PenguinsAdventureContaint.WIN_STATE_STAR_POSITION_Y;

	private SimpleImage[] stars;

	public WinStage(GameScreen screen) {
		this.screen = screen;

		addListener(this);

		mask = new Mask(0.7f);
		addActor(mask);
		
		SimpleImage backgroud = new SimpleImage(Assets.getPaUi(), "win_state01");
		backgroud.setSize(PenguinsAdventureContaint.WIN_STATE_BACKGROUND_WIDTH,
				PenguinsAdventureContaint.WIN_STATE_BACKGROUND_HEIGHT);
		backgroud.setPosition(PenguinsAdventureContaint.WIN_STATE_BACKGROUND_POSITION_X,
				PenguinsAdventureContaint.WIN_STATE_BACKGROUND_POSITION_Y);
		addActor(backgroud);

		SimpleImage title = new SimpleImage(Assets.getPaUi(), "win_state_banner");
		title.setSize(PenguinsAdventureContaint.WIN_STATE_BANNER_WIDTH,
				PenguinsAdventureContaint.WIN_STATE_BANNER_HEIGHT);
		title.setPosition(PenguinsAdventureContaint.WIN_STATE_BANNER_POSITION_X,
				PenguinsAdventureContaint.WIN_STATE_BANNER_POSITION_Y);
		addActor(title);
		
		score = new ScoreActor();

		score.setY(PenguinsAdventureContaint.WIN_STATE_SCORE_POSITION_Y);
		addActor(score);
		
		Level level = new Level();
		level.setPosition(480 - 185, PenguinsAdventureContaint.WIN_STATE_LEVEL_POSITION_Y);
		addActor(level);

		// These numeric ids are what handleClick switches on to tell the three buttons apart.
		SimpleButton close = Buttons.getBtnClose(12290);
		close.setPosition(PenguinsAdventureContaint.BUTTON_CLOSE_POSITION_X,
				PenguinsAdventureContaint.BUTTON_CLOSE_POSITION_Y);
		addActor(close);
		
		SimpleButton retry= Buttons.getBtnRetry(12289);
		addActor(retry);

		SimpleButton next = Buttons.getBtnNext(12288);
		addActor(next);
		
		MissionActor miss = new MissionActor();
		miss.setPosition(480 - 246, PenguinsAdventureContaint.WIN_STATE_MISSION_POSITION_Y);
		addActor(miss);
	
		stars = new SimpleImage[3];
		for (int i = 0; i < 3; i++) {
			// Stars start with no region; onShow assigns one before any star is revealed.
			SimpleImage star = new SimpleImage(null, false);
			star.setSize(PenguinsAdventureContaint.WIN_STATE_STAR_WIDTH,
					PenguinsAdventureContaint.WIN_STATE_STAR_HEIGHT);
			star.setPosition(starX[i], starY[i]);
			stars[i] = star;
			addActor(star);
		}

	}

	/**
	 * The button sound plays for every SimpleButton click, even an id not matched below, which
	 * then falls through to return false.
	 */
	private boolean handleClick(ClickEvent event) {
		if (event.getTarget() instanceof SimpleButton) {
			Audios.playSound(Audios.Button);
			switch (((SimpleButton) event.getTarget()).id) {
			case 12289:
				screen.getGameStage().restart();
				return true;
			case 12290:
              
				// The cast to Doodle relies on the Android application object being that class;
				// other platforms skip the ad calls and just exit.
				if(Gdx.app.getType() == Application.ApplicationType.Android){
					
					((Doodle) Gdx.app).showAdsBanner(false);
					((Doodle) Gdx.app).showInterstial();
				}
				screen.exit();
				return true;
			case 12288:
				// For example, after level 199 the confirm stage is shown and set to level 200.
				// After level 200 there is no next level, so the screen exits instead.
				if(ArcadeState.level < 200){
					screen.showConfirmStage();
					screen.getConfirmStage().setLevel(ArcadeState.level + 1);
				}else{
					screen.exit();
				}
				return true;
			}
		}

		return false;
	}

	private boolean handleInput(InputEvent event) {
		boolean handled = false;
		// The back key exits directly, like close but without the ad calls.
		if (InputUtils.isBackKey(event)) {
			Audios.playSound(Audios.Button);

			screen.exit();
			handled = true;
		}
		return handled;
	}

	/**
	 * Seconds since onShow reset this to zero. Accumulation stops once it reaches 2.5, so the
	 * check below runs on only one frame per showing.
	 */
	private float shownTime;

	@Override
	public void act(float delta) {
		super.act(delta);
		if (shownTime < 2.5f) {
			shownTime += delta;
			// At most one flag is set per showing: the first window that matches the level and
			// whose flag is still false. For example, at level 62 with rate2 false, rate2 becomes
			// true. Once rated is true, none are set.
			if (!Jewels.state.rated && shownTime >= 2.5f) {
				if (!Jewels.state.rate1 && ArcadeState.level >= 20
						&& ArcadeState.level <= 25)
					Jewels.state.rate1 = true;
				else if (!Jewels.state.rate2 && ArcadeState.level >= 60
						&& ArcadeState.level <= 65)
					Jewels.state.rate2 = true;
				else if (!Jewels.state.rate3 && ArcadeState.level >= 110
						&& ArcadeState.level <= 115)
					Jewels.state.rate3 = true;
			}
		}
	}

	@Override
	public void cancel() {

	}

	@Override
	public boolean handle(Event event) {
		if (event instanceof ClickEvent)
			return handleClick((ClickEvent) event);
		else if (event instanceof InputEvent)
			return handleInput((InputEvent) event);
		return false;
	}

	@Override
	public void hide() {
		mask.setOpacity(0.7f);
	}

	public void onShow() {
		score.onShow();
		
		// Each star is hidden, stripped of old actions, scaled to 8x and made transparent, so the
		// entrance animation starts from the same state on every show.
		for (int i = 0; i < 3; i++) {
			SimpleImage star = stars[i];
			star.setVisible(false);
			star.clearActions();
			star.setScale(8);
			star.getColor().a = 0;
		}
		TextureRegion starRegion = null;
		int stars = Rules.Arcade.getStars(ArcadeState.level,
				ArcadeState.score);
		
		if (stars == 1) {
			starRegion = Assets.getPaUi().findRegion("win_state_star");
		} else if (stars == 2) {
			starRegion = Assets.getPaUi().findRegion("win_state_star");
		} else if (stars == 3) {
			starRegion = Assets.getPaUi().findRegion("win_state_star");
		}

		// Star i waits 0.3 + 0.55·i seconds (0.3, 0.85, 1.4), becomes visible, fades in over 0.08s
		// while shrinking from 8x to 1x over 0.35s, then plays the star sound. The count from
		// getStars must not exceed 3, the array's size.
		for (int i = 0; i < stars; i++) {
			this.stars[i].setRegion(starRegion);
			this.stars[i].addAction(Actions.sequence(
					Actions.delay(.3f + .55f * i),
					Actions.visible(true),
					Actions.parallel(
							Actions.fadeIn(.08f, Interpolation.sineIn),
							Actions.scaleTo(1, 1, .35f, Interpolation.sineIn)),
					PlaySoundAction.playSound(Audios.StarsAppear)));
		}

		Audios.playMusic(Audios.WinMusic);

		Audios.playSound(Audios.ScoreAppear);
		
		// Resetting this re-arms the one-time rating check in act.
		shownTime = 0;
	}

	@Override
	public void select(int id) {
		// Choice 0 from the dialog marks the game as rated, which stops act from setting any
		// further rate flags.
		if (id == 0)
			Jewels.state.rated = true;
	}

	@Override
	public void show() {
		mask.setOpacity(Assets.maskOpacity2);
	}

	private static class ScoreActor extends Actor {

		/**
		 * Counts from 0 up to the state score. draw reads it every frame, so onShow must have run
		 * before the first draw.
		 */
		private IntAction intAction;

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			Numbers.draw(batch, String.valueOf(intAction.getValue()), 480 / 2,getY(), 30, Numbers.Align.Center);
			
		}

		public void onShow() {
			// The previous count-up is removed only while still attached here, so a repeated
			// onShow never leaves two counting actions running.
			if (intAction != null && intAction.getActor() == this) {
				removeAction(intAction);
			}
			intAction = Actions.action(IntAction.class);
			intAction.setStart(0);
			intAction.setEnd(Jewels.state.getScore());
			intAction.setDuration(.7f);
			intAction.setInterpolation(Interpolation.sineOut);
			addAction(intAction);
		}

	}

	private static class Font extends Actor {
		private String content;

		public void setContent(String content) {
			this.content = content;

		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			FontsFat.draw(batch, content, 480 / 2, getY(), 15, FontsFat.Align.Center);
		}
	}

	/**
	 * Draws the "Level" label and the level number at fixed coordinates centered near x 244,
	 * reading the number from Jewels.state on every draw.
	 */
	private static class Level extends Actor {
		private int level;

		public void setLevel(int level) {
			this.level = level;

		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			FontsFat.draw(batch, "Level", 480 / 2 + 4,
					PenguinsAdventureContaint.WIN_STATE_TEXT_LEVEL_POSITION_Y, 15,
					FontsFat.Align.Center);
			FontsFat.draw(batch, String.valueOf(Jewels.state.getLevel()),480 / 2 + 4,
					PenguinsAdventureContaint.WIN_STATE_NUMBER_LEVEL_POSITION_Y, 20,
					FontsFat.Align.Center);
		}
	}
}
