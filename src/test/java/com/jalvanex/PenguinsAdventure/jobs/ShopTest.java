/*
 * Drives the arcade map's shop with TestGame taps at fixed stage positions and checks gold and
 * item counts in Jewels.state after each buy. Starting from 1000 gold, it buys shuffle (100),
 * flame (240) and ice (420), which leaves 240. It then tries lightning at 1000 to reach the
 * not-enough-coin dialog, closes that dialog and leaves the shop with Escape. Every read of game
 * state goes through TestGame.run, and the taps work only while the shop keeps this layout.
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.scenes.game.ShopDialog;

/**
 * The map's life bar shop button opens the shop; buying an item takes its price in gold and
 * adds one, item after item; with too little gold the "not enough coin" dialog opens and nothing changes.
 */
public class ShopTest {
	private static final String NOT_ENOUGH = "You do not have enough coin";

	@Test
	public void buyWithGoldAndTooLittleGoldAsksForCoins() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.run(() -> Jewels.game.showArcadeScreen());
		// The price checks below assume this balance: 1000 - 100 = 900, then 900 - 240 - 420 =
		// 240.
		assertEquals(1000L, (long) TestGame.run(() -> Jewels.state.gold));

		TestGame.tap(40, 773); // life bar at (0,730), shop button 77x62 at (3,12) in it
		assertTrue(TestGame.run(() -> shop().isVisible()));

		TestGame.tap(58, 575); // shuffle, 100 gold: 104x116 at (6,517)
		TestGame.tap(431, 161); // buy, 77x62 at (393,130)
		assertEquals(900L, (long) TestGame.run(() -> Jewels.state.gold));
		assertEquals(2, (int) TestGame.run(() -> Jewels.state.shuffleCount));
		assertFalse(TestGame.showing(NOT_ENOUGH));

		// the "purchased" marker of flame rises over ice and leaves when it has faded
		TestGame.tap(59, 277); // flame, 240 gold: 112x135 at (3,210)
		TestGame.tap(431, 161);
		TestGame.sleep(1);
		TestGame.tap(180, 467); // ice, 420 gold: 104x124 at (128,405)
		TestGame.tap(431, 161);
		assertEquals(2, (int) TestGame.run(() -> Jewels.state.flameCount));
		assertEquals(2, (int) TestGame.run(() -> Jewels.state.iceCount));
		assertEquals(240L, (long) TestGame.run(() -> Jewels.state.gold));

		TestGame.tap(227, 270); // lightning, 1000 gold: 103x113 at (176,214)
		TestGame.tap(431, 161);
		assertTrue(TestGame.showing(NOT_ENOUGH));
		assertEquals(240L, (long) TestGame.run(() -> Jewels.state.gold));
		// Lightning stays at its starting count of one, so the refused buy changed nothing.
		assertEquals(1, (int) TestGame.run(() -> Jewels.state.lightningCount));

		TestGame.tap(315, 353); // "no"
		assertFalse(TestGame.showing(NOT_ENOUGH));
		TestGame.key(Keys.ESCAPE);
		assertFalse(TestGame.run(() -> shop().isVisible()));
	}

	private static ShopDialog shop() {
		// Searches the whole actor tree under the stage that takes input now, so the dialog is
		// found however deeply it is nested; gives null when there is none.
		return find(((Stage) Gdx.input.getInputProcessor()).getRoot(), ShopDialog.class);
	}

	/**
	 * Depth-first in child order. A Group that is itself of the type is returned without looking
	 * inside it.
	 */
	private static <T> T find(Group group, Class<T> type) {
		for (Actor a : group.getChildren()) {
			if (type.isInstance(a)) return type.cast(a);
			if (a instanceof Group) {
				T t = find((Group) a, type);
				if (t != null) return t;
			}
		}
		return null;
	}
}
