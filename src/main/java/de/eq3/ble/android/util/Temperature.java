/*
 * Rounds a temperature to the nearest half degree, e.g. 21.3 doubles to 42.6, rounds to 43, and
 * gives 21.5.
 */
package de.eq3.ble.android.util;

public class Temperature {

    public static float normalize(float temperature) {
        return ((float) Math.round(2 * temperature)) / 2;
    }

    public static double normalize(double temperature) {
        return ((double) Math.round(2 * temperature)) / 2;
    }
}
