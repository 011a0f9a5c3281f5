/*
 * Runs an 8x8 match-3 board as a scene2d group. A level is set up by init, then optionally load
 * and predefine, then start; after that, act drives each frame. A frame advances cell hits and
 * gems, settles finished swaps, removes spent gems, collects Arcade objects, resolves new runs,
 * and applies gravity with refills. Once nothing moves, it performs a pending shuffle or the
 * end-of-move upkeep. Cells and gems link both ways through cell.gem and gem.cell, and every move
 * updates both together. The scratch grids are shared by match, findMove and rearrange, so each
 * fills them before reading.
 */
package com.jalvanex.PenguinsAdventure.entities;

import java.util.Random;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.assets.AssetUsage;
import com.jalvanex.PenguinsAdventure.assets.Assets;
import com.jalvanex.PenguinsAdventure.assets.Audios;
import com.jalvanex.PenguinsAdventure.rules.Rules;
import com.jalvanex.PenguinsAdventure.rules.effects.Effects;
import com.jalvanex.PenguinsAdventure.rules.score.Score;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.game.TimerActor;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;
import com.jalvanex.PenguinsAdventure.utils.ArrayUtils;

/**
 * The 8x8 match-3 board, 480x480. Cell (x, y) has its lower left corner at (60x, 60y), y = 0 is
 * the bottom row. It runs swaps, matches, gravity, refills and the layout features.
 */
public class Board extends Group {

	private static final int N = 8;

	// layout props, bits 4-7 of a layout byte
	private static final int PROP_OBJECT1 = 1;
	private static final int PROP_OBJECT2 = 2;
	private static final int PROP_ICE = 3;
	private static final int PROP_CHAIN = 4;
	private static final int PROP_BOX = 5;

	private static final float SWAP_TIME = 0.2f;
	private static final float SHUFFLE_TIME = 0.4f;
	/**
	 * Number of permutations rearrange tries before giving up or falling back.
	 */
	private static final int SHUFFLE_TRIES = 100;
	/**
	 * Number of full grids start draws looking for one with a move; if none has one, the last grid
	 * is kept.
	 */
	private static final int START_TRIES = 20;
	/**
	 * A plain spawn becomes a clock with chance 1/CLOCK_CHANCE, and never while MAX_CLOCKS are on
	 * the board. Objects spawn with chance 1/OBJECT_CHANCE.
	 */
	private static final int CLOCK_CHANCE = 40;
	private static final int MAX_CLOCKS = 2;
	private static final int OBJECT_CHANCE = 8;

	/**
	 * Indexed [x][y]. All 64 cells exist for the board's lifetime and are reset by init, never
	 * replaced.
	 */
	private final Cell[][] cells = new Cell[N][N];
	private final Group gemLayer;
	private final Hinter hinter;
	private TimerActor timer;

	/**
	 * Every gem on the board, matched ones included, until removeGems drops them. The array is
	 * unordered, so removeIndex moves the last gem into the gap.
	 */
	private final Array<Gem> gems = new Array<Gem>(false, 64);
	/**
	 * Swaps in flight. Each stays here until updateSwaps ends it.
	 */
	private final Array<Swap> swaps = new Array<Swap>(false, 4);
	private final Random random = new Random();

	/** guide colours per column, and what is left of them for refills */
	private int[][] predefined;
	/**
	 * Per-column colours left over from predefine. spawn pops from the front before falling back
	 * to random colours.
	 */
	private final IntArray[] queue = new IntArray[N];

	private boolean inputEnabled = true;
	/** a move is resolving: end-of-move upkeep when static */
	private boolean frozen;
	/**
	 * Set through Cell.hit when a lock of ice breaks during a move; while it is set, ice does not
	 * spread at that move's end.
	 */
	private boolean iceBroken;
	private boolean shufflePending;
	/**
	 * Frames with new runs since the last accepted swap, compared against the Arcade
	 * crackerCascade.
	 */
	private int cascade;
	/**
	 * The next spawn becomes a cracker. crackerDone keeps it to one per move.
	 */
	private boolean crackerPending;
	private boolean crackerDone;
	/**
	 * -1 in both fields means nothing is selected; Selection draws from these.
	 */
	private int selX = -1;
	private int selY = -1;
	/** frame counter, for the last gem to land */
	int tick;

	// scratch for matches and moves
	private final int[][] colors = new int[N][N];
	private final boolean[][] movables = new boolean[N][N];
	/**
	 * Gem placement read by findMove in live mode; liveMove and rearrange fill it before calling.
	 */
	private final Gem[][] gemAt = new Gem[N][N];
	private final int[][] hRun = new int[N][N];
	private final int[][] vRun = new int[N][N];
	/**
	 * Run ids are index/4 into runs; each match call rebuilds it.
	 */
	private final IntArray runs = new IntArray();
	/**
	 * Union-find parent per run id, so crossing runs share one root.
	 */
	private final IntArray parents = new IntArray();
	private final IntArray empties = new IntArray();
	/**
	 * Must be all false between resolves: resolve sets marks while collecting a group and clears
	 * them while breaking it.
	 */
	private final boolean[][] marks = new boolean[N][N];
	private final Array<Gem> group = new Array<Gem>();

	/**
	 * Child order sets draw order: floors, gems, overlay, selection ring, then the hinter. The
	 * timer, added later by doubleScore, draws on top.
	 */
	public Board() {
		setSize(N * Cells.SIZE, N * Cells.SIZE);
		for (int x = 0; x < N; x++) {
			queue[x] = new IntArray();
			for (int y = 0; y < N; y++) {
				cells[x][y] = new Cell(this, x, y);
				addActor(cells[x][y]);
			}
		}
		gemLayer = new GemLayer();
		addActor(gemLayer);
		addActor(new Overlay());
		addActor(new Selection());
		hinter = new Hinter();
		addActor(hinter);
	}

	/**
	 * Read from Jewels.state on every call rather than cached.
	 */
	private static boolean isArcade() {
		return Jewels.state.isArcadeMode();
	}

