/*
 * Turns a DayOfWeek into its display name by indexing a localized string array, either the
 * full-name array or the short-name array. Both methods use the same mapping, Monday at index 0
 * through Sunday at index 6, so each array resource must list seven days in that order.
 */
package de.eq3.base.android.util;

import android.content.Context;

import de.eq3.base.android.R;
import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;

/**
 * Ermittelt aus verschiednen Objekten Resource-IDs oder Bezeichnungen
 */
public class ResourceUtil {

    /**
     * Ermittelt für das übergebene Wochentagobjekt den Namen
     *
     * @param ctx
     * @param dayOfWeek
     * @return
     */
    public static String getResourceOfDayOfWeek(Context ctx, DayOfWeek dayOfWeek) {
        // Stays empty only if the enum has a constant the switch does not handle; a null dayOfWeek
        // throws NullPointerException at the switch instead.
        String dayName = "";
        // Read anew on each call, so the names follow the current configuration of the context's
        // resources.
        String[] daysOfWeek = ctx.getResources().getStringArray(R.array.days_of_week);
        switch (dayOfWeek) {
            case MONDAY:
                dayName = daysOfWeek[0];
                break;
            case TUESDAY:
                dayName = daysOfWeek[1];
                break;
            case WEDNESDAY:
                dayName = daysOfWeek[2];
                break;
            case THURSDAY:
                dayName = daysOfWeek[3];
                break;
            case FRIDAY:
                dayName = daysOfWeek[4];
                break;
            case SATURDAY:
                dayName = daysOfWeek[5];
                break;
            case SUNDAY:
                dayName = daysOfWeek[6];
                break;
        }
        return dayName;
    }

    /**
     * Liest den Namen als Kurzversion (3-4 Zeichen) des Tages aus.
     *
     * @param ctx
     * @param dayOfWeek
     * @return
     */
    public static String getResourceOfShortDayOfWeek(Context ctx, DayOfWeek dayOfWeek) {
        // Same mapping as the full-name method; for example SATURDAY reads index 5 of the short
        // array.
        String dayName = "";
        String[] daysOfWeek = ctx.getResources().getStringArray(R.array.days_of_week_short);
        switch (dayOfWeek) {
            case MONDAY:
                dayName = daysOfWeek[0];
                break;
            case TUESDAY:
                dayName = daysOfWeek[1];
                break;
            case WEDNESDAY:
                dayName = daysOfWeek[2];
                break;
            case THURSDAY:
                dayName = daysOfWeek[3];
                break;
            case FRIDAY:
                dayName = daysOfWeek[4];
                break;
            case SATURDAY:
                dayName = daysOfWeek[5];
                break;
            case SUNDAY:
                dayName = daysOfWeek[6];
                break;
        }
        return dayName;
    }
}
