/*
 * Keeps the temperature and end date and encodes both only when the bytes are taken.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds a temperature until a date: 0x42, temperature in half degrees, then the end as the status
 * reports it: day, year - 2000, half hours of the day (18:30 gives 37), month (1-12).
 */
public class SetVacationCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x42;

    private final double temperature;
    private final Date end;

    public SetVacationCommand(double temperature, Date end) {
        this.temperature = temperature;
        this.end = end;
    }

    @Override
    public byte[] getCommandData() {
        // The fields come from the default time zone, so one Date can encode differently on phones
        // set to other zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(end);
        // Minutes round down to half hours: 18:45 gives 18 * 2 + 45 / 30 = 37, the same as 18:30;
        // MONTH counts from 0.
        return new byte[]{
                COMMAND,
                (byte) Math.round(temperature * 2),
                (byte) calendar.get(Calendar.DAY_OF_MONTH),
                (byte) (calendar.get(Calendar.YEAR) - 2000),
                (byte) (calendar.get(Calendar.HOUR_OF_DAY) * 2 + calendar.get(Calendar.MINUTE) / 30),
                (byte) (calendar.get(Calendar.MONTH) + 1)
        };
    }
}
