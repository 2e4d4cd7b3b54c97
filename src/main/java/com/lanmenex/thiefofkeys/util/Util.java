/*
 * Small formatting helper for showing times, such as act run times.
 */
package com.lanmenex.thiefofkeys.util;

public class Util {

    /**
     * Formats a time as "m:ss", for example 75 gives "1:15" and 0 gives "0:00".
     */
    public static String secondsToTime(int seconds) {
        int minutes = seconds / 60;
        int rest = seconds % 60;
        // Seconds under 10 get a leading zero, so 65 gives 1:05.
        return minutes + ":" + (rest < 10 ? "0" : "") + rest;
    }
}
