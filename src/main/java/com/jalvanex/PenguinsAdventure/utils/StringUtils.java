package com.jalvanex.PenguinsAdventure.utils;

import com.badlogic.gdx.utils.IntMap;

/** Utility string methods */
public class StringUtils {

    /**
     * Returns a cached String for each int, creating and storing it on first use so that repeat
     * calls reuse one object; entries are never removed.
     */
    public static String toString(int number) {
        String value = intCache.get(number);
        if (value == null) {
            value = String.valueOf(number);
            intCache.put(number, value);
        }
        return value;
    }

    private static IntMap<String> intCache = new IntMap<String>(1024);
}
