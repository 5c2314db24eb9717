/*
 * Keeps the ControlMode from construction and turns it into one flag byte when the bytes are
 * taken; the equality test gives 1 only for MANUAL and 0 for every other value, null included.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;
import de.eq3.cbcs.platform.api.dto.model.common.ControlMode;

/**
 * Switches between the weekly profile and a fixed set point: 0x40, 1 for MANUAL, 0 for AUTOMATIC
 * (and any other mode).
 */
public class SetModeCommand implements IThermostatCommand {

    public static final byte COMMAND = 0x40;

    private final ControlMode mode;

    public SetModeCommand(ControlMode mode) {
        this.mode = mode;
    }

    @Override
    public byte[] getCommandData() {
        return new byte[]{
                COMMAND,
                (byte) (mode == ControlMode.MANUAL ? 1 : 0)
        };
    }
}
