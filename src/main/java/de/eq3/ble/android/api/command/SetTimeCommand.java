/*
 * Reads the clock anew on every getCommandData call, so bytes taken later carry a later time.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

import java.util.Calendar;

/**
 * Answers the thermostat's time request (0x04) with the current local time, read when the bytes
 * are taken: 0x03, year - 2000, month (1-12), day, hour, minute, second.
 */
public class SetTimeCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x03;

    @Override
    public byte[] getCommandData() {
        // Calendar.getInstance uses the phone's default time zone, so the thermostat gets local
        // time; MONTH counts from 0, hence the + 1.
        Calendar now = Calendar.getInstance();
        return new byte[]{
                COMMAND,
                (byte) (now.get(Calendar.YEAR) - 2000),
                (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH),
                (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE),
                (byte) now.get(Calendar.SECOND)
        };
    }
}
