/*
 * Gem is one actor tied to a board cell, with a type and colour that decide how it matches and how
 * it is drawn. Each frame, act pulls the gem toward its cell and stamps landTick on arrival. It
 * uses a sine-eased tween when the gem is off its column or below the cell, and a capped fall
 * otherwise. update runs the stay, split and trigger countdowns: split shows the break and scores,
 * and trigger marks the gem matched and fires its effect. The board may remove a gem only when
 * readyToRemove holds. Fragments is the pooled break animation, and GemAssets is a lazy region
 * cache shared by every gem.
 */
package com.jalvanex.PenguinsAdventure.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.rules.effects.Effects;
import com.jalvanex.PenguinsAdventure.rules.score.Score;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;

/**
 * A gem on the board. Types: 0 normal, 1 flame, 2/3 lightning (horizontal/vertical), 4 hyper,
 * 5/6 objects of kind 1/2, 8 clock, 9 cracker. Colours 0..6; 7 means no colour.
 */
public class Gem extends Actor {

	static final int NORMAL = 0;
	static final int FLAME = 1;
	static final int LIGHTNING_H = 2;
	static final int LIGHTNING_V = 3;
	static final int HYPER = 4;
	static final int OBJECT1 = 5;
	static final int OBJECT2 = 6;
	static final int CLOCK = 8;
	static final int CRACKER = 9;
	static final int NO_COLOR = 7;

	// falling, px/s² and px/s
	private static final float GRAVITY = 1500f;
	private static final float MAX_SPEED = 900f;
	/**
	 * Length of a jolt. draw scales the offset by sin(PI * joltTime / JOLT_TIME), so the push
	 * rises from 0 to full at half time and falls back to 0.
	 */
	private static final float JOLT_TIME = 0.15f;

	/**
	 * The swap this gem is part of, or null.
	 */
	public Swap swap;

	private final Board board;
	Cell cell;
	private int type;
	private int color;

	private boolean matched;
	/**
	 * Count of holders keeping the gem on the board. Removal waits while it is above 0, and
	 * releaseRef never takes it below 0.
	 */
	private int refs;
	/**
	 * Seconds the gem must still keep its cell. It counts down in update and may end slightly
	 * negative, which busy treats as over.
	 */
	private float stay;

	private boolean splitPending;
	private boolean splitDone;
	private float splitDelay;
	/**
	 * A negative value means the split only shows the break and adds no score.
	 */
	private int splitScore;

	private boolean triggered;
	private boolean triggerPending;
	private float triggerDelay;
	private Gem related;

	/** an object sliding out at the bottom */
	boolean collected;
	/** board tick of the last landing */
	int landTick;

	private float speed;
	private float tweenTime, tweenDuration, fromX, fromY;
	private float joltX, joltY, joltTime;

	Gem(Board board, int type, int color) {
		this.board = board;
		this.type = type;
		this.color = color;
		setSize(Cells.SIZE, Cells.SIZE);
		setOrigin(Cells.SIZE / 2, Cells.SIZE / 2);
		setTouchable(Touchable.disabled);
	}

	public int type() {
		return type;
	}

	/** Changes type and look only. */
	public void setType(int type) {
		this.type = type;
	}

	public int color() {
		// Hyper and object gems report NO_COLOR whatever colour they were built with. So they
		// never share a colour with other gems, and breakVisual spawns no fragments for them.
		return (type == HYPER || isObject()) ? NO_COLOR : color;
	}

	public boolean isObject() {
		return type == OBJECT1 || type == OBJECT2;
	}

	/** Can form runs of a colour. */
	boolean matchable() {
		return type == NORMAL || type == FLAME || type == LIGHTNING_H || type == LIGHTNING_V
				|| type == CLOCK || type == CRACKER;
	}

	boolean isSpecial() {
		return type == FLAME || type == LIGHTNING_H || type == LIGHTNING_V || type == CLOCK
				|| type == CRACKER;
	}

