/*
 * Opens help from the map's settings column, swipes through the help pages and returns with Esc.
 * Along the way it checks where the sliding buttons stop and where each page draws its board.
 * Button positions are polled through TestGame.run until their slide actions end, because taps
 * made while the column moves are ignored. A SpriteBatch subclass records where a page draws its
 * board, so the check needs no real rendering output.
 */
package com.jalvanex.PenguinsAdventure.jobs;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvanex.PenguinsAdventure.Jewels;
import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.scenes.ui.PageRoller;
import com.jalvanex.PenguinsAdventure.scenes.ui.SimpleButton;
import com.jalvanex.PenguinsAdventure.screens.ArcadeScreen;
import com.jalvanex.PenguinsAdventure.screens.HelpScreen;

/**
 * The map's help button opens help, its pages swipe with their boards, and Esc goes back
 * to the map.
 */
public class HelpTest {
	@Test
	public void mapHelpPagesSwipeAndBackReturnsToTheMap() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.run(() -> Jewels.game.showArcadeScreen());

		// The help button (id 17) slides out of the settings button (77x62 at 396,730) to (413,550),
		// home (id 0) to (403,485); a second tap while the column slides is ignored.
		if (TestGame.run(() -> helpButton().getY()) == 550) TestGame.tap(434, 761);
		// No actions left on either button means any slide has ended.
		TestGame.waitFor(2, () -> helpButton().getActions().size == 0 && button(0).getActions().size == 0);
		TestGame.tap(434, 761);
		TestGame.tap(434, 761);
		TestGame.waitFor(2, () -> helpButton().getY() == 550 && button(0).getActions().size == 0);
		assertEquals(485, TestGame.run(() -> button(0).getY()), 0);
		TestGame.tap(432, 567);
		assertTrue(TestGame.run(() -> Jewels.game.getScreen() instanceof HelpScreen));
		assertEquals(0, (int) TestGame.run(() -> roller().getCurrent()));

		// The roller fills (20,148)-(500,620): a drag of more than a quarter of its width turns a page.
		TestGame.drag(430, 400, 70, 400);
		// Dragging from 430 to 70 covers 360 px. That is more than a quarter of the 480 px roller
		// width (120), so exactly one page turns.
		assertEquals(1, (int) TestGame.run(() -> roller().getCurrent()));
		// Each page draws its board where the page is: page 0, now to the left, at its own x.
		final float[] board = TestGame.run(() -> {
			final float[] at = {Float.NaN, roller().getChildren().get(0).getX()};
			// A batch of size 1 whose draw only records the x of the 471x407 region, the board.
			// at[1] holds the page's own x for comparison.
			SpriteBatch batch = new SpriteBatch(1) {
				@Override
				public void draw(TextureRegion region, float x, float y, float width, float height) {
					if (width == 471 && height == 407) at[0] = x;
				}
			};
			roller().getChildren().get(0).draw(batch, 1);
			batch.dispose();
			return at;
		});
		// After the turn, page 0 sits left of the view, so its x is below -100.
		assertTrue(board[1] < -100);
		assertEquals(board[1], board[0], 0);
		TestGame.drag(430, 400, 70, 400);
		assertEquals(2, (int) TestGame.run(() -> roller().getCurrent()));
		// The opposite drag turns back one page, from 2 to 1.
		TestGame.drag(70, 400, 430, 400);
		assertEquals(1, (int) TestGame.run(() -> roller().getCurrent()));

		TestGame.key(Keys.ESCAPE);
		assertTrue(TestGame.run(() -> Jewels.game.getScreen() instanceof ArcadeScreen));
		TestGame.tap(434, 761); // fold the settings column again
	}

	private static SimpleButton helpButton() {
		return button(17);
	}

	private static SimpleButton button(int id) {
		return (SimpleButton) find(((Stage) Gdx.input.getInputProcessor()).getRoot(), id, null);
	}

	private static PageRoller roller() {
		return (PageRoller) find(((Stage) Gdx.input.getInputProcessor()).getRoot(), 0, PageRoller.class);
	}

	/** The first actor of the given class, or the first SimpleButton with the id when type is null. */
	private static Actor find(Group group, int id, Class<?> type) {
		for (Actor a : group.getChildren()) {
			// With a type, the id is ignored and the first actor of that type wins; with null,
			// only a SimpleButton with the id matches. Unlike the helper in ChooseLevelTest, this
			// one searches invisible actors too.
			if (type != null ? type.isInstance(a) : a instanceof SimpleButton && ((SimpleButton) a).id == id) return a;
			if (a instanceof Group) {
				Actor found = find((Group) a, id, type);
				if (found != null) return found;
			}
		}
		return null;
	}
}
