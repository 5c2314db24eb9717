// A plain stand-in for the radiator thermostat (a device), not the real thing: its weekly profile.
package standin;

import java.util.Arrays;

/**
 * The thermostat's seven profile days by day byte (0 Saturday ... 6 Friday), each held as the app
 * writes it: pairs of temperature * 2 and end time in 10-minute steps. A read (0x20 day) is
 * answered 0x21 day payload, a write (0x10 day payload) is kept and answered 0x02 0x02 day.
 */
public class WeekProfile {

    /** Each day starts as 17 degrees with 20 from 06:00 to 09:00 and from 16:00 to 22:00. */
    public final byte[][] days = new byte[7][];

    WeekProfile() {
        for (int day = 0; day < 7; day++) {
            days[day] = new byte[]{34, 36, 40, 54, 34, 96, 40, (byte) 132, 34, (byte) 144};
        }
    }

    byte[] apply(byte[] command) {
        byte day = command[1];
        if (command[0] == 0x10) {
            days[day] = Arrays.copyOfRange(command, 2, command.length);
            return new byte[]{0x02, 0x02, day};
        }
        byte[] answer = new byte[days[day].length + 2];
        answer[0] = 0x21;
        answer[1] = day;
        System.arraycopy(days[day], 0, answer, 2, days[day].length);
        return answer;
    }
}
