/*
 * Keeps the flag fixed at construction, so every call to getCommandData builds the same two bytes
 * in a new array.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

/**
 * Turns the boost on or off: 0x45, 1 on, 0 off.
 */
public class BoostCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x45;

    private final boolean on;

    public BoostCommand(boolean on) {
        this.on = on;
    }

    @Override
    public byte[] getCommandData() {
        return new byte[]{
                COMMAND,
                (byte) (on ? 1 : 0)
        };
    }
}
