/*
 * Inventory item that turns a plain gem into one of two other types after a short transform
 * animation. use checks the touched cell and the flame count and starts a TransformAnimationEffect
 * with this button as the Transformable; the effect calls transform when it ends, which changes
 * the gem and only then spends a flame.
 */
package com.jalvanex.PenguinsAdventure.scenes.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.Doodle;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.effects.TransformAnimationEffect;

public class FlameButton extends IceButton implements Transformable {
	public FlameButton(int id, boolean enableGrid) {
		super(id, enableGrid);
	}

	String getTextureString() {
		return "inv_game_flame";
	}

	public int getItemCount() {
		return Jewels.state.flameCount;
	}

	public boolean use(int x, int y) {
		Gem gem = ((GameStage) this.getStage()).getBoard().cell(x, y).gem();
		// Only gems of type 0 can be transformed; an empty cell or any other type refuses the use.
		if (gem != null && gem.type() == 0) {
			if (Jewels.state.flameCount <= 0) {
				return false;
			} else {
				// first six frames of the transform effect
				Array<TextureAtlas.AtlasRegion> originRegions = Assets.getPaEffect().findRegions("transform");
				// Needs at least six "transform" regions; six frames of 0.05 s span exactly the
				// 0.3 s effect duration passed below.
				TextureRegion[] regions = new TextureRegion[6];
				for (int i = 0; i < 6; i++) {
					regions[i] = originRegions.get(i);
				}
				Animation animation = new Animation(0.05F, regions);
				TransformAnimationEffect.create(animation, 0.3F, gem.cell().getX() + 30.0F, gem.cell().getY() + 30.0F, 0.0F, this, gem);
				Audios.playSound(Audios.AddLightning);
				return true;
			}
		} else {
			return false;
		}
	}

	public void transform(Gem gem) {
		// MathUtils.random(1) yields 0 or 1, so types 2 and 3 are equally likely.
		int type = MathUtils.random(1) == 0 ? 2 : 3;
		gem.setType(type);
		Jewels.state.flameCount--;
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			((Doodle) Gdx.app).track("item", "use", "lightGem", -1L);
		}

	}

	public int count() {
		return Jewels.state.flameCount;
	}
}
