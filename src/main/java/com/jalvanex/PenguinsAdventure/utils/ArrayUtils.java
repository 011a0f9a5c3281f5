/*
 * Shuffles an int array in place with a Fisher–Yates pass driven by the given Random, using swap
 * for each exchange.
 */
package com.jalvanex.PenguinsAdventure.utils;

import java.util.Random;

public class ArrayUtils {
	public static void shuffle(int[] num, Random random) {
		for (int i = num.length; i > 1; i--) {
			int j = random.nextInt(i);
			swap(num, i - 1, j);
		}
	}

	public static void swap(int[] num, int i, int j) {
		int temp = num[i];
		num[i] = num[j];
		num[j] = temp;
	}
}
