/*
 * Plays an animation at a point for a set time and then applies a transformation to a gem. create
 * fills an instance taken from Pools and adds it to the stage; act adds up frame time and, once it
 * passes the duration, removes the actor, calls transform on the stored Transformable with the
 * stored gem, and frees the instance back to the pool.
 */
package com.jalvanex.PenguinsAdventure.scenes.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.graphics.GraphicsUtils;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.game.Transformable;

public class TransformAnimationEffect extends Actor implements Pool.Poolable {
	private Animation animation;
	private float duration;
	private float time;
	private Transformable transformable;
	private Gem gem;

	public static void create(Animation animation, float duration, float centerX, float centerY, float rotation, Transformable transformable, Gem gem) {
		TransformAnimationEffect effect = Pools.obtain(TransformAnimationEffect.class);
		effect.setAnimation(animation);
		effect.setDuration(duration);
		effect.setX(centerX);
		effect.setY(centerY);
		effect.setRotation(rotation);
		effect.setTransformable(transformable);
		effect.setGem(gem);
		GameStage.get().addEffect(effect, 1);
	}

	public void act(float delta) {
		super.act(delta);
		this.time += delta;
		if (this.time > this.duration) {
			// Removing before freeing keeps an instance from staying on the stage while the pool
			// may hand it out again.
			this.remove();
			this.transformable.transform(this.gem);
			Pools.free(this);
		}

	}

	public void draw(SpriteBatch batch, float alpha) {
		// The key frame is chosen from the time accumulated in act, drawn centered on the actor
		// position with its rotation.
		GraphicsUtils.drawCentered(batch, this.animation.getKeyFrame(this.time), this.getX(), this.getY(), this.getRotation());
	}

	public void reset() {
		// Clearing time makes a reused instance start from the first frame; transformable and gem
		// are set again by create.
		this.time = 0.0F;
		this.animation = null;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setTransformable(Transformable transformable) {
		this.transformable = transformable;
	}

	public void setGem(Gem gem) {
		this.gem = gem;
	}
}
