/*
 * Maps a DayOfWeek to its localized full or short name from string array resources, where each
 * array must list Monday at index 0 through Sunday at index 6.
 */
package de.eq3.ble.android.util;

import android.content.Context;

import de.eq3.ble.android.R;
import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;

public class ResourceUtil {

    public static String getResourceOfDayOfWeek(Context context, DayOfWeek dayOfWeek) {
        String[] daysOfWeek = context.getResources().getStringArray(R.array.days_of_week);
        // A null dayOfWeek throws NullPointerException in the switch; any constant other than the
        // seven days returns an empty string.
        switch (dayOfWeek) {
            case MONDAY:
                return daysOfWeek[0];
            case TUESDAY:
                return daysOfWeek[1];
            case WEDNESDAY:
                return daysOfWeek[2];
            case THURSDAY:
                return daysOfWeek[3];
            case FRIDAY:
                return daysOfWeek[4];
            case SATURDAY:
                return daysOfWeek[5];
            case SUNDAY:
                return daysOfWeek[6];
            default:
                return "";
        }
    }

    public static String getResourceOfShortDayOfWeek(Context context, DayOfWeek dayOfWeek) {
        // Same index order as the full-name array, Monday 0 to Sunday 6; an array with fewer than
        // seven entries throws ArrayIndexOutOfBoundsException for the later days.
        String[] daysOfWeek = context.getResources().getStringArray(R.array.days_of_week_short);
        switch (dayOfWeek) {
            case MONDAY:
                return daysOfWeek[0];
            case TUESDAY:
                return daysOfWeek[1];
            case WEDNESDAY:
                return daysOfWeek[2];
            case THURSDAY:
                return daysOfWeek[3];
            case FRIDAY:
                return daysOfWeek[4];
            case SATURDAY:
                return daysOfWeek[5];
            case SUNDAY:
                return daysOfWeek[6];
            default:
                return "";
        }
    }
}
