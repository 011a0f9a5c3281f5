/*
 * Shows a score as a row of digit images that drifts upward and fades out, after which
 * FreeAction.free() runs as the last step. create takes an instance from Pools, init stores the
 * digits, position and tint and queues the motion and fade actions, and draw looks each digit up
 * in a region list that the nested asset holder caches lazily and drops when Assets disposes its
 * users.
 */
package com.jalvanex.PenguinsAdventure.scenes.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.actions.FreeAction;

public class ScoreEffect extends Actor implements Pool.Poolable {
	private static class ScoreAssets implements AssetUsage {
		/**
		 * Cached "float_score" regions in atlas index order, so position n holds the image for
		 * digit n; null until first use and again after disposeAssets.
		 */
		private static Array floatNumbers;

		public ScoreAssets() {
			// do nothing
		}

		public static TextureRegion getFloatScore(int number) {
			if (floatNumbers == null)
				floatNumbers = Assets.getPaGame().findRegions("float_score");

			return (TextureRegion) floatNumbers.get(number);
		}

		@Override
		public void disposeAssets() {
			floatNumbers = null;
		}

		static {
			// Registering when the holder class loads lets Assets call disposeAssets later, which
			// nulls the cache so the next lookup fetches from the current atlas.
			Assets.registerUsage(new ScoreAssets());
		}
	}

	private static final Color[] colors;
	private static final float numberWidth;
	private static final float numberHeight;
	private String scoreString;

	public static void create(int score, float x, float y, int index) {
		ScoreEffect effect = Pools.obtain(ScoreEffect.class);
		effect.init(score, x, y, index);
		// Passes 3 to addEffect, where TransformAnimationEffect passes 1.
		GameStage.get().addEffect(effect, 3);
	}

	private static int indexOf(char character) {
		// Subtracting the code of '0' (48) maps '0'..'9' to 0..9, e.g. '7' gives 7; only digit
		// characters land in that range.
		return character - 48;
	}

	private static Color rgb(int r, int g, int b) {
		return new Color((float) r / 255.0F, (float) g / 255.0F, (float) b / 255.0F, 1.0F);
	}

	public void draw(SpriteBatch batch, float alpha) {
		float oldBits = batch.getColor().toFloatBits();
		Color color = this.getColor();
		// The actor alpha is multiplied by the parent alpha, so both the fade action and any
		// parent fade apply; the packed color saved above is restored after the digits.
		batch.setColor(color.r, color.g, color.b, color.a * alpha);
		float stringLength = numberWidth * (float) this.scoreString.length();
		// The start is shifted left by 18 units per digit while each digit advances 30: for 250,
		// stringLength is 54 and the digits land at x-54, x-24 and x+6.
		float originX = this.getX() - 1.0F * stringLength;
		float originY = this.getY() - 11.5F;
		int i = 0;

		for (int len = this.scoreString.length(); i < len; ++i) {
			TextureRegion numberImage = ScoreAssets.getFloatScore(indexOf(this.scoreString.charAt(i)));
			batch.draw(numberImage, originX, originY);
			originX += 30.0F;
		}

		batch.setColor(oldBits);
	}

	/**
	 * Nothing to clear, because init overwrites the digits, position and color on every reuse.
	 */
	public void reset() {
		//do nothing
	}

	public void init(int score, float centerX, float centerY, int color) {
		this.scoreString = String.valueOf(score);
		this.setPosition(centerX, centerY);
		// color indexes colors, so it must be 0..7, where 7 is plain white.
		this.setColor(colors[color]);
		// Moves up 80 units over 0.8 s; the fade starts 0.3 s in and lasts 0.5 s, so both finish
		// together before FreeAction.free() runs.
		this.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0.0F, 80.0F, 0.8F),
				Actions.delay(0.3F, Actions.fadeOut(0.5F))), FreeAction.free()));
	}

	static {
		colors = new Color[] {rgb(215, 120, 189), rgb(240, 238, 236), rgb(66, 222, 237), rgb(211, 201, 25), rgb(251, 20, 20),
				rgb(250, 174, 59), rgb(95, 59, 255), Color.WHITE};
		numberWidth = 18.0F;
		numberHeight = 39.0F;
	}
}
