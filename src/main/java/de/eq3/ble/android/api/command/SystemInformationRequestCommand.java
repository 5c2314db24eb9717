/*
 * Stateless request made of the command byte alone; each call returns a new one-element array
 * holding zero.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

/**
 * Asks the thermostat for its firmware version: 0x00 alone. The thermostat answers with the
 * system information 0x01, major, minor.
 */
public class SystemInformationRequestCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x00;

    @Override
    public byte[] getCommandData() {
        return new byte[]{COMMAND};
    }
}
