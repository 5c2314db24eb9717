/*
 * Factories for new model objects filled with fixed default values, plus a mapping from a numeric
 * day index to DayOfWeek. createDefaultProfile builds a full week by calling the weekday builder
 * for Monday to Friday and the weekend builder for Saturday and Sunday. Each builder call creates
 * fresh Period and ProfileDay objects, so editing one day never changes another. Nothing here
 * reads or writes shared state.
 */
package de.eq3.ble.android.data;

import de.eq3.ble.android.data.model.devices.HeatingThermostat;
import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.ble.android.data.model.profile.Period;
import de.eq3.ble.android.data.model.profile.Profile;
import de.eq3.ble.android.data.model.profile.ProfileDay;
import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ModelUtil {
    /**
     * Creates a default group.
     * @return A group which uses default values
     */
    public static HeatingGroup createDefaultGroup(String label) {

        final HeatingGroup group = new HeatingGroup();
        group.setLabel(label);
        // Each call gets a new random UUID string, so two default groups with the same label still
        // get distinct ids.
        group.setId(UUID.randomUUID().toString());
        // The limits are 5 to 29.5, and both the set point of 19 and the window-open value of 12
        // fall inside them.
        group.setMaxTemperature(29.5);
        group.setMinTemperature(5d);
        group.setSetPointTemperature(19d);
        group.setWindowOpenTemperature(12d);

        return group;
    }

    /**
     * Creates a HeatingThermostat model.
     * @return A thermostat which uses default values
     */
    public static HeatingThermostat createDefaultHeatingThermostat(String id, String label) {
        final HeatingThermostat thermostat = new HeatingThermostat();
        thermostat.setLabel(label);
        // Unlike for groups, the caller supplies the id here; the offset starts at zero.
        thermostat.setId(id);
        thermostat.setTemperatureOffset(0d);

        return thermostat;
    }

    /**
     * Create a default profile
     * @return A profile which uses default values
     */
    public static Profile createDefaultProfile(String groupId) {
        final Profile profile = new Profile();
        profile.setGroupId(groupId);

        // Each put below uses a different day key, so the map ends with seven entries, one
        // ProfileDay per day.
        final Map<DayOfWeek, ProfileDay> profileDays = new HashMap<>(7);
        profileDays.put(DayOfWeek.MONDAY, createDefaultWeekdayProfileDay(DayOfWeek.MONDAY));
        profileDays.put(DayOfWeek.TUESDAY, createDefaultWeekdayProfileDay(DayOfWeek.TUESDAY));
        profileDays.put(DayOfWeek.WEDNESDAY, createDefaultWeekdayProfileDay(DayOfWeek.WEDNESDAY));
        profileDays.put(DayOfWeek.THURSDAY, createDefaultWeekdayProfileDay(DayOfWeek.THURSDAY));
        profileDays.put(DayOfWeek.FRIDAY, createDefaultWeekdayProfileDay(DayOfWeek.FRIDAY));
        profileDays.put(DayOfWeek.SATURDAY, createDefaultWeekendProfileDay(DayOfWeek.SATURDAY));
        profileDays.put(DayOfWeek.SUNDAY, createDefaultWeekendProfileDay(DayOfWeek.SUNDAY));

        profile.setProfileDays(profileDays);
        return profile;
    }

    /**
     * Creates a ProfileDay with the given dayOfWeek, which has default values for periods
     * and temperatures
     */
    private static ProfileDay createDefaultWeekdayProfileDay(DayOfWeek dayOfWeek) {
        // Weekdays get two periods at 21, from 06:30 to 08:00 and from 17:00 to 22:00, and a base
        // temperature of 17. Times are written as zero-padded hour:minute strings.
        final List<Period> periods = new ArrayList<>();
        final Period period1 = new Period();
        period1.setTemperature(21d);
        period1.setStarttime("06:30");
        period1.setEndtime("08:00");
        periods.add(period1);
        final Period period2 = new Period();
        period2.setTemperature(21d);
        period2.setStarttime("17:00");
        period2.setEndtime("22:00");
        periods.add(period2);
        final ProfileDay day = new ProfileDay();
        day.setDayOfWeek(dayOfWeek);
        day.setBaseTemperature(17d);
        day.setHeatingPeriods(periods);
        return day;
    }

    /**
     * Creates a ProfileDay with the given dayOfWeek, which has default values for periods
     * and temperatures
     */
    private static ProfileDay createDefaultWeekendProfileDay(DayOfWeek dayOfWeek) {
        // Weekend days get a single period at 21 from 08:00 to 22:00, with the same base of 17 as
        // weekdays.
        final List<Period> periods = new ArrayList<>();
        final Period period1 = new Period();
        period1.setTemperature(21d);
        period1.setStarttime("08:00");
        period1.setEndtime("22:00");
        periods.add(period1);
        final ProfileDay day = new ProfileDay();
        day.setDayOfWeek(dayOfWeek);
        day.setBaseTemperature(17d);
        day.setHeatingPeriods(periods);
        return day;
    }

    /**
     * Counts forward from Saturday, so for 0 to 6 the result is that many days after Saturday: 3
     * gives Tuesday. Negative bytes also reach the default, so -1 gives Friday.
     */
    public static DayOfWeek getDayOfWeek(byte day) {
        // Day 0 is Saturday; every value above 5 maps to Friday
        switch (day) {
            case 0:
                return DayOfWeek.SATURDAY;
            case 1:
                return DayOfWeek.SUNDAY;
            case 2:
                return DayOfWeek.MONDAY;
            case 3:
                return DayOfWeek.TUESDAY;
            case 4:
                return DayOfWeek.WEDNESDAY;
            case 5:
                return DayOfWeek.THURSDAY;
            default:
                return DayOfWeek.FRIDAY;
        }
    }

}
