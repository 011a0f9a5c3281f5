/*
 * Drives level 6 through the same touch and key paths a player uses. The swap test finds a
 * matching swap before each gesture, then checks that the two gem objects traded cells and one
 * move was spent. The ice test picks the item in the confirm stage's dialog, locating buttons by
 * class and id, then uses it from the HUD on a plain gem and checks that the gem and move count
 * stay while the stock drops.
 */
package com.jalvanex.PenguinsAdventure.input;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.entities.Board;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.ItemChoosingDialog;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeConfirmStage;
import com.jalvanex.PenguinsAdventure.scenes.game.IceButton;
import com.jalvanex.PenguinsAdventure.scenes.game.ItemChoosingContent;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

/** Board input in a started arcade level (6): swap gestures, and an item chosen before play used on a tapped cell. */
public class BoardInputTest {
	private enum Gesture { DRAG, TAP_TAP, TAP_ARROW_KEY }

	@Test
	public void dragTapTapAndArrowKeyEachSwapTheTwoCellsAndSpendAMove() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.startLevel(6);
		// Gestures run one after another on the same level, each starting once the board is still
		// and input is back.
		for (Gesture gesture : Gesture.values()) {
			waitPlayable();
			final int[] m = matchingSwap();
			final int movesBefore = read(MOVES);
			// The gem objects are kept, so the check below proves they moved and not just that
			// colours match.
			final Gem[] gems = TestGame.run(new Callable<Gem[]>() {
				public Gem[] call() {
					Board b = GameStage.get().getBoard();
					return new Gem[] { b.cell(m[0], m[1]).gem(), b.cell(m[2], m[3]).gem() };
				}
			});
			switch (gesture) {
			case DRAG:
				TestGame.drag(cx(m[0]), cy(m[1]), cx(m[2]), cy(m[3]));
				break;
			case TAP_TAP:
				TestGame.tap(cx(m[0]), cy(m[1]));
				TestGame.tap(cx(m[2]), cy(m[3]));
				break;
			case TAP_ARROW_KEY:
				TestGame.tap(cx(m[0]), cy(m[1]));
				// findSwap pairs a cell only with its right or upper neighbour, so when x does not
				// grow the pair is vertical and UP is the direction.
				TestGame.key(m[2] > m[0] ? Keys.RIGHT : Keys.UP);
				break;
			}
			assertTrue(gesture + ": the two gems changed cells", TestGame.run(new Callable<Boolean>() {
				public Boolean call() {
					Board b = GameStage.get().getBoard();
					return b.cell(m[2], m[3]).gem() == gems[0] && b.cell(m[0], m[1]).gem() == gems[1];
				}
			}));
			waitPlayable();
			assertEquals(gesture + ": one move spent", movesBefore - 1, read(MOVES));
		}
	}

	@Test
	public void iceChosenBeforePlayIsUsedOnTheTappedCell() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		// choose the ice item in the confirm stage's first slot, then play
		TestGame.run(new Runnable() {
			public void run() {
				Jewels.game.showMainMenuScreen();
				Jewels.game.showArcadeScreen();
				Jewels.game.getArcadeScreen().showConfirmStage(6);
			}
		});
		// Stage coordinates; the sleep lets the dialog appear before its buttons are searched.
		TestGame.tap(154, 256);
		TestGame.sleep(0.3f);
		Vector2 ice = centreOf(IceButton.class, ItemChoosingContent.ICE_BUTTON);
		TestGame.tap(ice.x, ice.y);
		Vector2 done = centreOf(SimpleButton.class, ItemChoosingDialog.DONE);
		TestGame.tap(done.x, done.y);
		TestGame.tap(241, 144);
		waitPlayable();
		assertEquals(1, read(ICE));

		final int[] m = matchingSwap(); // its first cell holds a plain gem
		final Gem gem = TestGame.run(new Callable<Gem>() {
			public Gem call() {
				return GameStage.get().getBoard().cell(m[0], m[1]).gem();
			}
		});
		final int movesBefore = read(MOVES);
		// A hit test first, so a missing HUD button fails here instead of as a stray tap.
		assertTrue("the HUD's first item slot holds the ice", TestGame.run(new Callable<Boolean>() {
			public Boolean call() {
				return GameStage.get().hit(300, 675, true) instanceof IceButton;
			}
		}));
		TestGame.tap(300, 675);
		TestGame.tap(cx(m[0]), cy(m[1]));
		// Polled on the render thread until the tapped gem's type becomes 1, for at most 3 s.
		TestGame.waitFor(3, new Callable<Boolean>() {
			public Boolean call() {
				return gem.type() == 1;
			}
		});
		assertEquals("the ice stock went down", 0, read(ICE));
		assertSame("the gem stays in its cell", gem, TestGame.run(new Callable<Gem>() {
			public Gem call() {
				return GameStage.get().getBoard().cell(m[0], m[1]).gem();
			}
		}));
		assertEquals("using an item is no move", movesBefore, read(MOVES));
	}

	private static final Callable<Integer> MOVES = new Callable<Integer>() {
		public Integer call() {
			return ArcadeState.remainingMoves;
		}
	};
	private static final Callable<Integer> ICE = new Callable<Integer>() {
		public Integer call() {
			return Jewels.state.iceCount;
		}
	};

	private static int read(Callable<Integer> value) throws Exception {
		return TestGame.run(value);
	}

	/** {x1, y1, x2, y2}: a right or up neighbour pair of plain gems whose swap makes a line of three. */
	private static int[] matchingSwap() throws Exception {
		int[] m = TestGame.run(new Callable<int[]>() {
			public int[] call() {
				return TestGame.findSwap(true);
			}
		});
		assertNotNull("a matching swap on the board", m);
		return m;
	}

	private static float cx(int u) {
		// Cell u spans 60u to 60u + 60, so u = 2 gives 150.
		return 60 * u + 30;
	}

	private static float cy(int v) {
		// v = 3 gives 310, the same mapping as TestGame.dragCells.
		return 100 + 60 * v + 30;
	}

	private static void waitPlayable() throws Exception {
		TestGame.waitFor(10, new Callable<Boolean>() {
			public Boolean call() {
				// Stricter than startLevel's wait: GameStage must also be the current stage of the
				// game screen.
				return Jewels.game.getScreen() == Jewels.game.getGameScreen() && GameStage.get().isCurrentStage()
						&& GameStage.get().isInputEnabled()
						&& GameStage.get().getBoard().isStatic();
			}
		});
	}

	/** Stage centre of the confirm stage's button with that class and id. */
	private static Vector2 centreOf(final Class<?> type, final int id) throws Exception {
		return TestGame.run(new Callable<Vector2>() {
			public Vector2 call() {
				ArcadeConfirmStage stage = (ArcadeConfirmStage) Gdx.input.getInputProcessor();
				// Returns only a visible button on a stage whose centre hit-tests to itself, so a
				// covered match is skipped; the cast assumes the given class is a SimpleButton.
				for (Actor a : allActors(stage.getRoot(), new Array<Actor>())) {
					if (type.isInstance(a) && ((SimpleButton) a).id == id && a.isVisible() && a.getStage() != null) {
						Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
						if (stage.hit(v.x, v.y, true) == a) return v;
					}
				}
				throw new IllegalStateException("no visible button " + type.getSimpleName() + " " + id);
			}
		});
	}

	private static Array<Actor> allActors(Actor actor, Array<Actor> out) {
		// Pre-order walk: each actor is added before its children, starting with the root itself.
		out.add(actor);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren()) allActors(child, out);
		return out;
	}
}
