/*
 * Keeps the set point in degrees and converts it only when the bytes are taken.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

/**
 * Sets the set point and switches the thermostat to manual mode: 0x41, temperature in half
 * degrees.
 */
public class SetTemperatureCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x41;

    private final double temperature;

    public SetTemperatureCommand(double temperature) {
        this.temperature = temperature;
    }

    @Override
    public byte[] getCommandData() {
        // Example: 22.5 gives 45, while 22.3 doubles to 44.6 and rounds to 45, the nearest half
        // degree.
        return new byte[]{
                COMMAND,
                (byte) Math.round(temperature * 2)
        };
    }
}