	// ---------------------------------------------------------------- level set-up

	/** Empty board with the default layout, before prepare/load. */
	public void init() {
		// Board-level actions are cleared so none runs on into the new level.
		clearActions();
		for (Gem gem : gems) {
			// Each gem is detached from its swap before removal; the swap list itself is cleared
			// just below.
			gem.swap = null;
			gem.remove();
		}
		gems.clear();
		swaps.clear();
		unselect();
		hinter.stop();
		if (timer != null) {
			timer.clearActions();
			timer.setVisible(false);
		}
		frozen = false;
		iceBroken = false;
		shufflePending = false;
		cascade = 0;
		crackerPending = false;
		crackerDone = false;
		// Without guide colours, generate falls back to purely random ones.
		predefined = null;
		for (int x = 0; x < N; x++) {
			queue[x].clear();
			for (int y = 0; y < N; y++) {
				cells[x][y].reset();
			}
		}
	}

	/** Decodes an Arcade layout, level[x][y]; the array is not kept. */
	public void load(byte[][] level) {
		// Counts cells that start with at least one ply; the total becomes the Flip goal.
		int flips = 0;
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				Cell cell = cells[x][y];
				byte b = level[x][y];
				// -1 (0xFF) marks a hole. It is tested before masking, because its bits would
				// otherwise read as 3 plies, both walls and prop 15.
				if (b == -1) {
					cell.enabled = false;
					continue;
				}
				// Masking to 0..255 keeps negative bytes from sign-extending. Example: 0x36 = 54
				// gives plies 2, wallTop true, wallRight false and prop 3, which is ice.
				int bits = b & 0xFF;
				cell.plies = bits & 3;
				cell.wallTop = (bits & 4) != 0;
				cell.wallRight = (bits & 8) != 0;
				cell.prop = bits >> 4;
				// Props 1 and 2 only set prop here; in Arcade, generate turns such cells into
				// objects.
				switch (cell.prop) {
					case PROP_ICE:
						cell.lock = Cell.LOCK_ICE;
						break;
					case PROP_CHAIN:
						cell.lock = Cell.LOCK_CHAIN;
						break;
					case PROP_BOX:
						cell.box = true;
						break;
					default:
						break;
				}
				if (cell.plies > 0) flips++;
			}
		}
		ArcadeState.goalFlip = flips;
	}

	/** Colours per column, bottom-up over the gem-holding cells; leftovers feed the refills. */
	public void predefine(int[][] gems) {
		// Kept by reference: generate reads it on every try, and init drops it.
		predefined = gems;
	}

	/** Fills the board; the gems drop in from above. */
	public void start() {
		// Classic and Time resume a saved board when it passes validation. Otherwise, and always
		// in Arcade, a new board is generated.
		if (!isArcade() && restore(Jewels.state.isTimeMode()
				? Jewels.state.time.gems : Jewels.state.classic.gems)) {
			return;
		}
		// The colors scratch grid holds the candidate; a later liveMove overwrites it.
		int[][] grid = colors;
		for (int i = 0; i < START_TRIES; i++) {
			generate(grid);
			// Guide colours are used as given. Otherwise, grids are redrawn until one has a move,
			// up to START_TRIES times.
			if (predefined != null || findMove(grid, null) >= 0) break;
		}
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				int c = grid[x][y];
				if (c == -1) continue;
				Cell cell = cells[x][y];
				Gem gem;
				// A -2 cell gets the object matching its prop; any prop other than PROP_OBJECT1
				// yields OBJECT2.
				if (c == -2) {
					gem = newGem(cell.prop == PROP_OBJECT1 ? Gem.OBJECT1 : Gem.OBJECT2, Gem.NO_COLOR);
				} else {
					gem = newGem(Gem.NORMAL, c);
				}
				// Each gem starts one board height above its cell, so the whole grid drops in
				// together.
				place(gem, cell, cell.getY() + N * Cells.SIZE);
			}
		}
	}

	/**
	 * Colour grid of a new board: -1 no gem, -2 object, else a colour. Guide colours first,
	 * random ones make no run of 3.
	 */
	private void generate(int[][] grid) {
		for (int x = 0; x < N; x++) {
			queue[x].clear();
			// Guide colours fill the gem-holding cells bottom-up. Object cells are skipped without
			// using one, and the remaining colours go to the column's refill queue.
			int[] column = predefined != null && x < predefined.length ? predefined[x] : null;
			int k = 0;
			for (int y = 0; y < N; y++) {
				Cell cell = cells[x][y];
				grid[x][y] = -1;
				if (!cell.holdsGem()) continue;
				if (isArcade() && (cell.prop == PROP_OBJECT1 || cell.prop == PROP_OBJECT2)) {
					grid[x][y] = -2;
				} else if (column != null && k < column.length) {
					grid[x][y] = column[k++];
				}
			}
			if (column != null) {
				for (; k < column.length; k++) {
					queue[x].add(column[k]);
				}
			}
		}
		// Second pass: every gem-holding cell still at -1 gets a random colour.
		int count = colorCount();
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				if (grid[x][y] != -1 || !cells[x][y].holdsGem()) continue;
				// Starts at a random colour and steps to the next until one completes no run. The
				// check covers colours already set on every side, including guide colours above or
				// to the right. If all count colours fail, c wraps back to its first pick and that
				// one stays.
				int c = random.nextInt(count);
				for (int i = 0; i < count && makesRun(grid, x, y, c); i++) {
					c = (c + 1) % count;
				}
				grid[x][y] = c;
			}
		}
	}

	/** Rebuilds saved Classic/Time gems, type*16 + colour, -1 none. */
	private boolean restore(int[][] saved) {
		// The whole save is validated before anything is placed, so a bad entry leaves the board
		// untouched and start generates instead.
		if (saved == null || saved.length != N) return false;
		for (int x = 0; x < N; x++) {
			if (saved[x] == null || saved[x].length != N) return false;
			for (int y = 0; y < N; y++) {
				int value = saved[x][y];
				if (value == -1) continue;
				// Example: 37 gives type 2, colour 5. Any negative value other than -1 fails the
				// value < 0 test below.
				int type = value >> 4;
				int color = value & 15;
				if (value < 0 || type > 9 || type == 7 || color > Gem.NO_COLOR
						|| !cells[x][y].holdsGem()) {
					return false;
				}
			}
		}
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				int value = saved[x][y];
				if (value == -1) continue;
				Cell cell = cells[x][y];
				place(newGem(value >> 4, value & 15), cell, cell.getY() + N * Cells.SIZE);
			}
		}
		return true;
	}

	/**
	 * Arcade clamps ArcadeState.colors into 3..7, so 2 gives 3 and 9 gives 7. Other modes always
	 * use 7.
	 */
	private int colorCount() {
		if (!isArcade()) return 7;
		return Math.max(3, Math.min(7, ArcadeState.colors));
	}

	/**
	 * Every gem is both tracked in gems and drawn inside the clipped gem layer.
	 */
	private Gem newGem(int type, int color) {
		Gem gem = new Gem(this, type, color);
		gems.add(gem);
		gemLayer.addActor(gem);
		return gem;
	}

	/** Links gem and cell and puts the gem at height y above it. */
	private void place(Gem gem, Cell cell, float y) {
		cell.gem = gem;
		gem.cell = cell;
		gem.setPosition(cell.getX(), y);
	}

	// ---------------------------------------------------------------- queries

	/** Cell at (x, y), 0..7, disabled ones included. */
	public Cell cell(int x, int y) {
		return cells[x][y];
	}

	/**
	 * Out of range and disabled both count as no cell, so swap and select refuse holes.
	 */
	public boolean hasCell(int x, int y) {
		return x >= 0 && x < N && y >= 0 && y < N && cells[x][y].enabled;
	}

	/** Nothing moves, waits, resolves or is missing. */
	public boolean isStatic() {
		// Unlike settled, also waits for a pending shuffle and for the end-of-move upkeep.
		return !frozen && !shufflePending && settled();
	}

	/**
	 * Board actions, swaps in flight, a gem still busy or moving, and a cell with delayed hits or
	 * an empty fillable slot all count as not settled.
	 */
	private boolean settled() {
		if (getActions().size > 0 || swaps.size > 0) return false;
		for (Gem gem : gems) {
			if (gem.isMatched() || gem.held() || gem.busy() || gem.isMoving() || gem.swap != null) {
				return false;
			}
		}
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				Cell cell = cells[x][y];
				if (cell.hasPendingHits() || (cell.fillable() && cell.gem == null)) return false;
			}
		}
		return true;
	}

	/** At least one swap would be accepted. */
	public boolean hasSolve() {
		return liveMove() >= 0;
	}

	/** Hints the gem that has to move, if a move exists. */
	public void hint() {
		// Decodes the move code. Example: 85 gives cell index 85/4 = 21, so x = 21/8 = 2 and y =
		// 21%8 = 5.
		int move = liveMove();
		if (move >= 0) {
			hinter.hint(cells[move / 4 / N][move / 4 % N].gem);
		}
	}

	/**
	 * Snapshots the live board into gemAt, colors and movables, which findMove reads together.
	 */
	private int liveMove() {
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				Gem gem = cells[x][y].gem;
				gemAt[x][y] = gem;
				colors[x][y] = runColor(gem);
				movables[x][y] = gem != null && gem.movable();
			}
		}
		return findMove(colors, movables);
	}

	/** Colour a gem counts with in runs, -1 when it can't. */
	private static int runColor(Gem gem) {
		// Missing, matched or unmatchable gems give -1, and a negative colour never starts or
		// extends a run.
		return gem != null && !gem.isMatched() && gem.matchable() ? gem.color() : -1;
	}

	/**
	 * First accepted swap: (x*8+y)*4 + direction of the gem that has to move (0 right, 1 up, 2
	 * left, 3 down), or -1. Without movables (a new grid) every gem moves and none is special.
	 */
	private int findMove(int[][] grid, boolean[][] movable) {
		// Each neighbour pair is tried once: to the right (dir 0) and upward (dir 1). Pairs split
		// by a wall are skipped.
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				for (int dir = 0; dir < 2; dir++) {
					int x2 = dir == 0 ? x + 1 : x;
					int y2 = dir == 0 ? y : y + 1;
					if (x2 >= N || y2 >= N) continue;
					if (dir == 0 ? cells[x][y].wallRight : cells[x][y].wallTop) continue;
					// In live mode, both gems must be movable. A pair that Effects accepts as a
					// special swap counts as a move before any colours are tried, with a as the
					// gem to move.
					if (movable != null) {
						if (!movable[x][y] || !movable[x2][y2]) continue;
						Gem a = gemAt[x][y];
						Gem b = gemAt[x2][y2];
						if (!a.isObject() && !b.isObject() && Effects.triggerableOnSwap(a, b)) {
							return (x * N + y) * 4 + dir;
						}
					} else if (grid[x][y] == -1 || grid[x2][y2] == -1) {
						continue;
					}
					// The colours are exchanged in place, tested, then restored, so grid is
					// unchanged on return.
					int ca = grid[x][y];
					int cb = grid[x2][y2];
					grid[x][y] = cb;
					grid[x2][y2] = ca;
					// After the exchange, (x, y) holds b's colour, so bMoves means b completes a
					// run there; aMoves means a completes one at (x2, y2).
					boolean bMoves = runAt(grid, x, y);
					boolean aMoves = runAt(grid, x2, y2);
					grid[x][y] = ca;
					grid[x2][y2] = cb;
					if (aMoves) return (x * N + y) * 4 + dir;
					// b moves the opposite way, so dir + 2 turns right into left and up into down.
					// Example: with a at (3,5) and b at (4,5), where only b matches, the result is
					// (4*8+5)*4 + 2 = 150.
					if (bMoves) return (x2 * N + y2) * 4 + dir + 2;
				}
			}
		}
		return -1;
	}

	/** A run of 3 passes through (x, y). */
	private static boolean runAt(int[][] grid, int x, int y) {
		// Counts equal colours through (x, y), horizontally first and then vertically.
		int c = grid[x][y];
		if (c < 0) return false;
		int h = 1;
		for (int i = x - 1; i >= 0 && grid[i][y] == c; i--) h++;
		for (int i = x + 1; i < N && grid[i][y] == c; i++) h++;
		if (h >= 3) return true;
		int v = 1;
		for (int j = y - 1; j >= 0 && grid[x][j] == c; j--) v++;
		for (int j = y + 1; j < N && grid[x][j] == c; j++) v++;
		return v >= 3;
	}

	/** Colour c at (x, y) would complete a run with the colours set so far. */
	private static boolean makesRun(int[][] grid, int x, int y, int c) {
		// The colour is set only for the test and the old value is put back.
		int old = grid[x][y];
		grid[x][y] = c;
		boolean run = runAt(grid, x, y);
		grid[x][y] = old;
		return run;
	}

	// ---------------------------------------------------------------- input

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
		unselect();
		hinter.stop();
	}

	/** Arcade moves are turn-based: the board must be static. */
	private boolean playable() {
		return inputEnabled && (!isArcade() || isStatic());
	}

	public void select(int x, int y) {
		// Any refused selection clears the current one, so tapping a hole or an immovable gem
		// deselects.
		if (playable() && hasCell(x, y) && cells[x][y].gem != null && cells[x][y].gem.movable()) {
			selX = x;
			selY = y;
		} else {
			unselect();
		}
	}

	public void unselect() {
		selX = -1;
		selY = -1;
	}

	public boolean isSelected(int x, int y) {
		return selX >= 0 && selX == x && selY == y;
	}

	/** Starts a swap of two neighbours; false if refused. */
	public boolean swap(int x1, int y1, int x2, int y2) {
		// Both cells must be enabled and orthogonally adjacent (Manhattan distance 1), with no
		// wall between them.
		if (!playable() || !hasCell(x1, y1) || !hasCell(x2, y2)) return false;
		if (Math.abs(x2 - x1) + Math.abs(y2 - y1) != 1) return false;
		if (wallBetween(x1, y1, x2, y2)) return false;
		Gem a = cells[x1][y1].gem;
		Gem b = cells[x2][y2].gem;
		if (a == null || b == null || !a.movable() || !b.movable()) return false;
		unselect();
		hinter.stop();
		// The exchange takes effect at once, in the links and on screen; updateSwaps judges it
		// once both gems have stopped.
		swaps.add(new Swap(a, b));
		exchange(a, b);
		a.moveTo(SWAP_TIME);
		b.moveTo(SWAP_TIME);
		return true;
	}

	/**
	 * Walls are stored on the lower or left cell: a horizontal pair checks the left cell's
	 * wallRight, and a vertical pair the lower cell's wallTop.
	 */
	private boolean wallBetween(int x1, int y1, int x2, int y2) {
		if (y1 == y2) return cells[Math.min(x1, x2)][y1].wallRight;
		return cells[x1][Math.min(y1, y2)].wallTop;
	}

	/**
	 * Both cell.gem and gem.cell are swapped, keeping the two-way links consistent.
	 */
	private static void exchange(Gem a, Gem b) {
		Cell ca = a.cell;
		Cell cb = b.cell;
		ca.gem = b;
		cb.gem = a;
		a.cell = cb;
		b.cell = ca;
	}

	// ---------------------------------------------------------------- items and effects

	/** Rearranges the free gems; false if no arrangement with a move exists. */
	public boolean shuffle() {
		// The sound plays only when a new arrangement was applied.
		if (rearrange(false)) {
			Audios.playSound(Audios.Shuffle);
			return true;
		}
		return false;
	}

	/** Rearranges even when moves exist; waits until the board is static. */
	public void forceShuffle() {
		// act runs rearrange(true) on the first settled frame and clears the flag; until then
		// isStatic stays false.
		shufflePending = true;
	}

	/**
	 * Permutes the free gems until there is no run and a move exists. With force, the last try
	 * without runs is kept when none has a move.
	 */
	private boolean rearrange(boolean force) {
		// Only movable, non-object gems take part. Every other gem, objects and gems in locked
		// cells included, stays at its own cell in gemAt.
		Array<Cell> free = new Array<Cell>();
		Array<Gem> pieces = new Array<Gem>();
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				Gem gem = cells[x][y].gem;
				gemAt[x][y] = gem;
				if (gem != null && gem.movable() && !gem.isObject()) {
					free.add(cells[x][y]);
					pieces.add(gem);
				}
			}
		}
		// With fewer than two free gems there is nothing to permute.
		if (free.size < 2) return false;
		int[] order = new int[free.size];
		int[] kept = null;
		for (int i = 0; i < order.length; i++) order[i] = i;
		for (int t = 0; t < SHUFFLE_TRIES; t++) {
			ArrayUtils.shuffle(order, random);
			for (int i = 0; i < order.length; i++) {
				Cell cell = free.get(i);
				// order[i] names the piece tried in free cell i.
				gemAt[cell.u][cell.v] = pieces.get(order[i]);
			}
			for (int x = 0; x < N; x++) {
				for (int y = 0; y < N; y++) {
					Gem gem = gemAt[x][y];
					colors[x][y] = runColor(gem);
					// Movability is judged on the trial placement: the gem must be unmatched and
					// not swapping, and its trial cell must be unlocked.
					movables[x][y] = gem != null && !gem.isMatched() && gem.swap == null
							&& !cells[x][y].locked();
				}
			}
			// Trials that already contain a run are dropped. Trials without a move are dropped
			// too, unless force keeps them as a fallback.
			if (anyRun(colors)) continue;
			if (findMove(colors, movables) >= 0) {
				kept = order;
				break;
			}
			// Cloned because order is reshuffled in place on the next try; the accepted order
			// needs no copy, since the loop breaks right after it.
			if (force) kept = order.clone();
		}
		if (kept == null) return false;
		// Links are rewritten for every free cell, but only gems that land in a different cell are
		// animated.
		for (int i = 0; i < kept.length; i++) {
			Cell cell = free.get(i);
			Gem gem = pieces.get(kept[i]);
			cell.gem = gem;
			if (gem.cell != cell) {
				gem.cell = cell;
				gem.moveTo(SHUFFLE_TIME);
			}
		}
		return true;
	}

	private static boolean anyRun(int[][] grid) {
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				if (runAt(grid, x, y)) return true;
			}
		}
		return false;
	}

	/** A move was spent: run the end-of-move upkeep when the board is static. */
	public void freeze() {
		frozen = true;
	}

	void iceBroken() {
		iceBroken = true;
	}

	/** Starts 10 s of double score, unless one is running. */
	public boolean doubleScore() {
		// A visible timer means double score is already running, so the request is refused. The
		// timer is created once and reused.
		if (timer != null && timer.isVisible()) return false;
		if (timer == null) {
			timer = new TimerActor();
			addActor(timer);
		}
		timer.clearActions();
		timer.init();
		return true;
	}

	/** Firework: nearby idle gems jolt outward. Visual only. */
	public void explode(float x, float y) {
		for (Gem gem : gems) {
			if (gem.isMatched() || gem.isMoving()) continue;
			// Gems within 150 units get a push of length 8 away from the point. Example: a gem 30
			// right and 40 up gives d = 50 and a push of (4.8, 6.4). The d > 0 test skips a gem
			// centred exactly on the point, avoiding a division by zero.
			float dx = gem.getCenterX() - x;
			float dy = gem.getCenterY() - y;
			float d = (float) Math.sqrt(dx * dx + dy * dy);
			if (d > 0 && d < 150) {
				gem.jolt(dx / d * 8, dy / d * 8);
			}
		}
	}

	/** Saved gems for Classic/Time: -1 none, else type*16 + colour. */
	public void serialize(int[][] gems) {
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				Gem gem = cells[x][y].gem;
				// Matched gems are saved as empty. Example: type 2, colour 5 stores 37, which
				// restore splits back with >> 4 and & 15.
				gems[x][y] = gem == null || gem.isMatched() ? -1 : gem.type() * 16 + gem.color();
			}
		}
	}

	// ---------------------------------------------------------------- the play

	@Override
	public void act(float delta) {
		// Board actions run first so that finished ones no longer block settled later this frame.
		super.act(delta);
		tick++;
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				cells[x][y].update(delta);
			}
		}
		for (int i = 0; i < gems.size; i++) {
			gems.get(i).update(delta);
		}
		// Swaps are judged after gems have moved this frame. Finished gems are removed before runs
		// are sought and gravity refills their cells.
		updateSwaps();
		removeGems();
		collectObjects();
		// Each frame that finds new runs outside a swap counts as one cascade step. In Arcade, the
		// step reaching crackerCascade queues one cracker; crackerDone allows this once per move,
		// since only an accepted swap resets it.
		if (match(null)) {
			cascade++;
			if (isArcade() && ArcadeState.crackerCascade > 0 && !crackerDone
					&& cascade >= ArcadeState.crackerCascade) {
				crackerDone = true;
				crackerPending = true;
			}
		}
		fall();
		// Upkeep waits until nothing moves. A pending shuffle takes precedence and leaves frozen
		// for a later settled frame.
		if (settled()) {
			if (shufflePending) {
				shufflePending = false;
				rearrange(true);
			} else if (frozen) {
				frozen = false;
				// Ice spreads after a move only when that move broke none.
				if (!iceBroken) spreadIce();
				iceBroken = false;
			}
		}
	}

	private void updateSwaps() {
		// Walked backwards so that removeIndex, which fills the gap from the end of this unordered
		// array, never skips an entry.
		for (int i = swaps.size - 1; i >= 0; i--) {
			Swap swap = swaps.get(i);
			if (swap.done) {
				swaps.removeIndex(i);
				continue;
			}
			Gem a = swap.a;
			Gem b = swap.b;
			// Judged only once both gems have arrived.
			if (a.isMoving() || b.isMoving()) continue;
			// A swap returning from refusal, or one whose gem got matched meanwhile, simply ends.
			if (swap.back || a.isMatched() || b.isMatched()) {
				swap.end();
				swaps.removeIndex(i);
				continue;
			}
			// A special combination triggered through Effects wins. Otherwise, the swap needs a
			// run through one of its gems.
			boolean accepted = Effects.triggerableOnSwap(a, b) && Effects.triggerOnSwap(a, b);
			if (!accepted) accepted = match(swap);
			if (accepted) {
				swap.end();
				swaps.removeIndex(i);
				// An accepted swap starts a new move, so cascade and the cracker allowance reset.
				cascade = 0;
				crackerDone = false;
				GameStage.get().swapped();
			} else {
				// On refusal, the gems trade back and back is set, so the swap ends when they
				// arrive.
				exchange(a, b);
				a.moveTo(SWAP_TIME);
				b.moveTo(SWAP_TIME);
				swap.back = true;
			}
		}
	}

	/** Removes the gems that are doomed and done waiting. */
	private void removeGems() {
		// Walked backwards for the same reason as updateSwaps.
		for (int i = gems.size - 1; i >= 0; i--) {
			Gem gem = gems.get(i);
			if (!gem.readyToRemove()) continue;
			gem.breakIfNeeded();
			// The cell is cleared only if it still points to this gem, since another gem may
			// already have moved in.
			if (gem.cell != null && gem.cell.gem == gem) gem.cell.gem = null;
			if (gem.swap != null) gem.swap.abort();
			gem.remove();
			gems.removeIndex(i);
			// Collected objects count as fallen only at this point, which is why countType keeps
			// counting them until removal.
			if (gem.collected) {
				if (gem.type() == Gem.OBJECT1) ArcadeState.fellObject1++;
				else ArcadeState.fellObject2++;
				Audios.playSound(Audios.ObjectFell);
				checkGoal();
			}
		}
	}

	/** Objects resting in the lowest fillable cell of their column leave the board. */
	private void collectObjects() {
		if (!isArcade()) return;
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				Cell cell = cells[x][y];
				// Only the lowest fillable cell of each column is examined. Holes, boxes and
				// locked cells below it are skipped, and the break then stops the column whether
				// or not an object was there.
				if (!cell.fillable()) continue;
				Gem gem = cell.gem;
				if (gem != null && gem.isObject() && !gem.isMatched() && gem.swap == null
						&& !gem.isMoving()) {
					// Marking it matched keeps it out of runs and gravity while it slides one cell
					// down and fades over 0.3 s.
					gem.collected = true;
					gem.setMatched(true);
					gem.stay(0.3f);
					gem.addAction(Actions.parallel(Actions.moveBy(0, -Cells.SIZE, 0.3f),
							Actions.fadeOut(0.3f)));
				}
				break;
			}
		}
	}

	/**
	 * Finds the runs of settled gems and resolves them. With a swap, its two gems count too and
	 * only a run through one of them is accepted.
	 */
	private boolean match(Swap swap) {
		// A gem counts only when it is settled and not in some other swap; the given swap's own
		// gems count even while flagged.
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				Gem gem = cells[x][y].gem;
				boolean ok = gem != null && !gem.isMatched() && gem.matchable() && !gem.isMoving()
						&& (gem.swap == null || gem.swap == swap);
				colors[x][y] = ok ? gem.color() : -1;
				hRun[x][y] = -1;
				vRun[x][y] = -1;
			}
		}
		// runs as x, y, length, horizontal
		runs.clear();
		for (int y = 0; y < N; y++) {
			for (int x = 0; x < N;) {
				int len = runLength(x, y, 1, 0);
				if (len >= 3) addRun(x, y, len, true);
				// Jumps past the whole run so its tail isn't reported again as a shorter run.
				// Example: A A A A B gives one run of 4 at x = 0, and scanning resumes at x = 4.
				x += Math.max(len, 1);
			}
		}
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N;) {
				int len = runLength(x, y, 0, 1);
				if (len >= 3) addRun(x, y, len, false);
				y += Math.max(len, 1);
			}
		}
		int count = runs.size / 4;
		if (count == 0) return false;
		// crossing runs form one group
		parents.clear();
		for (int r = 0; r < count; r++) parents.add(r);
		// A cell in both a horizontal and a vertical run merges their groups, so an L, T or +
		// shape resolves as one group.
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				if (hRun[x][y] >= 0 && vRun[x][y] >= 0) {
					parents.set(root(hRun[x][y]), root(vRun[x][y]));
				}
			}
		}
		// With a swap, nothing resolves unless some run holds a swapped gem. When one does, every
		// group found is resolved, unrelated ones included.
		if (swap != null) {
			boolean through = false;
			for (int r = 0; r < count && !through; r++) {
				through = runHas(r, swap.a) || runHas(r, swap.b);
			}
			if (!through) return false;
		}
		for (int r = 0; r < count; r++) {
			// One resolve per group, called with its root run.
			if (root(r) == r) resolve(r, count, swap);
		}
		return true;
	}

	/**
	 * Length of the equal-colour run starting at (x, y) and going right (1, 0) or up (0, 1); 0 for
	 * a cell without a colour.
	 */
	private int runLength(int x, int y, int dx, int dy) {
		int c = colors[x][y];
		if (c < 0) return 0;
		int len = 1;
		while (x + dx * len < N && y + dy * len < N && colors[x + dx * len][y + dy * len] == c) {
			len++;
		}
		return len;
	}

	/**
	 * A run's id is its position in runs, and hRun/vRun map each covered cell back to that id.
	 */
	private void addRun(int x, int y, int len, boolean horizontal) {
		int id = runs.size / 4;
		runs.add(x);
		runs.add(y);
		runs.add(len);
		runs.add(horizontal ? 1 : 0);
		for (int i = 0; i < len; i++) {
			if (horizontal) hRun[x + i][y] = id;
			else vRun[x][y + i] = id;
		}
	}

	/**
	 * Follows parent links to the run that is its own parent; no path compression is done.
	 */
	private int root(int r) {
		while (parents.get(r) != r) r = parents.get(r);
		return r;
	}

	/**
	 * Uses the gem's current cell, which after exchange is the cell it was swapped into.
	 */
	private boolean runHas(int r, Gem gem) {
		Cell cell = gem.cell;
		return hRun[cell.u][cell.v] == r || vRun[cell.u][cell.v] == r;
	}

	/** Resolves the group of runs whose root is g: special, sounds, score, breaks. */
	private void resolve(int g, int count, Swap swap) {
		group.clear();
		int longest = -1;
		boolean horizontal = false;
		boolean vertical = false;
		Gem crossing = null;
		// Collects each distinct gem once; marks are needed because a crossing cell lies in two
		// runs.
		for (int r = 0; r < count; r++) {
			if (root(r) != g) continue;
			int x = runs.get(r * 4);
			int y = runs.get(r * 4 + 1);
			int len = runs.get(r * 4 + 2);
			boolean h = runs.get(r * 4 + 3) == 1;
			// Only a strictly longer run replaces longest, so ties keep the first one found.
			if (longest < 0 || len > runs.get(longest * 4 + 2)) longest = r;
			if (h) horizontal = true;
			else vertical = true;
			for (int i = 0; i < len; i++) {
				int cx = h ? x + i : x;
				int cy = h ? y : y + i;
				Gem gem = cells[cx][cy].gem;
				// crossing ends up as the last crossing cell seen.
				if (hRun[cx][cy] >= 0 && vRun[cx][cy] >= 0) crossing = gem;
				if (!marks[cx][cy]) {
					marks[cx][cy] = true;
					group.add(gem);
				}
			}
		}
		int maxLen = runs.get(longest * 4 + 2);
		int special = -1;
		// A run of 5 or more makes HYPER, even inside an L. Otherwise, a group with both
		// directions makes FLAME, a lone 4 makes lightning in its direction, and a plain 3 makes
		// nothing. Example: 3 across and 3 down sharing a corner give 5 gems, maxLen 3, FLAME.
		if (maxLen >= 5) {
			special = Gem.HYPER;
		} else if (horizontal && vertical) {
			special = Gem.FLAME;
		} else if (maxLen == 4) {
			special = runs.get(longest * 4 + 3) == 1 ? Gem.LIGHTNING_H : Gem.LIGHTNING_V;
		}
		Gem creation = null;
		if (special >= 0) {
			// The special appears on a swapped gem in the group, a before b. Failing that, a flame
			// goes on the crossing gem.
			if (swap != null) {
				if (canCreate(swap.a) && group.contains(swap.a, true)) creation = swap.a;
				else if (canCreate(swap.b) && group.contains(swap.b, true)) creation = swap.b;
			}
			if (creation == null && special == Gem.FLAME && canCreate(crossing)) {
				creation = crossing;
			}
			if (creation == null) {
				// the last gem of the longest run to land, else any
				int x = runs.get(longest * 4);
				int y = runs.get(longest * 4 + 1);
				boolean h = runs.get(longest * 4 + 3) == 1;
				// Among the longest run, the creatable gem with the highest landTick wins.
				for (int i = 0; i < maxLen; i++) {
					Gem gem = cells[h ? x + i : x][h ? y : y + i].gem;
					if (canCreate(gem) && (creation == null || gem.landTick > creation.landTick)) {
						creation = gem;
					}
				}
				for (int i = 0; i < group.size && creation == null; i++) {
					if (canCreate(group.get(i))) creation = group.get(i);
				}
			}
		}
		// sounds and score
		Audios.playSound(group.size == 3 ? Audios.Match3 : Audios.MatchMore);
		// Base points for the group size plus each gem's own value, shown at the group's mean
		// centre in the first gem's colour.
		int points = Score.quickAddMatch(group.size, true);
		float cx = 0;
		float cy = 0;
		for (Gem gem : group) {
			points += Score.ofGem(gem);
			cx += gem.getCenterX();
			cy += gem.getCenterY();
		}
		int color = group.first().color();
		Score.addScore(points, cx / group.size, cy / group.size, color);
		// breaks
		for (Gem gem : group) {
			Cell cell = gem.cell;
			// marks are cleared here, so they are all false again for the next resolve.
			marks[cell.u][cell.v] = false;
			// Gems in locked cells survive, because the hit below removes the lock instead. The
			// creation gem also stays, to be upgraded.
			if (gem != creation && !cell.locked()) {
				gem.setMatched(true);
				gem.split(0.1f, -1);
				// Special gems in the group are triggered too, with creation passed along.
				if (gem.isSpecial()) gem.trigger(0.1f, creation);
			}
		}
		for (Gem gem : group) {
			Cell cell = gem.cell;
			// Every group cell takes one immediate hit, and each adjacent box cell takes one per
			// neighbouring group cell, so a box next to two matched cells is hit twice.
			cell.match(0);
			hitBox(cell.u - 1, cell.v);
			hitBox(cell.u + 1, cell.v);
			hitBox(cell.u, cell.v - 1);
			hitBox(cell.u, cell.v + 1);
		}
		// Upgraded only if it is still NORMAL, to the type the group's shape chose.
		if (creation != null && creation.type() == Gem.NORMAL) {
			creation.setType(special);
			creation.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f),
					Actions.scaleTo(1, 1, 0.1f)));
			Audios.playSound(special == Gem.HYPER ? Audios.AddHyper
					: special == Gem.FLAME ? Audios.AddFlame : Audios.AddLightning);
		}
	}

	/**
	 * Assumes a non-null gem has a cell.
	 */
	private static boolean canCreate(Gem gem) {
		return gem != null && gem.type() == Gem.NORMAL && !gem.isMatched() && !gem.cell.locked();
	}

	/**
	 * Out-of-range neighbours are ignored, and only box cells take a hit.
	 */
	private void hitBox(int x, int y) {
		if (x >= 0 && x < N && y >= 0 && y < N && cells[x][y].box) {
			cells[x][y].match(0);
		}
	}

	/** Gravity and refill, column by column. */
	private void fall() {
		IntArray empty = empties;
		for (int x = 0; x < N; x++) {
			empty.clear();
			for (int y = 0; y < N; y++) {
				Cell cell = cells[x][y];
				// gems pass over cells they can't fall into
				if (!cell.fillable()) continue;
				Gem gem = cell.gem;
				// A gem that can't move now (matched, held or swapping) blocks the column. The
				// empties below it are forgotten and are refilled on a later frame, once it
				// leaves.
				if (gem == null) {
					empty.add(y);
				} else if (gem.isMatched() || gem.held() || gem.swap != null) {
					empty.clear();
				} else if (empty.size > 0) {
					Cell to = cells[x][empty.removeIndex(0)];
					cell.gem = null;
					to.gem = gem;
					gem.cell = to;
					empty.add(y);
				}
			}
			if (empty.size == 0) continue;
			// New gems stack one cell apart, above the board or above the highest gem in the
			// column, whichever is higher, so they never overlap gems still falling.
			float top = N * Cells.SIZE;
			for (Gem gem : gems) {
				if (gem.cell != null && gem.cell.u == x) top = Math.max(top, gem.getY() + Cells.SIZE);
			}
			for (int i = 0; i < empty.size; i++) {
				place(spawn(x), cells[x][empty.get(i)], top);
				top += Cells.SIZE;
			}
		}
	}

	/** A new gem for column x: cracker, object, clock or a plain one. */
	private Gem spawn(int x) {
		// The colour is drawn before the kind is chosen, so a queued colour is used up even when
		// the spawn becomes an object.
		int color = queue[x].size > 0 ? queue[x].removeIndex(0) : random.nextInt(colorCount());
		// A pending cracker takes priority and is used once.
		if (crackerPending) {
			crackerPending = false;
			return newGem(Gem.CRACKER, color);
		}
		int kind = objectToSpawn();
		if (kind != 0 && random.nextInt(OBJECT_CHANCE) == 0) {
			return newGem(kind, Gem.NO_COLOR);
		}
		// Clocks appear in Time mode and in time-limited Arcade levels that haven't ended.
		boolean timed = Jewels.state.isTimeMode() || (isArcade()
				&& ArcadeState.type.limit == Rules.LimitType.Time && !ArcadeState.end);
		if (timed && random.nextInt(CLOCK_CHANCE) == 0 && countType(Gem.CLOCK) < MAX_CLOCKS) {
			return newGem(Gem.CLOCK, color);
		}
		return newGem(Gem.NORMAL, color);
	}

	/** The object type still missing for the goal, or 0. */
	private int objectToSpawn() {
		if (!isArcade() || ArcadeState.type.goal != Rules.GoalType.Object || ArcadeState.achieve
				|| ArcadeState.end) {
			return 0;
		}
		// Objects already fallen plus those on the board must reach the goal. OBJECT1 is filled
		// before OBJECT2.
		if (ArcadeState.fellObject1 + countType(Gem.OBJECT1) < ArcadeState.goalObject1) {
			return Gem.OBJECT1;
		}
		if (ArcadeState.fellObject2 + countType(Gem.OBJECT2) < ArcadeState.goalObject2) {
			return Gem.OBJECT2;
		}
		return 0;
	}

	/** The gems of this type on the board; a collected object counts until removeGems counts it as fallen. */
	private int countType(int type) {
		int n = 0;
		for (Gem gem : gems) {
			if (gem.type() == type && (!gem.isMatched() || gem.collected)) n++;
		}
		return n;
	}

	/** Ice spreads to one random neighbour holding a free plain gem. */
	private void spreadIce() {
		// A cell next to several ice cells is listed once per neighbour, which makes it
		// proportionally more likely to freeze.
		Array<Cell> targets = new Array<Cell>();
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				if (cells[x][y].enabled && cells[x][y].lock == Cell.LOCK_ICE) {
					iceTarget(targets, x - 1, y);
					iceTarget(targets, x + 1, y);
					iceTarget(targets, x, y - 1);
					iceTarget(targets, x, y + 1);
				}
			}
		}
		if (targets.size > 0) {
			targets.random().lock = Cell.LOCK_ICE;
			Audios.playSound(Audios.IceFreeze);
		}
	}

	private void iceTarget(Array<Cell> targets, int x, int y) {
		if (x < 0 || x >= N || y < 0 || y >= N) return;
		Cell cell = cells[x][y];
		Gem gem = cell.gem;
		// fillable excludes cells that are already locked or boxed, so ice never lands on them.
		if (cell.fillable() && gem != null && gem.type() == Gem.NORMAL && !gem.isMatched()) {
			targets.add(cell);
		}
	}

	/** Flip and Object goals, Arcade only. */
	static void checkGoal() {
		// With no level type set, no goal is checked.
		if (!isArcade() || ArcadeState.type == null) return;
		switch (ArcadeState.type.goal) {
			case Flip:
				if (ArcadeState.currentFlip >= ArcadeState.goalFlip) ArcadeState.achieve = true;
				break;
			case Object:
				// A zero object goal counts as met, so a level may ask for only one kind.
				if ((ArcadeState.goalObject1 == 0 || ArcadeState.fellObject1 >= ArcadeState.goalObject1)
						&& (ArcadeState.goalObject2 == 0
						|| ArcadeState.fellObject2 >= ArcadeState.goalObject2)) {
					ArcadeState.achieve = true;
				}
				break;
			default:
				break;
		}
	}

	// ---------------------------------------------------------------- layers

	/** Holds the gems, clipped to the board so refills appear from its top. */
	private static class GemLayer extends Group {

		GemLayer() {
			setTouchable(Touchable.disabled);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Flushes before clipping so earlier batched sprites aren't cut, and again before
			// clipEnd so the gems are drawn while the clip is active. Nothing is drawn when
			// clipBegin reports failure.
			batch.flush();
			if (clipBegin(0, 0, N * Cells.SIZE, N * Cells.SIZE)) {
				super.draw(batch, parentAlpha);
				batch.flush();
				clipEnd();
			}
		}
	}

	/** Draws locks, boxes and walls above the gems. */
	private class Overlay extends Actor {

		Overlay() {
			setTouchable(Touchable.disabled);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			for (int x = 0; x < N; x++) {
				for (int y = 0; y < N; y++) {
					cells[x][y].drawOverlay(batch, parentAlpha);
				}
			}
			// Cell.drawOverlay leaves the batch tinted, so the colour is reset for the actors
			// drawn after this one.
			batch.setColor(1, 1, 1, 1);
		}
	}

	/** The ring around the selected cell. */
	private class Selection extends Actor {

		Selection() {
			setTouchable(Touchable.disabled);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// A negative selX means nothing is selected.
			if (selX < 0) return;
			TextureRegion region = SelectionAssets.get();
			if (region != null) {
				batch.setColor(1, 1, 1, parentAlpha);
				batch.draw(region, selX * Cells.SIZE, selY * Cells.SIZE, Cells.SIZE, Cells.SIZE);
				batch.setColor(1, 1, 1, 1);
			}
		}
	}

	private static class SelectionAssets implements AssetUsage {

		static {
			// Registers once, when the class is first used, so Assets can clear the cached region.
			Assets.registerUsage(new SelectionAssets());
		}

		private static TextureRegion select;

		@Override
		public void disposeAssets() {
			select = null;
		}

		/**
		 * Fetched lazily. disposeAssets sets it back to null, so the next draw fetches it again.
		 */
		static TextureRegion get() {
			if (select == null) {
				select = Assets.getPaCell().findRegion("select");
			}
			return select;
		}
	}
}
