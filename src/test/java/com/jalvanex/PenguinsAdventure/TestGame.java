/*
 * Drives the real desktop game from JUnit. boot launches it once and waits for the main menu; run
 * posts a step to the render thread, blocks until it finishes and rethrows its failure, and every
 * other helper is built on run. Gestures go straight to whatever input processor is current, with
 * stage y flipped into screen y. A crash on any thread is recorded and turned into an
 * AssertionError at the next check.
 */
package com.jalvanex.PenguinsAdventure;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvanex.PenguinsAdventure.desktop.DesktopLauncher;
import com.jalvanex.PenguinsAdventure.entities.Board;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.FontActor;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.screens.MainMenuScreen;
import com.jalvanex.PenguinsAdventure.states.JewelsState;

/**
 * Boots the real game once per test JVM through the desktop launcher, with a fresh save, waits for
 * the main menu, and runs test steps on the game's render thread. Input goes through the game's
 * current input processor in stage coordinates (the window is 480x800, y up).
 */
public final class TestGame {
	/**
	 * Written by the default handler on whichever thread died and read by check on the test
	 * thread, hence volatile.
	 */
	private static volatile Throwable crash;

	public static synchronized void boot() throws Exception {
		// Later calls return at once, so the launch and the save deletion below happen only for
		// the first test in the JVM.
		if (Jewels.game != null) return;
		new File(System.getProperty("user.home"), ".prefs/pa_save").delete();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				crash = e;
				e.printStackTrace();
			}
		});
		DesktopLauncher.main(new String[0]);
		while (Jewels.game == null || Gdx.app == null) {
			check();
			Thread.sleep(50);
		}
		waitFor(60, new Callable<Boolean>() {
			public Boolean call() {
				return Jewels.game.getScreen() instanceof MainMenuScreen;
			}
		});
	}

	/** Forgets the save, loads a fresh state and shows the main menu. */
	public static void freshState() throws Exception {
		run(new Runnable() {
			public void run() {
				// Clearing and flushing writes the empty preferences out before JewelsState.load
				// reads them, so the state is rebuilt from nothing.
				Gdx.app.getPreferences("pa_save").clear();
				Gdx.app.getPreferences("pa_save").flush();
				JewelsState.load();
				Jewels.game.showMainMenuScreen();
			}
		});
	}

	/** Opens the map, the level's confirm stage, taps play and waits until the ready-go banner gives input back. */
	public static void startLevel(final int level) throws Exception {
		run(new Runnable() {
			public void run() {
				Jewels.game.showMainMenuScreen();
				Jewels.game.showArcadeScreen();
				Jewels.game.getArcadeScreen().showConfirmStage(level);
			}
		});
		// Stage coordinates; the wait below fails after 10 s unless the game screen is showing,
		// takes input and has a still board.
		tap(241, 144);
		waitFor(10, new Callable<Boolean>() {
			public Boolean call() {
				return Jewels.game.getScreen() == Jewels.game.getGameScreen() && GameStage.get().isInputEnabled()
						&& GameStage.get().getBoard().isStatic();
			}
		});
	}

	/**
	 * On the render thread: the first swap of two plain neighbouring gems {x1, y1, x2, y2} whose
	 * exchange of colours makes (or, with false, does not make) a line of three plain gems.
	 */
	public static int[] findSwap(boolean makesMatch) {
		Board board = GameStage.get().getBoard();
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				for (int d = 0; d < 2; d++) {
					// d = 0 pairs (x, y) with the cell above, d = 1 with the cell to the right;
					// (7, 3) with d = 1 gives x2 = 8 and is skipped.
					int x2 = x + d, y2 = y + 1 - d;
					if (x2 > 7 || y2 > 7 || colour(board, x, y) < 0 || colour(board, x2, y2) < 0) continue;
					int[] swap = {x, y, x2, y2};
					if (swapMatches(board, swap) == makesMatch) return swap;
				}
		return null;
	}

	private static boolean swapMatches(Board board, int[] s) {
		int[][] c = new int[8][8];
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++) c[x][y] = colour(board, x, y);
		int t = c[s[0]][s[1]];
		c[s[0]][s[1]] = c[s[2]][s[3]];
		c[s[2]][s[3]] = t;
		// Any run of three anywhere on the copied grid counts, including one present before the
		// swap; a -1 cell never starts a run and, since runs need equal colours, never joins one.
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++) {
				if (c[x][y] < 0) continue;
				if (x < 6 && c[x + 1][y] == c[x][y] && c[x + 2][y] == c[x][y]) return true;
				if (y < 6 && c[x][y + 1] == c[x][y] && c[x][y + 2] == c[x][y]) return true;
			}
		return false;
	}

	private static int colour(Board board, int x, int y) {
		Gem gem = board.hasCell(x, y) ? board.cell(x, y).gem() : null;
		// -1 marks a missing or empty cell, a gem whose type is not 0, or one that cannot move.
		return gem == null || gem.type() != 0 || !gem.movable() ? -1 : gem.color();
	}

	/** Drags from the centre of one board cell to the centre of another (Arcade board at y 100). */
	public static void dragCells(int[] swap) throws Exception {
		// Example: swap {2, 3, 2, 4} drags from (150, 310) to (150, 370).
		drag(60 * swap[0] + 30, 130 + 60 * swap[1], 60 * swap[2] + 30, 130 + 60 * swap[3]);
	}

	/** Whether the current input stage shows this text: the FontActor and all its parents are visible. */
	public static boolean showing(final String text) throws Exception {
		// The field is private, so it is read by reflection; the lookup runs on the calling thread
		// and only the tree walk on the render thread.
		final Field field = FontActor.class.getDeclaredField("text");
		field.setAccessible(true);
		return run(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return showing(((Stage) Gdx.input.getInputProcessor()).getRoot(), field, text);
			}
		});
	}

	private static boolean showing(Group group, Field field, String text) throws Exception {
		if (!group.isVisible()) return false;
		for (Actor a : group.getChildren()) {
			if (a instanceof FontActor && a.isVisible() && text.equals(field.get(a))) return true;
			if (a instanceof Group && showing((Group) a, field, text)) return true;
		}
		return false;
	}

	/** Runs a step on the render thread and returns its result. */
	public static <T> T run(final Callable<T> step) throws Exception {
		check();
		// One-element arrays carry the result and failure out of the anonymous runnable; countDown
		// in finally releases the waiting thread whatever the step did.
		final Object[] result = new Object[1];
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result[0] = step.call();
				} catch (Throwable e) {
					failure[0] = e;
				} finally {
					done.countDown();
				}
			}
		});
		if (!done.await(30, TimeUnit.SECONDS)) {
			check();
			throw new AssertionError("the render thread did not run the step");
		}
		// Errors, including AssertionErrors raised inside the step, are rethrown unchanged so
		// JUnit reports them as failures.
		if (failure[0] instanceof Error) throw (Error) failure[0];
		if (failure[0] != null) throw (Exception) failure[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public static void run(final Runnable step) throws Exception {
		run(new Callable<Object>() {
			public Object call() {
				step.run();
				return null;
			}
		});
	}

	/** Waits, frame after frame, until the condition holds on the render thread. */
	public static void waitFor(float seconds, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		// Each test of the condition is its own posted step, so frames run between checks; the
		// deadline is checked only after a false result, so the condition is always tested at
		// least once.
		while (!run(condition)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + seconds + " s");
			Thread.sleep(50);
		}
	}

	public static void sleep(float seconds) throws Exception {
		Thread.sleep((long) (seconds * 1000));
		check();
	}

	public static void tap(float x, float y) throws Exception {
		touch(x, y, true);
		touch(x, y, false);
	}

	/** Presses at (x1,y1), moves to (x2,y2) in a few steps and releases, one event a frame. */
	public static void drag(float x1, float y1, float x2, float y2) throws Exception {
		touch(x1, y1, true);
		for (int i = 1; i <= 5; i++) {
			// i runs to 5 so the last move lands on the end point; x from 30 to 90 passes 42, 54,
			// 66, 78 and 90.
			final int x = (int) (x1 + (x2 - x1) * i / 5), y = screenY(y1 + (y2 - y1) * i / 5);
			run(new Runnable() {
				public void run() {
					Gdx.input.getInputProcessor().touchDragged(x, y, 0);
				}
			});
		}
		touch(x2, y2, false);
	}

	public static void key(final int keycode) throws Exception {
		run(new Runnable() {
			public void run() {
				InputProcessor input = Gdx.input.getInputProcessor();
				input.keyDown(keycode);
				input.keyUp(keycode);
			}
		});
	}

	private static void touch(float x, float y, final boolean down) throws Exception {
		final int sx = (int) x, sy = screenY(y);
		run(new Runnable() {
			public void run() {
				InputProcessor input = Gdx.input.getInputProcessor();
				if (down) input.touchDown(sx, sy, 0, Buttons.LEFT);
				else input.touchUp(sx, sy, 0, Buttons.LEFT);
			}
		});
	}

	private static int screenY(float stageY) {
		// Stage y 130 becomes screen y 670, since screen y grows downward from the top of the 800
		// px window.
		return (int) (800 - stageY);
	}

	private static void check() {
		if (crash != null) throw new AssertionError("the game crashed", crash);
	}
}
