/*
 * Stateless request; each call returns a new one-byte array, so a caller changing it affects no
 * later call.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

/**
 * Sets the set point to the stored comfort temperature: 0x43 alone.
 */
public class ComfortTemperatureCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x43;

    @Override
    public byte[] getCommandData() {
        return new byte[]{COMMAND};
    }
}
