/*
 * Rounds to the nearest half degree by doubling, rounding and halving: 21.3 gives 42.6, then 43,
 * then 21.5.
 */
package de.eq3.base.android.util;

/**
 * Hilft dabei Temperaturwerte auf 0,5°C-genau runterzurechnen.
 */
public class Temperature {

    public static float normalize(float temp) {
        return ((float) Math.round(temp * 2)) / 2;
    }

    public static double normalize(double temp) {
        return ((double) Math.round(temp * 2)) / 2;
    }
}
