/*
 * Builds the package bytes once in the constructor, so getCommandData hands back the same array on
 * every call.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.api.IThermostatCommand;

/**
 * One package of a firmware frame: 0xA1, package number, 1 if the package ends the frame (else 0),
 * then up to 14 bytes of the frame from the offset on. The thermostat echoes the package number
 * (0xA1 0x11 n) and, after a frame's last package, asks for the next frame (0xA1 0x22) or reports
 * the update finished (0xA1 0x44).
 */
public class SendFirmwareDataCommand implements IThermostatCommand {

    public static final byte COMMAND = (byte) 0xA1;
    public static final int PACKAGE_SIZE = 14;

    private final byte[] data;

    public SendFirmwareDataCommand(byte[] frame, int offset, int packageNumber) {
        // Example: a 30-byte frame gives end 28 at offset 14 with flag 0, and end 30 at offset 28,
        // a 2-byte last package.
        int end = Math.min(offset + PACKAGE_SIZE, frame.length);
        data = new byte[3 + end - offset];
        data[0] = COMMAND;
        data[1] = (byte) packageNumber;
        // A frame whose length is a multiple of 14 sets the flag on its last full package.
        data[2] = (byte) (end == frame.length ? 1 : 0);
        System.arraycopy(frame, offset, data, 3, end - offset);
    }

    @Override
    public byte[] getCommandData() {
        return data;
    }
}
