/*
 * Models one board cell as a non-touchable actor that keeps its gem link and layered floor state:
 * a box on top, else an ice or chain lock, else up to three brick plies. Hits arrive through
 * match, either at once or after a delay counted down by update, and each hit strips exactly one
 * layer, feeding Board's ice and goal checks. The floor draws below the gems, and the overlay
 * draws above them through Board's Overlay. The atlas regions for both are cached statically in
 * CellAssets.
 */
package com.jalvanex.PenguinsAdventure.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.FloatArray;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

/**
 * One of the 64 board cells, at (60u, 60v) in board coordinates. It owns at most one gem and
 * carries the floor state of the layout: bricks (plies), walls, and one ice/chain lock or a box.
 */
public class Cell extends Actor {

	static final int LOCK_NONE = 0;
	static final int LOCK_ICE = 1;
	static final int LOCK_CHAIN = 2;

	// wall strip thickness
	private static final float WALL = 12;

	/**
	 * Grid column and row, from which the bounds are set once.
	 */
	final int u;
	final int v;
	private final Board board;

	boolean enabled;
	int plies;
	boolean wallTop;
	boolean wallRight;
	int prop;
	int lock;
	boolean box;
	Gem gem;

	/**
	 * delays of the hits still to come
	 */
	private final FloatArray hits = new FloatArray(4);

	Cell(Board board, int u, int v) {
		this.board = board;
		this.u = u;
		this.v = v;
		setBounds(u * Cells.SIZE, v * Cells.SIZE, Cells.SIZE, Cells.SIZE);
		setTouchable(Touchable.disabled);
		reset();
	}

	/** Back to a plain enabled cell without gem. */
	void reset() {
		enabled = true;
		plies = 0;
		wallTop = false;
		wallRight = false;
		prop = 0;
		lock = LOCK_NONE;
		box = false;
		gem = null;
		hits.clear();
	}

	public Gem gem() {
		return gem;
	}

	/**
	 * One hit on the cell floor after delay seconds. It does not remove the gem.
	 */
	public void match(float delay) {
		// Disabled cells ignore hits, and a delay of zero or less applies the hit immediately.
		if (!enabled) return;
		if (delay <= 0) {
			hit();
		} else {
			hits.add(delay);
		}
	}

	/** Counts the pending hits down and applies the due ones. */
	void update(float delta) {
		// Walked backwards so removals don't skip entries. A hit fires in the frame its delay runs
		// out, and any overshoot is dropped.
		for (int i = hits.size - 1; i >= 0; i--) {
			float left = hits.get(i) - delta;
			if (left <= 0) {
				hits.removeIndex(i);
				hit();
			} else {
				hits.set(i, left);
			}
		}
	}

	boolean hasPendingHits() {
		return hits.size > 0;
	}

	/** Gems may fall into this cell. */
	boolean fillable() {
		// Locked or boxed cells keep their gem in place: fall passes over them and refills never
		// target them.
		return enabled && !box && lock == LOCK_NONE;
	}

	/** The cell holds a gem when the board is full. */
	boolean holdsGem() {
		// Unlike fillable, a locked cell counts here, so generate and restore give it a gem.
		return enabled && !box;
	}

	boolean locked() {
		return lock != LOCK_NONE;
	}

	/** Removes the top-most layer: box, then lock, then one brick ply. */
	private void hit() {
		// Example: a chained cell with 2 plies needs three hits. The first removes the chain, the
		// second drops a ply to 1, and the third drops it to 0, which counts one flip.
		if (box) {
			box = false;
			Audios.playSound(Audios.BoxBreak);
		} else if (lock == LOCK_CHAIN) {
			lock = LOCK_NONE;
			Audios.playSound(Audios.ChainBreak);
		} else if (lock == LOCK_ICE) {
			lock = LOCK_NONE;
			// Reported so the board skips the ice spread at the end of this move.
			board.iceBroken();
			Audios.playSound(Audios.IceBreak);
		} else if (plies > 0) {
			plies--;
			Audios.playSound(Audios.Flip);
			if (plies == 0) {
				ArcadeState.currentFlip++;
				Board.checkGoal();
			}
		}
	}

	/** Floor and bricks, below the gems. */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!enabled) return;
		CellAssets.load();
		batch.setColor(1, 1, 1, getColor().a * parentAlpha);
		draw(batch, CellAssets.cell);
		if (plies > 0) {
			// Plies 1..3 pick bricks 0..2, and min caps larger counts at the last image.
			draw(batch, CellAssets.bricks[Math.min(plies, 3) - 1]);
		}
	}

	/** Locks, box and walls, above the gems. */
	void drawOverlay(SpriteBatch batch, float parentAlpha) {
		if (!enabled) return;
		CellAssets.load();
		batch.setColor(1, 1, 1, getColor().a * parentAlpha);
		if (lock == LOCK_ICE) draw(batch, CellAssets.ice);
		if (lock == LOCK_CHAIN) draw(batch, CellAssets.chain);
		if (box) draw(batch, CellAssets.box);
		if (wallTop && CellAssets.wallTop != null) {
			// Walls are WALL thick and centred on the shared edge, half over the neighbour, so the
			// top wall starts 6 units below the top edge.
			batch.draw(CellAssets.wallTop, getX(), getY() + Cells.SIZE - WALL / 2, Cells.SIZE, WALL);
		}
		if (wallRight && CellAssets.wallRight != null) {
			batch.draw(CellAssets.wallRight, getX() + Cells.SIZE - WALL / 2, getY(), WALL, Cells.SIZE);
		}
	}

	private void draw(SpriteBatch batch, TextureRegion region) {
		if (region != null) {
			batch.draw(region, getX(), getY(), Cells.SIZE, Cells.SIZE);
		}
	}

	private static class CellAssets implements AssetUsage {

		static {
			Assets.registerUsage(new CellAssets());
		}

		private static TextureRegion cell;
		private static TextureRegion[] bricks;
		private static TextureRegion wallTop, wallRight, ice, chain, box;

		@Override
		public void disposeAssets() {
			cell = null;
			bricks = null;
			wallTop = wallRight = ice = chain = box = null;
		}

		static void load() {
			if (cell != null) return;
			TextureAtlas atlas = Assets.getPaCell();
			bricks = new TextureRegion[3];
			for (int i = 0; i < 3; i++) {
				bricks[i] = atlas.findRegion("brick", i);
			}
			wallTop = atlas.findRegion("wall_top");
			wallRight = atlas.findRegion("wall_right");
			ice = atlas.findRegion("ice");
			chain = atlas.findRegion("chain");
			box = atlas.findRegion("box");
			// set last: it marks the cache as loaded
			cell = atlas.findRegion("cell");
		}
	}
}
