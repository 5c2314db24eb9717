/*
 * Keeps temperature and duration as given and encodes both only when the bytes are taken.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

/**
 * Stores what the thermostat does when it detects an open window: 0x14, temperature in half
 * degrees, duration in steps of 5 minutes.
 */
public class SetWindowOpenCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x14;

    private final double temperature;
    private final int durationMinutes;

    public SetWindowOpenCommand(double temperature, int durationMinutes) {
        this.temperature = temperature;
        this.durationMinutes = durationMinutes;
    }

    @Override
    public byte[] getCommandData() {
        // Example: 20.5 degrees gives 41; 15 minutes gives 3, and 17 also gives 3, since integer
        // division drops partial steps.
        return new byte[]{
                COMMAND,
                (byte) Math.round(temperature * 2),
                (byte) (durationMinutes / 5)
        };
    }
}
