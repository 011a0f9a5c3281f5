package com.jalvanex.PenguinsAdventure.utils;

public class CommonUtils {
    /**
     * Each band of 25 levels maps to one type, so 1-25 gives 1 and 26-50 gives 2. Levels below 1
     * or above 150 also give 6.
     */
    public static int getMapOfType(int level){
        int mapType;
        if(1 <= level && level < 26){
            mapType = 1;
        } else if (26 <= level && level < 51){
            mapType = 2;
        } else if (51 <= level && level < 76){
            mapType = 3;
        } else if (76 <= level && level < 101){
            mapType = 4;
        } else if (101 <= level && level < 126){
            mapType = 5;
        } else if (126 <= level && level < 151){
            mapType = 6;
        } else {
            mapType = 6;
        }
        return mapType;
    }
}
