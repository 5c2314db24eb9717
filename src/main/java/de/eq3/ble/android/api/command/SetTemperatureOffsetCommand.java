/*
 * Holds the offset as a float and encodes it only when the bytes are taken.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

/**
 * Stores the temperature offset: 0x13, offset in half degrees centred on 7, e.g. -3.5 gives 0,
 * 0.0 gives 7 and 3.5 gives 14, as the status reports it.
 */
public class SetTemperatureOffsetCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x13;

    private final float offset;

    public SetTemperatureOffsetCommand(float offset) {
        this.offset = offset;
    }

    @Override
    public byte[] getCommandData() {
        // Rounding happens before the shift: -1.2 gives round(-2.4) = -2, then 5.
        return new byte[]{
                COMMAND,
                (byte) (Math.round(offset * 2) + 7)
        };
    }
}
