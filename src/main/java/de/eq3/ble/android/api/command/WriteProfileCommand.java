/*
 * Encodes the day only when the bytes are taken, so changes made to the ProfileDay after
 * construction still go out.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;
import de.eq3.ble.android.data.model.profile.ProfileDay;

/**
 * Writes one day's profile: 0x10, day byte, payload (see ProfilePayload). The thermostat
 * acknowledges with 0x02 0x02 day byte.
 */
public class WriteProfileCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x10;

    private final ProfileDay profileDay;

    public WriteProfileCommand(ProfileDay profileDay) {
        this.profileDay = profileDay;
    }

    @Override
    public byte[] getCommandData() {
        byte[] payload = ProfilePayload.toBytes(profileDay);
        // Two header bytes come before the pairs; a day with one heating period in mid-day gives
        // three pairs, eight bytes in all.
        byte[] data = new byte[payload.length + 2];
        data[0] = COMMAND;
        data[1] = ProfilePayload.getDayByte(profileDay.getDayOfWeek());
        System.arraycopy(payload, 0, data, 2, payload.length);
        return data;
    }
}
