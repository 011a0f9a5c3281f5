/*
 * Hinter draws a pulsing glow over one gem for at most 1.5 s. hint starts or restarts it, and act
 * advances the time. act drops the gem when the time is up, when the gem is matched, or when the
 * gem has left its parent. draw skips whenever there is no gem or no hint region.
 */
package com.jalvanex.PenguinsAdventure.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;

/**
 * Pulses a glow over a gem, in board coordinates, and then hides.
 */
public class Hinter extends Actor {

	// about 3 pulses in 1.5 s
	private static final float DURATION = 1.5f;
	private static final int PULSES = 3;

	private Gem gem;
	private float time;

	public Hinter() {
		setTouchable(Touchable.disabled);
	}

	/** Shows the hint on the gem; a new call restarts it. */
	public void hint(Gem gem) {
		this.gem = gem;
		time = 0;
	}

	void stop() {
		gem = null;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (gem != null) {
			time += delta;
			// stops early once the gem is doomed or gone
			if (time >= DURATION || gem.isMatched() || gem.getParent() == null) {
				gem = null;
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (gem == null) return;
		TextureRegion region = HinterAssets.get();
		if (region == null) return;
		// k = (1 - cos(2π·3·t/1.5))/2 goes 0→1→0 three times. At t = 0.25, k = 1, so alpha is full
		// and scale is 1.15.
		float k = (1 - MathUtils.cos(MathUtils.PI2 * PULSES * time / DURATION)) / 2;
		float scale = 1 + 0.15f * k;
		batch.setColor(1, 1, 1, k * getColor().a * parentAlpha);
		batch.draw(region, gem.getX(), gem.getY(), Cells.SIZE / 2, Cells.SIZE / 2,
				Cells.SIZE, Cells.SIZE, scale, scale, 0);
		batch.setColor(Color.WHITE);
	}

	private static class HinterAssets implements AssetUsage {

		static {
			Assets.registerUsage(new HinterAssets());
		}

		private static TextureRegion hint;

		@Override
		public void disposeAssets() {
			hint = null;
		}

		static TextureRegion get() {
			if (hint == null) {
				// The region is fetched on first use. disposeAssets nulls it, so the next call
				// fetches it again.
				hint = Assets.getPaGem().findRegion("hint");
			}
			return hint;
		}
	}
}
