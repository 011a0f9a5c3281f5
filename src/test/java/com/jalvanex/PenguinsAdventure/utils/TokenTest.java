/*
 * Uses Token directly. obtain() gives distinct non-zero ids, obtain(n) takes a chosen id only
 * once, and free succeeds once per id. hasObtained stays true while any id is held, so freeing one
 * holder's token leaves the lock with the other.
 */
package com.jalvanex.PenguinsAdventure.utils;

import static org.junit.Assert.*;

import org.junit.Test;

/** GameStage takes and frees input tokens: input comes back only when every holder has freed its own. */
public class TokenTest {
	@Test
	public void eachHolderFreesOnlyItsOwnToken() {
		Token token = new Token();
		int banner = token.obtain();
		int guide = token.obtain();
		assertNotEquals(0, banner);
		assertNotEquals(banner, guide);
		assertFalse(token.isAvaliable(banner));
		assertFalse("0 means no token", token.isAvaliable(0));

		assertTrue(token.free(banner));
		assertFalse("a token is freed once", token.free(banner));
		assertTrue("the guide still holds the lock", token.hasObtained());
		assertTrue(token.free(guide));
		assertFalse(token.hasObtained());
	}

	@Test
	public void takenTokenCannotBeTakenAgain() {
		Token token = new Token();
		assertTrue(token.obtain(7));
		assertFalse(token.obtain(7));
		assertFalse(token.obtain(0));
	}
}
