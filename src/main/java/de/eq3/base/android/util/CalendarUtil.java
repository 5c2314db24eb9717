package de.eq3.base.android.util;

import android.content.Context;

import de.eq3.base.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Diverse Kalendarfunktionen
 */
public class CalendarUtil {

    /**
     * These patterns use the default locale as it was when the class loaded, so day names follow
     * that language; "EE" gives a short and "EEEE" a full day name.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EE dd.MM.yy");
    public static final SimpleDateFormat DAY_TIME_FORMAT = new SimpleDateFormat("EEEE HH:mm");

    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy_MM_dd HH:mm");

    /**
     * Setzt das Datum auf 00:00
     *
     * @param time
     * @return
     */
    public static Calendar getBeginOfDay(long time) {
        // Uses the default time zone, so the result is local midnight of the given instant.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date;
    }

    /**
     * Setzt das Datum auf 00:00
     *
     * @param time
     * @return
     */
    public static Calendar getBeginOfDay(Calendar time) {
        // Works from the millisecond value, so the passed calendar is left unchanged.
        return getBeginOfDay(time.getTimeInMillis());
    }

    /**
     * Ist der übergebene Zeitpunkt heute?
     *
     * @param d1
     * @return
     */
    public static boolean isToday(Calendar d1) {
        Calendar d2 = Calendar.getInstance();
        d2.setTimeInMillis(System.currentTimeMillis());
        return isSameDate(d1, d2);
    }

    /**
     * Ist das gleiche Kalenederdatum?
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isSameDate(Calendar d1, Calendar d2) {
        // Fields are read in each calendar's own time zone; the time of day is ignored.
        return d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR) &&
                d1.get(Calendar.MONTH) == d2.get(Calendar.MONTH) &&
                d1.get(Calendar.DAY_OF_MONTH) == d2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Gleiches Datum und gleiche Stunde?
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isSameHour(Calendar d1, Calendar d2) {
        return isSameDate(d1, d2) && d1.get(Calendar.HOUR_OF_DAY) == d2.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Konvertiert das Datum in ein hübsches Format. Bsp.: Montag 08:00
     *
     * @param date
     * @return
     */
    public static String formateDateNicely(Context ctx, Calendar date) {
        String stringDate;

        // Both ends are cut to midnight so whole calendar days are counted, e.g. today 23:00 to
        // tomorrow 01:00 gives 1, not 0.
        Calendar beginOfToday = getBeginOfDay(System.currentTimeMillis());
        Calendar beginOfDate = getBeginOfDay(date);
        int deltaInDays = getDifferenceInDays(beginOfToday, beginOfDate);

        // Past days are caught first because the day difference has no sign and would map
        // yesterday to "tomorrow".
        if (beginOfDate.getTimeInMillis() < beginOfToday.getTimeInMillis()) {
            stringDate = DATE_FORMAT.format(date.getTime());
        } else if (deltaInDays == 0) {
            stringDate = ctx.getString(R.string.date_today) + " " + TIME_FORMAT.format(date.getTime());
        } else if (deltaInDays == 1) {
            stringDate = ctx.getString(R.string.date_tomorrow) + " " + TIME_FORMAT.format(date.getTime());
        } else if (deltaInDays == 2) {
            stringDate = ctx.getString(R.string.date_day_after_tomorrow) + " " + TIME_FORMAT.format(date.getTime());
        } else if (deltaInDays < 7) {
            stringDate = DAY_TIME_FORMAT.format(date.getTime());
        } else {
            stringDate = DATE_FORMAT.format(date.getTime());
        }
        return stringDate;
    }

    /**
     * Berechnet die Anzahl Tage zwischen zwei Dates
     *
     * @param d1
     * @param d2
     * @return
     */
    private static int getDifferenceInDays(Calendar d1, Calendar d2) {
        // The sign is dropped, so callers must tell past from future themselves; adding half a day
        // rounds to whole days, so a 23 or 25 hour day across a daylight saving change gives 1.
        long diff = d2.getTimeInMillis() - d1.getTimeInMillis();
        long diffDays = TimeUnit.MILLISECONDS.toDays(Math.abs(diff) + TimeUnit.HOURS.toMillis(12));
        return (int) diffDays;
    }
}
