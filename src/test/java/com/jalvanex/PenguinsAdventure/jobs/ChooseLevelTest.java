/*
 * Drives the arcade map through taps and checks where input goes. A locked level leaves the map in
 * charge. A level tapped with no lives shows a dialog that leads to InstantLifeDialog. An unlocked
 * level with lives opens the confirm stage, where items are equipped before play. The find helpers
 * walk the current input stage's actor tree, and every read of scene state goes through
 * TestGame.run. The steps depend on order: each one starts from the screen the previous one left.
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.scenes.Dialog;
import com.jalvanex.PenguinsAdventure.scenes.ItemChoosingDialog;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeConfirmStage;
import com.jalvanex.PenguinsAdventure.scenes.arcade.ArcadeMapStage;
import com.jalvanex.PenguinsAdventure.scenes.game.IceButton;
import com.jalvanex.PenguinsAdventure.scenes.game.InstantLifeDialog;
import com.jalvanex.PenguinsAdventure.screens.GameScreen;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

/** Choosing a level on the map: confirm stage and its items, locked levels, no lives. */
public class ChooseLevelTest {
	/** The first visible actor of the type on the current input stage, searched depth first. */
	static <T extends Actor> T find(final Class<T> type) throws Exception {
		// Casts the input processor to Stage, so this throws if the current input processor is not
		// a Stage.
		return TestGame.run(new Callable<T>() {
			public T call() {
				return find(((Stage) Gdx.input.getInputProcessor()).getRoot(), type);
			}
		});
	}

	static <T extends Actor> T find(Group group, Class<T> type) {
		for (Actor actor : group.getChildren()) {
			// An invisible actor is skipped along with its whole subtree, so the buttons of a
			// hidden dialog are never returned.
			if (!actor.isVisible()) continue;
			if (type.isInstance(actor)) return type.cast(actor);
			if (actor instanceof Group) {
				T found = find((Group) actor, type);
				if (found != null) return found;
			}
		}
		// Returns null when no visible actor of the type exists, which is what the assertNotNull
		// and assertNull checks below test.
		return null;
	}

	static void tapActor(final Actor actor) throws Exception {
		Vector2 centre = TestGame.run(new Callable<Vector2>() {
			public Vector2 call() {
				// The centre in the actor's local coordinates is turned into stage coordinates,
				// and the tap is sent there.
				return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			}
		});
		TestGame.tap(centre.x, centre.y);
	}

	static boolean inputIs(final Class<?> type) throws Exception {
		return TestGame.run(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(Gdx.input.getInputProcessor());
			}
		});
	}

	@Test
	public void lockedLevelStaysNoLivesOffersInstantLifeUnlockedOpensConfirmWithItems() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.sleep(1.5f);
		// Leaves the start screen for the map; MapTest asserts ArcadeScreen after the same pause
		// and tap.
		TestGame.tap(240, 400);

		// Level 2, which MapTest finds locked in a fresh state at this same point.
		TestGame.tap(180, 126);
		assertTrue("a locked level opens nothing", inputIs(ArcadeMapStage.class));

		Jewels.state.lifeCount = 0;
		TestGame.tap(70, 64);
		assertTrue(inputIs(ArcadeMapStage.class));
		Dialog noLives = find(Dialog.class);
		assertNotNull("No more lives", noLives);
		// The dialog's left button on the row at y 353, where PauseTest puts yes. It hides this
		// dialog, and the instant life dialog takes its place.
		TestGame.tap(162, 353);
		assertFalse(noLives.isVisible());
		assertNotNull(find(InstantLifeDialog.class));
		// Hides the instant life dialog and gives back five lives in one step, so the next tap on
		// level 1 is let through.
		TestGame.run(new Runnable() {
			public void run() {
				find(((Stage) Gdx.input.getInputProcessor()).getRoot(), InstantLifeDialog.class).hide();
				Jewels.state.lifeCount = 5;
			}
		});

		TestGame.tap(70, 64);
		assertTrue(inputIs(ArcadeConfirmStage.class));
		// Both slots get the ice item, but only the first id is kept, since the check below
		// expects only it in play.
		int ice = equip(154, 256);
		equip(241, 256);
		// Removes an equipped item before play; the assertion below expects the second slot to be
		// 0.
		TestGame.tap(267, 285);
		// Play, at the point ItemTest also taps for it. The screen change is awaited for up to 5
		// s.
		TestGame.tap(241, 144);
		TestGame.waitFor(5, new Callable<Boolean>() {
			public Boolean call() {
				return Jewels.game.getScreen() instanceof GameScreen;
			}
		});
		assertArrayEquals("the chosen item goes into play, the removed one does not", new int[] {ice, 0, 0},
				ArcadeState.selectedItems);
		assertEquals(1, ArcadeState.level);
	}

	/** Taps an item slot, picks the ice item in the dialog and equips it; returns the item's id. */
	private static int equip(float slotX, float slotY) throws Exception {
		TestGame.tap(slotX, slotY);
		assertNotNull(find(ItemChoosingDialog.class));
		IceButton ice = find(IceButton.class);
		tapActor(ice);
		tapActor(equipButton());
		assertNull("the dialog closes", find(ItemChoosingDialog.class));
		return ice.id;
	}

	private static Actor equipButton() throws Exception {
		return TestGame.run(new Callable<Actor>() {
			public Actor call() {
				// Searches only the dialog's direct children for the SimpleButton whose id is
				// ItemChoosingDialog.DONE. It returns null when none matches, and the tap on it
				// would then fail.
				ItemChoosingDialog dialog = find(((Stage) Gdx.input.getInputProcessor()).getRoot(), ItemChoosingDialog.class);
				for (Actor actor : dialog.getChildren())
					if (actor instanceof com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton
							&& ((com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton) actor).id == ItemChoosingDialog.DONE)
						return actor;
				return null;
			}
		});
	}
}
