/*
 * Stateless single-byte request; 0xA0 is 160, past the signed byte range, so the cast stores -96.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

/**
 * Puts the thermostat into firmware update mode: 0xA0, answered by 0xA0 0x11 when it is ready for
 * the first frame.
 */
public class StartFirmwareUpdateCommand implements IThermostatCommand {

    public static final byte COMMAND = (byte) 0xA0;

    @Override
    public byte[] getCommandData() {
        return new byte[]{COMMAND};
    }
}
