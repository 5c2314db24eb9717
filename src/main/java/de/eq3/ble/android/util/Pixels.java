/*
 * Converts a dp value to whole pixels using the display metrics of the context's resources.
 */
package de.eq3.ble.android.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels of the context's display.
 */
public class Pixels {

    public static int fromDP(Context context, float dp) {
        // Rounds to the nearest pixel. At density 1.5, 10 dp gives 15 and 3 dp gives 4.5, which
        // rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