	public boolean movable() {
		// All five must hold. A gem that is matched, animating, in a swap, unplaced or on a locked
		// cell cannot be picked up.
		return !matched && !isMoving() && swap == null && cell != null && !cell.locked();
	}

	public boolean isMatched() {
		return matched;
	}

	public void setMatched(boolean matched) {
		this.matched = matched;
	}

	public void addRef() {
		refs++;
	}

	public void releaseRef() {
		if (refs > 0) refs--;
	}

	boolean held() {
		return refs > 0;
	}

	/** Keeps the gem in its cell for at least seconds from now. */
	public void stay(float seconds) {
		// Takes the larger wait, so a shorter later request never cuts an existing one: stay(0.5)
		// then stay(0.2) still waits 0.5 s.
		stay = Math.max(stay, seconds);
	}

	/**
	 * After delay, plays the break visual and, if score >= 0, adds the score. The removal waits
	 * for the board.
	 */
	public void split(float delay, int score) {
		// Only the first call counts. Later calls are ignored even with another delay or score, so
		// the gem breaks and scores once.
		if (splitPending || splitDone) return;
		splitPending = true;
		splitDelay = delay;
		splitScore = score;
	}

	/** Fires the gem's effect after delay, at most once. */
	public void trigger(float delay, Gem related) {
		// Marking the gem matched at once stops it from moving or being matched again while its
		// trigger delay runs.
		if (triggered) return;
		triggered = true;
		setMatched(true);
		triggerPending = true;
		triggerDelay = delay;
		this.related = related;
	}

	public float getCenterX() {
		return getX() + Cells.SIZE / 2;
	}

	public float getCenterY() {
		return getY() + Cells.SIZE / 2;
	}

	public Cell cell() {
		return cell;
	}

	public Board board() {
		return board;
	}

	public int u() {
		return cell.u;
	}

	public int v() {
		return cell.v;
	}

	public boolean isMoving() {
		// Collected gems are left out of the position test because they slide away from their cell
		// on purpose.
		return tweenDuration > 0
				|| (cell != null && !collected && (getX() != cell.getX() || getY() != cell.getY()));
	}

	/** Timers still running: stay, split or trigger. */
	boolean busy() {
		return stay > 0 || splitPending || triggerPending;
	}

	boolean readyToRemove() {
		// Matched alone is not enough: the gem also needs no refs and no stay, split or trigger
		// timer pending.
		return matched && refs == 0 && !busy();
	}

	/** Moves to the cell in a straight line in duration seconds (swaps, shuffles). */
	void moveTo(float duration) {
		// The tween starts from the current position, but act reads the target from the cell every
		// frame. A cell change mid-tween therefore redirects the move.
		fromX = getX();
		fromY = getY();
		tweenTime = 0;
		tweenDuration = duration;
	}

	/** Visual push of the firework, draw offset only. */
	void jolt(float dx, float dy) {
		joltX = dx;
		joltY = dy;
		joltTime = JOLT_TIME;
	}

	/** Timers, run by the board after act. */
	void update(float delta) {
		if (stay > 0) stay -= delta;
		if (splitPending) {
			splitDelay -= delta;
			// The test uses <= 0, so a split with delay 0 fires on the very next update.
			if (splitDelay <= 0) {
				splitPending = false;
				splitDone = true;
				breakVisual();
				if (splitScore >= 0) {
					Score.addScore(splitScore, getCenterX(), getCenterY(), color());
				}
			}
		}
		if (triggerPending) {
			triggerDelay -= delta;
			if (triggerDelay <= 0) {
				triggerPending = false;
				Gem r = related;
				// related is cleared before the effect fires, so the gem keeps no reference to the
				// other gem afterwards.
				related = null;
				// The effect acts on the board's next frame: the gem holds its cell until then, so
				// the gem falling in above is not hit too.
				stay(0.25f);
				Effects.trigger(this, r);
			}
		}
	}

