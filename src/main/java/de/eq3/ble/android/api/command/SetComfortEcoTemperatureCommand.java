/*
 * Holds both temperatures in degrees and converts them only when the bytes are taken.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

/**
 * Stores the comfort and eco temperatures: 0x11, comfort in half degrees, eco in half degrees.
 */
public class SetComfortEcoTemperatureCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x11;

    private final double comfort;
    private final double eco;

    public SetComfortEcoTemperatureCommand(double comfort, double eco) {
        this.comfort = comfort;
        this.eco = eco;
    }

    @Override
    public byte[] getCommandData() {
        // Example: comfort 21.0 and eco 17.5 give 42 and 35; 21.3 doubles to 42.6 and rounds to
        // 43.
        return new byte[]{
                COMMAND,
                (byte) Math.round(comfort * 2),
                (byte) Math.round(eco * 2)
        };
    }
}
