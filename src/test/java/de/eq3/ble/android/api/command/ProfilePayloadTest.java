/*
 * Checks the byte form of one weekly-profile day in both directions, and the read and write
 * commands built around it. ProfilePayload.toBytes must turn the default Monday into exactly the
 * MONDAY table, and toProfileDay must turn that table back into the same periods. Both commands
 * start with an opcode and the day byte from getDayByte, and the write command then carries the
 * same day bytes.
 */
package de.eq3.ble.android.api.command;

import de.eq3.ble.android.data.ModelUtil;
import de.eq3.ble.android.data.model.profile.ProfileDay;
import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfilePayloadTest {

    /** Monday of the default profile: 17 until 06:30, 21 until 08:00, 17 until 17:00, 21 until 22:00, 17 until 24:00. */
    private static final byte[] MONDAY = {34, 39, 42, 48, 34, 102, 42, (byte) 132, 34, (byte) 144};

    @Test
    public void dayBecomesPairsOfTemperatureAndEndAndBack() {
        // The default profile's Monday must encode to exactly the MONDAY table, so any change to
        // the default periods or to the encoding breaks this assertion.
        ProfileDay monday = ModelUtil.createDefaultProfile("g").getProfileDays().get(DayOfWeek.MONDAY);
        assertArrayEquals(MONDAY, ProfilePayload.toBytes(monday));

        // Decoding works from the table alone, with the day passed in separately, since the table
        // holds only temperatures and end times.
        ProfileDay read = ProfilePayload.toProfileDay(DayOfWeek.MONDAY, MONDAY);
        assertEquals(17.0, read.getBaseTemperature(), 0);
        assertEquals(monday.getHeatingPeriods(), read.getHeatingPeriods());
        // Only the spells above the 17-degree base count as heating periods, so index 1 is the
        // evening period and not the morning one ending at 08:00.
        assertEquals("22:00", read.getHeatingPeriods().get(1).getEndtime());
    }

    @Test
    public void commandsCarryOpcodeAndDayByteSaturdayZero() {
        // Saturday maps to 0 and Friday to 6, and the loop then checks that ModelUtil.getDayOfWeek
        // reverses getDayByte for every day.
        assertEquals(0, ProfilePayload.getDayByte(DayOfWeek.SATURDAY));
        assertEquals(6, ProfilePayload.getDayByte(DayOfWeek.FRIDAY));
        for (DayOfWeek day : DayOfWeek.values()) {
            assertEquals(day, ModelUtil.getDayOfWeek(ProfilePayload.getDayByte(day)));
        }
        // Monday's day byte is 2, so the read command is opcode 0x20 followed by 2.
        assertArrayEquals(new byte[]{0x20, 2}, new ReadProfileCommand(DayOfWeek.MONDAY).getCommandData());
        ProfileDay monday = ModelUtil.createDefaultProfile("g").getProfileDays().get(DayOfWeek.MONDAY);
        byte[] write = new WriteProfileCommand(monday).getCommandData();
        // The write command has the same two-byte header with opcode 0x10, and everything after
        // the header must equal the MONDAY payload.
        assertArrayEquals(new byte[]{0x10, 2}, Arrays.copyOf(write, 2));
        assertArrayEquals(MONDAY, Arrays.copyOfRange(write, 2, write.length));
    }
}
