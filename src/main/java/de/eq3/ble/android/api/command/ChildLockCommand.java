/*
 * Builds the child lock request from a flag fixed at construction.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

/**
 * Locks or unlocks the thermostat's own buttons: 0x80, 1 locked, 0 unlocked.
 */
public class ChildLockCommand implements IThermostatCommand {

    /**
     * 0x80 is 128, past the signed byte range, so the cast stores -128, which is sent as 0x80.
     */
    public static final byte COMMAND = (byte) 0x80;

    private final boolean locked;

    public ChildLockCommand(boolean locked) {
        this.locked = locked;
    }

    @Override
    public byte[] getCommandData() {
        return new byte[]{
                COMMAND,
                (byte) (locked ? 1 : 0)
        };
    }
}
