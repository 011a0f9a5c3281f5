/*
 * Plays a level with two items equipped on the confirm stage and checks each item's effect and
 * count. It then checks that an item with no count left sends play to the store stage. equip works
 * the item dialog by finding the item actor and tapping its centre, while the slots, play, items
 * and cells are tapped at fixed points. The steps depend on each other: the first ice use brings
 * its count to 0, and the last step relies on that.
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;
import com.jalvanex.PenguinsAdventure.scenes.ItemChoosingDialog;
import com.jalvanex.PenguinsAdventure.scenes.StoreStage;
import com.jalvanex.PenguinsAdventure.scenes.game.IceButton;
import com.jalvanex.PenguinsAdventure.scenes.game.MoreMovesButton;
import com.jalvanex.PenguinsAdventure.scenes.game.ShopDialog;
import com.jalvanex.PenguinsAdventure.states.ArcadeState;

/**
 * Items chosen on the confirm stage show in play with their counts; ice is used on a tapped
 * cell, more moves at once; an item with a count of 0 opens the store stage with the shop.
 */
public class ItemTest {
	@Test
	public void itemsAreUsedWithTheirCountsAndAnEmptyOneOpensTheStore() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.run(() -> {
			Jewels.game.showArcadeScreen();
			// Goes straight to the confirm stage of level 6, without the menu or the map.
			Jewels.game.getArcadeScreen().showConfirmStage(6);
		});
		equip(154, 256, IceButton.class); // first slot
		equip(241, 256, MoreMovesButton.class); // second slot
		TestGame.tap(241, 144); // play
		// Waits until the game stage takes input and the board has settled, so the item taps below
		// act on a still board.
		TestGame.waitFor(10, () -> Jewels.game.getScreen() == Jewels.game.getGameScreen()
				&& GameStage.get().isInputEnabled() && GameStage.get().getBoard().isStatic());
		// One ice was equipped, so one is in play.
		assertEquals(1, (int) TestGame.run(() -> Jewels.state.iceCount));

		// Ice: tap the item (slot 1 at 270,645), then a plain gem; the gem turns special, the count drops.
		final Gem gem = TestGame.run(() -> GameStage.get().getBoard().cell(3, 3).gem());
		assertEquals(0, (int) TestGame.run(() -> gem.type()));
		// Inside slot 1 (270,645). The cell tap that follows uses 60*3+30 = 210 and 130+60*3 =
		// 310, the mapping PlayTest uses for cell (3,3).
		TestGame.tap(300, 675);
		TestGame.tap(210, 310); // cell (3,3)
		// The same Gem object is watched, so the ice changes that gem's type rather than replacing
		// the gem.
		TestGame.waitFor(3, () -> Jewels.state.iceCount == 0 && gem.type() == 1);

		// More moves (slot 2 at 340,645) is used at once: three moves more, count down.
		final int moves = TestGame.run(() -> ArcadeState.remainingMoves);
		// Waits for the board to settle after the ice before the next item tap.
		TestGame.waitFor(5, () -> GameStage.get().getBoard().isStatic());
		TestGame.tap(370, 675);
		TestGame.waitFor(5, () -> Jewels.state.moreMovesCount == 0 && ArcadeState.remainingMoves == moves + 3);

		// Ice again, now at 0: the store stage opens with its shop; Esc goes back to play.
		TestGame.tap(300, 675);
		// The ice count is 0 after the first use, so this tap opens the store stage instead of
		// using an item.
		assertTrue(TestGame.run(() -> Jewels.game.getGameScreen().getCurrentStage() instanceof StoreStage));
		assertTrue(TestGame.run(() -> find(Jewels.game.getGameScreen().getCurrentStage().getRoot(), ShopDialog.class).isVisible()));
		assertEquals(0, (int) TestGame.run(() -> Jewels.state.iceCount));
		TestGame.key(com.badlogic.gdx.Input.Keys.ESCAPE);
		assertTrue(TestGame.run(() -> Jewels.game.getGameScreen().getCurrentStage() == GameStage.get()));
	}

	/** Taps an item slot of the confirm stage, the item of the given kind in the dialog, then equip. */
	private static void equip(float slotX, float slotY, final Class<? extends Actor> item) throws Exception {
		TestGame.tap(slotX, slotY);
		TestGame.waitFor(2, () -> find(stage().getRoot(), ItemChoosingDialog.class).isVisible());
		TestGame.sleep(0.2f); // the dialog's table lays out when drawn
		Vector2 c = TestGame.run(() -> {
			Actor a = find(find(stage().getRoot(), ItemChoosingDialog.class), item);
			return a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		});
		TestGame.tap(c.x, c.y);
		// The equip button is tapped at a fixed point here, unlike ChooseLevelTest, which finds it
		// by id.
		TestGame.tap(142, 104); // equip
		assertFalse(TestGame.run(() -> find(stage().getRoot(), ItemChoosingDialog.class).isVisible()));
	}

	private static Stage stage() {
		return (Stage) Gdx.input.getInputProcessor();
	}

	/** The first actor under the group of exactly this class (or an anonymous subclass of it). */
	private static <T> T find(Group group, Class<T> type) {
		for (Actor a : group.getChildren()) {
			// Matches the exact class, or an anonymous subclass of it. A named subclass never
			// matches, and invisible actors are not skipped.
			if (a.getClass() == type || a.getClass().isAnonymousClass() && type.isInstance(a)) return type.cast(a);
			if (a instanceof Group) {
				T t = find((Group) a, type);
				if (t != null) return t;
			}
		}
		return null;
	}
}
