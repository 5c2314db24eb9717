/*
 * Takes no parameters, so every instance sends the same single byte, in a new array on each call.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

/**
 * Sets the set point to the stored eco temperature: 0x44 alone.
 */
public class EcoTemperatureCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x44;

    @Override
    public byte[] getCommandData() {
        return new byte[]{COMMAND};
    }
}
