/*
 * Hands out distinct non-zero int tokens and records each one held in an unordered IntArray until
 * it is freed. obtain() counts up from a random starting value and skips zero and tokens already
 * held; the counter wraps around on overflow.
 */
package com.jalvanex.PenguinsAdventure.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;

/** Generates tokens. */
public class Token {

    public Token() {
        this(8);
    }

    public Token(int initialCapacity) {
        this.obtained = new IntArray(false, initialCapacity);
    }

    /** @return whether {@code token} was obtained */
    public boolean free(int token) {
        return obtained.removeValue(token);
    }

    public void freeAll() {
        obtained.clear();
    }

    public boolean hasObtained() {
        return obtained.size > 0;
    }

    public boolean isAvaliable(int token) {
        // Zero is never available, so no obtain call ever returns it.
        return token != 0 && !obtained.contains(token);
    }

    /** @return a unique token */
    public int obtain() {
        int token;
        do {
            token = next++;
        } while (!obtain(token));
        return token;
    }

    /** @return whether {@code token} was obtained */
    public boolean obtain(int token) {
        if (isAvaliable(token)) {
            obtained.add(token);
            return true;
        } else {
            return false;
        }
    }

    private int next = MathUtils.random.nextInt();
    private final IntArray obtained;
}
