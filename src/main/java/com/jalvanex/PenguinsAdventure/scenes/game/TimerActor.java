/*
 * Ten-second timer overlay made of a 480-by-480 clock image with a minute hand. The hand turns
 * once while the whole group shrinks to nothing and then hides. init() must be called to start
 * each run. draw() advances the hand from frame time and keeps double scoring switched on until
 * the elapsed time reaches DURATION.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.rules.score.Score;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleImage;

public class TimerActor extends Group {
	private static final int DURATION = 10;
	private float passTime;
	private float rotation;
	private Actor clock_minute, clock;

	Animation animation;

	public TimerActor() {
		Texture texture = Assets.newTexture("loading.png");
		TextureRegion[] frames = new TextureRegion[4];
		int[] xpos = { 133, 144, 155, 166 };
		for (int index = 0; index < frames.length; index++) {
			frames[index] = new TextureRegion(texture, xpos[index], 32);
		}

		animation = new Animation(2f, frames);
		
        setX(0);
        setY(0);
        
		// The origin sits at the clock's centre, so the scaleTo in init() shrinks toward the
		// middle of the 480-unit face.
		setOrigin(240, 240);
		
		clock = new SimpleImage(Assets.getPaGame(), "item_clock");
		clock.setBounds(0f,  0f,  480f,  480f);
		addActor(clock);
		
		clock_minute = new SimpleImage(Assets.getPaGame(), "item_clock_minute");
		clock_minute.setBounds(240-14f,  240-20f,  28f,  243f);
		// The hand's pivot is 14,20 inside its own bounds, and with bounds starting at 226,220
		// that pivot lands on 240,240, the clock centre.
		clock_minute.setOrigin(14, 20);
		addActor(clock_minute);
	}

	public void init() {
		passTime = 0;
		rotation  = 0;
		setVisible(true);
		setScale(1.0f);
		addAction(Actions.sequence(Actions.scaleTo(0, 0, DURATION), new Action(){
			@Override
			public boolean act(float delta) {
				TimerActor.this.setVisible(false);
				return true;
			}
		}));
	}
		
	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		passTime += Gdx.graphics.getDeltaTime();
		System.out.println(passTime);
		// One full turn per DURATION: at 60 frames a second each frame adds about 1/60 / 10 × 360
		// = 0.6 degrees. Negating the value makes the hand turn clockwise.
		rotation += Gdx.graphics.getDeltaTime() / DURATION * 360;
		clock_minute.setRotation(-rotation);
		// Children are drawn at a fixed half alpha, whatever parentAlpha is.
		super.draw(spriteBatch, 0.5f);

		// beginDoubleScore is called on every drawn frame. Once passTime reaches 10 seconds,
		// endDoubleScore follows it in the same frame.
		Score.beginDoubleScore();
		if (passTime >= DURATION) {
			Score.endDoubleScore();
		}
	}
}
