/*
 * Converts a ProfileDay to and from the thermostat's list of (temperature, end step) pairs.
 * toBytes fills the gaps around the heating periods with the base temperature; toProfileDay takes
 * the lowest temperature as the base, so a period survives a round trip unchanged only when it is
 * warmer than the base.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.data.model.profile.Period;
import de.eq3.ble.android.data.model.profile.ProfileDay;
import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;

import java.io.ByteArrayOutputStream;

/**
 * A day's profile as the thermostat holds it: one pair (temperature * 2, end time in 10-minute
 * steps) per stretch of the day, in day order, the last one ending at 24:00 (144). Stretches at the
 * base temperature are the gaps between the heating periods.
 */
public class ProfilePayload {

    private static final int MINUTES_PER_STEP = 10;
    private static final int END_OF_DAY = 24 * 60;

    /**
     * The day byte of the protocol: 0 Saturday, 1 Sunday, 2 Monday ... 6 Friday, the inverse of
     * ModelUtil.getDayOfWeek.
     */
    public static byte getDayByte(DayOfWeek day) {
        // Example: ordinal 0 gives (0 + 2) % 7 = 2, and ordinal 5 gives 7 % 7 = 0.
        return (byte) ((day.ordinal() + 2) % 7);
    }

    /**
     * The periods must be sorted and free of overlaps, as ProfileValidator keeps them.
     */
    public static byte[] toBytes(ProfileDay profileDay) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int time = 0;
        for (Period period : profileDay.getHeatingPeriods()) {
            // Only a real gap gets a base stretch, so a period starting where the last one ended
            // adds no empty pair.
            if (period.getStarttimeAsMinutesOfDay() > time) {
                writeStretch(out, profileDay.getBaseTemperature(), period.getStarttimeAsMinutesOfDay());
            }
            writeStretch(out, period.getTemperature(), period.getEndtimeAsMinutesOfDay());
            time = period.getEndtimeAsMinutesOfDay();
        }
        // Skipped when the last period ends at 24:00; with no periods the whole day is the single
        // pair (base, 144).
        if (time < END_OF_DAY) {
            writeStretch(out, profileDay.getBaseTemperature(), END_OF_DAY);
        }
        return out.toByteArray();
    }

    private static void writeStretch(ByteArrayOutputStream out, double temperature, int endMinutes) {
        // Example: 21.5 degrees gives 43, and 17:35 (1055 minutes) gives step 105, since the
        // division drops the rest.
        out.write((int) Math.round(temperature * 2));
        out.write(endMinutes / MINUTES_PER_STEP);
    }

    /**
     * The lowest temperature of the day becomes its base temperature; every stretch at another
     * temperature becomes a heating period.
     */
    public static ProfileDay toProfileDay(DayOfWeek day, byte[] payload) {
        // A payload shorter than one pair gives base 0 and no periods.
        int base = payload.length > 1 ? payload[0] & 0xff : 0;
        for (int i = 0; i + 1 < payload.length; i += 2) {
            base = Math.min(base, payload[i] & 0xff);
        }

        ProfileDay profileDay = new ProfileDay();
        profileDay.setDayOfWeek(day);
        profileDay.setBaseTemperature(base / 2.0);

        int start = 0;
        for (int i = 0; i + 1 < payload.length; i += 2) {
            int end = (payload[i + 1] & 0xff) * MINUTES_PER_STEP;
            if ((payload[i] & 0xff) != base) {
                Period period = new Period();
                period.setStarttimeAsMinutesOfDay(start);
                period.setEndtimeAsMinuteOfDay(end);
                period.setTemperature((payload[i] & 0xff) / 2.0);
                profileDay.getHeatingPeriods().add(period);
            }
            // start moves on after every pair, base ones included, so each period starts where the
            // previous pair ended.
            start = end;
        }
        return profileDay;
    }
}