	/** The default break when the gem was never split. */
	void breakIfNeeded() {
		// splitDone prevents a second fragment burst after a split already showed one, and
		// collected objects leave without a break.
		if (!splitDone && !collected) breakVisual();
	}

	private void breakVisual() {
		setVisible(false);
		// Only colours 0..6 have fragment regions, so colourless gems just vanish.
		if (color() < NO_COLOR) {
			Fragments fragments = Fragments.pool.obtain();
			fragments.setup(this);
			GameStage.get().addEffect(fragments, 0);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (joltTime > 0) joltTime -= delta;
		// The jolt still decays for detached or collected gems, but they are no longer pulled
		// toward a cell.
		if (cell == null || collected) return;
		float tx = cell.getX();
		float ty = cell.getY();
		if (tweenDuration > 0) {
			tweenTime += delta;
			// a is clamped to 1 so the gem ends exactly on the cell. With the sine ease, a = 0.5
			// gives k = 0.5, the halfway point.
			float a = Math.min(1, tweenTime / tweenDuration);
			float k = Interpolation.sine.apply(a);
			setPosition(fromX + (tx - fromX) * k, fromY + (ty - fromY) * k);
			// Arrival ends the tween, drops any fall speed and records the board tick of the
			// landing.
			if (a >= 1) {
				tweenDuration = 0;
				speed = 0;
				landTick = board.tick;
			}
		} else if (getX() != tx || getY() < ty) {
			// not straight above its cell: go there in a line
			moveTo(0.15f);
		} else if (getY() > ty) {
			// The speed grows by GRAVITY * delta up to MAX_SPEED. At 60 fps the first frame gives
			// 25 px/s and a drop of about 0.42 px.
			speed = Math.min(speed + GRAVITY * delta, MAX_SPEED);
			float y = getY() - speed * delta;
			// The position snaps to the cell instead of overshooting, and the landing is recorded.
			if (y <= ty) {
				y = ty;
				speed = 0;
				landTick = board.tick;
			}
			setY(y);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// load returns at once after the first call, since the regions stay cached until
		// disposeAssets.
		GemAssets.load();
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float x = getX();
		float y = getY();
		if (joltTime > 0) {
			float k = MathUtils.sin(MathUtils.PI * joltTime / JOLT_TIME);
			x += joltX * k;
			y += joltY * k;
		}
		TextureRegion base;
		TextureRegion overlay = null;
		switch (type) {
			case HYPER:
				base = GemAssets.hyper;
				break;
			case OBJECT1:
				base = GemAssets.objects[0];
				break;
			case OBJECT2:
				base = GemAssets.objects[1];
				break;
			default:
				// Math.min keeps the index inside the array: a colour past the last region uses
				// the last region.
				base = GemAssets.gems[Math.min(color, GemAssets.gems.length - 1)];
				if (type == FLAME) overlay = GemAssets.flame;
				else if (type == LIGHTNING_H) overlay = GemAssets.lightningH;
				else if (type == LIGHTNING_V) overlay = GemAssets.lightningV;
				else if (type == CLOCK) overlay = GemAssets.clock;
				else if (type == CRACKER) overlay = GemAssets.cracker;
				break;
		}
		draw(batch, base, x, y);
		draw(batch, overlay, x, y);
		// The batch colour is reset to white so the next actor is not tinted.
		batch.setColor(Color.WHITE);
	}

	private void draw(SpriteBatch batch, TextureRegion region, float x, float y) {
		// A null region draws nothing, which covers gem types with no overlay.
		if (region != null) {
			batch.draw(region, x, y, getOriginX(), getOriginY(), getWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
		}
	}

	/**
	 * Break animation: four pieces of the gem's colour fly apart and fade.
	 */
	private static class Fragments extends Actor implements Pool.Poolable {

		private static final float LIFE = 0.5f;
		private static final float PIECE = 30;

		/**
		 * Fragments are reused through this pool. act frees each one back after LIFE seconds.
		 */
		static final Pool<Fragments> pool = new Pool<Fragments>() {
			@Override
			protected Fragments newObject() {
				return new Fragments();
			}
		};

		private final float[] vx = new float[4];
		private final float[] vy = new float[4];
		private TextureRegion region;
		private float time;

		void setup(Gem gem) {
			GemAssets.load();
			setPosition(gem.getX(), gem.getY());
			setTouchable(Touchable.disabled);
			// NO_COLOR would clamp to the last region, but breakVisual only calls setup for
			// colours below NO_COLOR.
			region = GemAssets.fragments[Math.min(gem.color(), GemAssets.fragments.length - 1)];
			time = 0;
			for (int i = 0; i < 4; i++) {
				// Even pieces (0, 2) fly left and odd pieces (1, 3) fly right, each at 60 to 160
				// px/s.
				vx[i] = (i % 2 == 0 ? -1 : 1) * MathUtils.random(60f, 160f);
				// Pieces 2 and 3, the upper half, get an extra 100 px/s upward on top of a random
				// 100 to 220.
				vy[i] = (i < 2 ? 0 : 100) + MathUtils.random(100f, 220f);
			}
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			time += delta;
			// The actor leaves the stage and returns to the pool once its half second is over.
			if (time > LIFE) {
				remove();
				pool.free(this);
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			if (region == null) return;
			// Alpha falls linearly from 1 to 0 over LIFE.
			batch.setColor(1, 1, 1, Math.max(0, 1 - time / LIFE) * parentAlpha);
			for (int i = 0; i < 4; i++) {
				float x = getX() + (i % 2) * PIECE + vx[i] * time;
				// Pieces start on the four 30 px quarters of the cell. The -600 t² term pulls them
				// down with an acceleration of 1200 px/s².
				float y = getY() + (i / 2) * PIECE + vy[i] * time - 600f * time * time;
				batch.draw(region, x, y, PIECE, PIECE);
			}
			batch.setColor(Color.WHITE);
		}

		@Override
		public void reset() {
			// The region is dropped on reuse, so a pooled piece draws nothing until setup runs
			// again.
			region = null;
			clearActions();
		}
	}

	private static class GemAssets implements AssetUsage {

		static {
			// Registering on class load lets Assets call disposeAssets, which empties the cache so
			// load refetches the regions.
			Assets.registerUsage(new GemAssets());
		}

		private static TextureRegion[] gems;
		private static TextureRegion[] fragments;
		private static TextureRegion[] objects;
		private static TextureRegion flame, lightningH, lightningV, clock, cracker, hyper;

		@Override
		public void disposeAssets() {
			gems = null;
			fragments = null;
			objects = null;
			flame = lightningH = lightningV = clock = cracker = hyper = null;
		}

		static void load() {
			if (gems != null) return;
			TextureAtlas atlas = Assets.getPaGem();
			flame = atlas.findRegion("gem_flame");
			lightningH = atlas.findRegion("gem_lightning_h");
			lightningV = atlas.findRegion("gem_lightning_v");
			clock = atlas.findRegion("gem_clock");
			cracker = atlas.findRegion("gem_cracker");
			hyper = atlas.findRegion("gem_hyper");
			objects = new TextureRegion[] {atlas.findRegion("object", 0), atlas.findRegion("object", 1)};
			TextureAtlas fragmentAtlas = Assets.getPaFragment();
			// Both arrays are indexed by colour 0..6.
			fragments = new TextureRegion[7];
			TextureRegion[] regions = new TextureRegion[7];
			for (int i = 0; i < 7; i++) {
				fragments[i] = fragmentAtlas.findRegion("fragment", i);
				regions[i] = atlas.findRegion("gem", i);
			}
			// set last: it marks the cache as loaded
			gems = regions;
		}
	}
}
