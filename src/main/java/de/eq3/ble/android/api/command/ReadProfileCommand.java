/*
 * Builds the two-byte read request for one day; the day byte comes from ProfilePayload.getDayByte,
 * the same mapping WriteProfileCommand uses.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;
import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;

/**
 * Asks for one day's profile: 0x20, day byte. The thermostat answers 0x21, day byte, payload (see
 * ProfilePayload).
 */
public class ReadProfileCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x20;

    private final DayOfWeek day;

    public ReadProfileCommand(DayOfWeek day) {
        this.day = day;
    }

    @Override
    public byte[] getCommandData() {
        return new byte[]{COMMAND, ProfilePayload.getDayByte(day)};
    }
}
