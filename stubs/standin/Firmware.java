// A plain stand-in for the radiator thermostat (a device), not the real thing: its side of the
// firmware updates.
package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes both firmware updates of a {@link Thermostat}.
 * <p>
 * Application firmware, through the control characteristic: 0xA0 starts it (answered 0xA0 0x11).
 * Each package 0xA1, number, 1 on a frame's last package, data is echoed 0xA1 0x11 number. After a
 * frame's last package it asks for the next frame (0xA1 0x22) until the frames that the first
 * (header) frame announces are in: major, minor, frames that follow. Then it reports 0xA1 0x44,
 * runs the header's version and, restarted, asks for the time (0x04).
 * <p>
 * Chip firmware, through the upgrade data characteristic: chunks of the image, ended by an empty
 * write. The image's first two bytes become the chip version that the app info reports; then the
 * thermostat restarts and its connections drop.
 */
public class Firmware {

    /** Set by a test: the thermostat breaks off an application firmware update and answers no further package. */
    public boolean breakOff;

    private final Thermostat thermostat;
    private final List<byte[]> frames = new ArrayList<>();
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private final ByteArrayOutputStream chipImage = new ByteArrayOutputStream();

    Firmware(Thermostat thermostat) {
        this.thermostat = thermostat;
    }

    /** A 0xA0 or 0xA1 command written to the control characteristic. */
    void write(byte[] command) {
        if (command[0] == (byte) 0xA0) {
            frames.clear();
            frame.reset();
            thermostat.send(new byte[]{(byte) 0xA0, 0x11});
            return;
        }
        if (breakOff) {
            return;
        }
        frame.write(command, 3, command.length - 3);
        thermostat.send(new byte[]{(byte) 0xA1, 0x11, command[1]});
        if (command[2] == 1) {
            frames.add(frame.toByteArray());
            frame.reset();
            byte[] header = frames.get(0);
            if (frames.size() < 1 + header[2]) {
                thermostat.send(new byte[]{(byte) 0xA1, 0x22});
            } else {
                thermostat.send(new byte[]{(byte) 0xA1, 0x44});
                thermostat.appMajor = header[0];
                thermostat.appMinor = header[1];
                thermostat.clock = null;
                thermostat.send(new byte[]{0x04});
            }
        }
    }

    /** A write to the upgrade data characteristic. */
    void chipData(byte[] chunk) {
        if (chunk.length > 0) {
            chipImage.write(chunk, 0, chunk.length);
            return;
        }
        byte[] image = chipImage.toByteArray();
        chipImage.reset();
        thermostat.chipMajor = image[0];
        thermostat.chipMinor = image[1];
        thermostat.restart();
    }
}
