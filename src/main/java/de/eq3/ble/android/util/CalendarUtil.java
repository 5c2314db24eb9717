/*
 * Supplies date helpers for display: fixed formatters, truncation of a time to local midnight,
 * same-day and same-hour tests, and a relative label for a date. formateDateNicely builds on
 * getBeginOfDay and getDifferenceInDays, comparing midnights so the time of day does not affect
 * which label is chosen.
 */
package de.eq3.ble.android.util;

import android.content.Context;

import de.eq3.ble.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class CalendarUtil {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EE dd.MM.yy");
    public static final SimpleDateFormat DAY_TIME_FORMAT = new SimpleDateFormat("EEEE HH:mm");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy_MM_dd HH:mm");

    /**
     * Uses the default time zone from Calendar.getInstance, so midnight is local, e.g.
     * 14:35:20.500 becomes 00:00:00.000 of the same date.
     */
    public static Calendar getBeginOfDay(long timeInMillis) {
        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(timeInMillis);
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    public static Calendar getBeginOfDay(Calendar calendar) {
        return getBeginOfDay(calendar.getTimeInMillis());
    }

    public static boolean isToday(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        return isSameDate(calendar, today);
    }

    public static boolean isSameDate(Calendar calendar1, Calendar calendar2) {
        // Compares each calendar's own fields, not instants, so calendars in different time zones
        // match only when their local dates match.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) && calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE);
    }

    public static boolean isSameHour(Calendar calendar1, Calendar calendar2) {
        return isSameDate(calendar1, calendar2) && calendar1.get(Calendar.HOUR_OF_DAY) == calendar2.get(Calendar.HOUR_OF_DAY);
    }

    public static String formateDateNicely(Context context, Calendar date) {
        // Both sides are midnights, so the label depends on calendar days: today at 23:59 and
        // tomorrow at 00:01 differ by one day.
        Calendar today = getBeginOfDay(System.currentTimeMillis());
        Calendar beginOfDay = getBeginOfDay(date);
        int differenceInDays = getDifferenceInDays(today, beginOfDay);
        // Past days are checked first because the difference is an absolute value, so yesterday
        // would otherwise also count as 1.
        if (beginOfDay.getTimeInMillis() < today.getTimeInMillis()) {
            return DATE_FORMAT.format(date.getTime());
        } else if (differenceInDays == 0) {
            return context.getString(R.string.date_today) + " " + TIME_FORMAT.format(date.getTime());
        } else if (differenceInDays == 1) {
            return context.getString(R.string.date_tomorrow) + " " + TIME_FORMAT.format(date.getTime());
        } else if (differenceInDays == 2) {
            return context.getString(R.string.date_day_after_tomorrow) + " " + TIME_FORMAT.format(date.getTime());
        } else if (differenceInDays < 7) {
            return DAY_TIME_FORMAT.format(date.getTime());
        } else {
            return DATE_FORMAT.format(date.getTime());
        }
    }

    /**
     * Both arguments are midnights, so the difference is about a whole number of days, e.g. two
     * days apart gives 172800000 ms, which is 2. Adding half a day rounds, so a 23 or 25 hour day
     * across a daylight saving change still counts as 1.
     */
    private static int getDifferenceInDays(Calendar today, Calendar beginOfDay) {
        return (int) TimeUnit.MILLISECONDS.toDays(Math.abs(beginOfDay.getTimeInMillis() - today.getTimeInMillis()) + TimeUnit.HOURS.toMillis(12));
    }
}
