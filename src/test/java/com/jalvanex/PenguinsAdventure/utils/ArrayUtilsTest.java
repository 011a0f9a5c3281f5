/*
 * Shuffles {0..4} 500 times with a Random seeded with 1 and checks that each result still holds
 * the same five values. It records in seen[i][v] that value v landed at index i, and all 25 pairs
 * must have occurred.
 */
package com.jalvanex.PenguinsAdventure.utils;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

/** The board's shuffle permutes its gems with ArrayUtils.shuffle. */
public class ArrayUtilsTest {
	@Test
	public void shuffleIsAPermutationThatCanPutAnyValueAnywhere() {
		Random random = new Random(1);
		boolean[][] seen = new boolean[5][5];
		for (int run = 0; run < 500; run++) {
			int[] values = {0, 1, 2, 3, 4};
			ArrayUtils.shuffle(values, random);
			int[] sorted = values.clone();
			Arrays.sort(sorted);
			assertArrayEquals(new int[] {0, 1, 2, 3, 4}, sorted);
			for (int i = 0; i < 5; i++) seen[i][values[i]] = true;
		}
		for (int i = 0; i < 5; i++)
			for (int v = 0; v < 5; v++) assertTrue("value " + v + " at " + i, seen[i][v]);
	}
}
