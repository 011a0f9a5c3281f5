/*
 * Finds which cells each special gem type clears on level 6 by comparing the "x,y" cells whose
 * gems become matched with a set built from a predicate. Each case records the 8x8 gems, gives the
 * gem at (3,3) a type, and either triggers it or swaps it to the right. It then polls until some
 * gem away from the fired cells is matched. restart and its wait bring back a still board that
 * takes input before the next case. The ErrorCollector lets all four cases report, rather than
 * stopping at the first failure.
 */
package com.jalvanex.PenguinsAdventure.rules.effects;

import static org.hamcrest.CoreMatchers.equalTo;
import static org.junit.Assert.*;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;

import com.jalvanex.PenguinsAdventure.TestGame;
import com.jalvanex.PenguinsAdventure.entities.Board;
import com.jalvanex.PenguinsAdventure.entities.Gem;
import com.jalvanex.PenguinsAdventure.scenes.GameStage;

/**
 * What each special clears on a started level (6, corners disabled): the gems the effect marks
 * matched, read as soon as it has marked them (before any fall or cascade). Lightning and flame are
 * fired as the gem breaker item fires them (Gem.trigger(0, null)), the hyper by a swap. Each one
 * starts from a restarted board, so no other special is there to chain.
 */
public class EffectsTest {
	private interface Where {
		boolean at(int x, int y);
	}

	@Rule
	public final ErrorCollector errors = new ErrorCollector();

	@Test
	public void lightningClearsItsLineFlameTheAreaAroundAndHyperItsPartnersColour() throws Exception {
		TestGame.boot();
		TestGame.freshState();
		TestGame.startLevel(6);
		// The expected set is built from the board before firing, and only cells the board has
		// count.
		Set<String> row = cells((x, y) -> y == 3);
		errors.checkThat("type 2: its row", fire(3, 3, 2, false), equalTo(row));
		restart();
		Set<String> column = cells((x, y) -> x == 3);
		errors.checkThat("type 3: its column", fire(3, 3, 3, false), equalTo(column));
		restart();
		Set<String> area = cells((x, y) -> Math.abs(x - 3) <= 1 && Math.abs(y - 3) <= 1);
		errors.checkThat("type 1: the 3x3 around it", fire(3, 3, 1, false), equalTo(area));
		restart();
		// Read before firing, because the hyper clears the colour of the gem it is swapped with.
		final int colour = TestGame.run(() -> gem(4, 3).color());
		Set<String> same = cells((x, y) -> x == 3 && y == 3 || gem(x, y).color() == colour);
		errors.checkThat("type 4 swapped with (4,3): every gem of its colour, and itself", fire(3, 3, 4, true), equalTo(same));
	}

	private static Board board() {
		return GameStage.get().getBoard();
	}

	private static Gem gem(int x, int y) {
		return board().cell(x, y).gem();
	}

	private static void restart() throws Exception {
		TestGame.run(() -> GameStage.get().restart());
		TestGame.waitFor(10, () -> GameStage.get().isInputEnabled() && board().isStatic());
	}

	/** The board cells "x,y" that hold a gem and satisfy where. */
	private static Set<String> cells(final Where where) throws Exception {
		return TestGame.run(() -> {
			Set<String> cells = new TreeSet<String>();
			for (int x = 0; x < 8; x++)
				for (int y = 0; y < 8; y++)
					if (board().hasCell(x, y) && where.at(x, y)) cells.add(x + "," + y);
			return cells;
		});
	}

	/**
	 * Makes the gem at (x, y) of the type and triggers it (as a chain or an item does), or swaps it
	 * with its right neighbour through GameStage. Returns the cells whose gems the effect cleared.
	 */
	private static Set<String> fire(final int x, final int y, final int type, final boolean swap) throws Exception {
		// Gems are held by their starting cell, so each result is reported at the cell the gem
		// started in.
		final Gem[][] was = new Gem[8][8];
		assertTrue(TestGame.run(() -> {
			for (int i = 0; i < 8; i++)
				for (int j = 0; j < 8; j++) was[i][j] = gem(i, j);
			was[x][y].setType(type);
			if (swap) return GameStage.get().swap(x, y, x + 1, y);
			was[x][y].trigger(0, null);
			return true;
		}));
		final Set<String> cleared = new TreeSet<String>();
		// the gem fired (and its swap partner) are marked at once; the effect marks the others in one step
		TestGame.waitFor(3, () -> {
			// Cleared on each poll, so the returned set is the last complete reading.
			cleared.clear();
			boolean others = false;
			for (int i = 0; i < 8; i++)
				for (int j = 0; j < 8; j++)
					if (was[i][j] != null && was[i][j].isMatched()) {
						cleared.add(i + "," + j);
						// True for a matched gem other than the fired one or its swap partner at
						// x+1. For the row case at (3,3), (2,3) is on row 3 but i != x, so it
						// counts.
						others |= j != y || (i != x && !(swap && i == x + 1));
					}
			return others;
		});
		return cleared;
	}
}
