/*
 * Maps a level number to a background map type from 1 to 6 by testing it against six level ranges
 * in order.
 */
package com.jalvanex.PenguinsAdventure.utils;

public class CommonUtils {
    public static int getMapOfType(int level){
        int mapType;
        // Each range includes BEGIN and excludes END, and the first matching range wins, so
        // overlapping ranges resolve to the lower map number.
        if(PenguinsAdventureContaint.BACKGROUND_MAP1_BEGIN <= level
                && level < PenguinsAdventureContaint.BACKGROUND_MAP1_END){
            mapType = 1;
        } else if (PenguinsAdventureContaint.BACKGROUND_MAP2_BEGIN <= level
                && level < PenguinsAdventureContaint.BACKGROUND_MAP2_END){
            mapType = 2;
        } else if (PenguinsAdventureContaint.BACKGROUND_MAP3_BEGIN <= level
                && level < PenguinsAdventureContaint.BACKGROUND_MAP3_END){
            mapType = 3;
        } else if (PenguinsAdventureContaint.BACKGROUND_MAP4_BEGIN <= level
                && level < PenguinsAdventureContaint.BACKGROUND_MAP4_END){
            mapType = 4;
        } else if (PenguinsAdventureContaint.BACKGROUND_MAP5_BEGIN <= level
                && level < PenguinsAdventureContaint.BACKGROUND_MAP5_END){
            mapType = 5;
        } else if (PenguinsAdventureContaint.BACKGROUND_MAP6_BEGIN <= level
                && level < PenguinsAdventureContaint.BACKGROUND_MAP6_END){
            mapType = 6;
        } else {
            mapType = 6;
        }
        return mapType;
    }
}
