/*
 * Checks under Robolectric that formateDateNicely still labels a date one calendar day ahead as
 * tomorrow when today, in the default time zone, has only 23 hours; the test swaps in such a zone
 * and restores the old default afterwards.
 */
package de.eq3.ble.android.util;

import de.eq3.ble.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilTest {

    @Test
    public void tomorrowStaysTomorrowWhenTodayIsADaylightSavingDayOf23Hours() {
        TimeZone zone = TimeZone.getDefault();
        // A fixed zone without summer time, so month and day give today's date for building the
        // rule below.
        Calendar now = Calendar.getInstance(new SimpleTimeZone(3_600_000, "UTC+1"));
        // summer time begins today at 01:00 and ends half a year later
        TimeZone.setDefault(new SimpleTimeZone(3_600_000, "spring", now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0,
                3_600_000, (now.get(Calendar.MONTH) + 6) % 12, 1, 0, 3_600_000));
        try {
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            // Noon keeps the date far from midnight, so a lost hour cannot move it to another day.
            tomorrow.set(Calendar.HOUR_OF_DAY, 12);
                String label = CalendarUtil.formateDateNicely(RuntimeEnvironment.getApplication(), tomorrow);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.date_tomorrow), label.split(" ")[0]);
        } finally {
            // Restored in finally so a failing assert does not leave later tests in the altered
            // zone.
            TimeZone.setDefault(zone);
        }
    }
}
