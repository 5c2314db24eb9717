/*
 * Tests the app's BluetoothAPI against a Thermostat object put in range under Robolectric. Each
 * test starts with Bluetooth on and a thermostat at ADDRESS in a room added through Rooms. Results
 * are read both from the thermostat's fields and from the room and device in the cache. Idling the
 * main looper lets queued connections and requests run before the assertions.
 */
package de.eq3.ble.android.api;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import de.eq3.ble.android.BLEApplication;
import de.eq3.ble.android.Rooms;
import de.eq3.ble.android.api.command.BoostCommand;
import de.eq3.ble.android.api.command.ChildLockCommand;
import de.eq3.ble.android.api.command.SetTemperatureCommand;
import de.eq3.ble.android.api.command.SetVacationCommand;
import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.model.devices.HeatingThermostat;
import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.cbcs.platform.api.dto.model.common.ControlMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import standin.Thermostat;

import static de.eq3.cbcs.platform.api.dto.model.common.ControlMode.AUTOMATIC;
import static de.eq3.cbcs.platform.api.dto.model.common.ControlMode.ECO;
import static de.eq3.cbcs.platform.api.dto.model.common.ControlMode.MANUAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BluetoothAPITest {

    private static final String ADDRESS = "00:1A:22:00:00:01";

    private BluetoothAPI api;
    private Cache cache;
    private Thermostat thermostat;
    private String groupId;

    @Before
    public void setUp() {
        BLEApplication app = (BLEApplication) RuntimeEnvironment.getApplication();
        // The adapter is enabled before the API is fetched and the thermostat is placed, so every
        // test starts with Bluetooth on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        api = app.getBluetoothAPI();
        cache = app.getCache();
        thermostat = Thermostat.inRange(app, ADDRESS, "OEQ1234567");
        // The room holds only ADDRESS, and groupId links the group commands and group checks to
        // it.
        groupId = Rooms.add("Kitchen", ADDRESS);
    }

    /**
     * group() and device() read from the cache on every call, so assertions see the state after
     * the latest update.
     */
    private HeatingGroup group() {
        return cache.getHeatingGroup(groupId);
    }

    private HeatingThermostat device() {
        return (HeatingThermostat) cache.getDevice(ADDRESS);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commandsToRoomReachThermostatAndStatusReturns() {
        api.connectToGroup(groupId);
        // Idling lets the connection run before the commands are queued.
        idle();

        api.sendCommandToGroup(groupId, new BoostCommand(true));
        api.sendCommandToGroup(groupId, new SetTemperatureCommand(23.5));
        api.sendCommandToGroup(groupId, new ChildLockCommand(true));
        // The three commands are queued back to back and all run in this one idle. The assertions
        // then check that each reached the thermostat and came back into the room.
        idle();

        assertTrue(thermostat.boost);
        assertEquals(23.5, thermostat.setPoint, 0);
        assertNotNull("time request answered", thermostat.clock);
        assertTrue("scan hit kept", api.isDeviceConnectedAndPrimaryType(ADDRESS));
        assertTrue(thermostat.locked);
        assertTrue(group().isBoostMode());
        assertTrue(group().getOperationLocked());
        assertEquals(23.5, group().getSetPointTemperature(), 0);
        // A set temperature leaves the room in MANUAL.
        assertEquals(MANUAL, group().getControlMode());
        assertFalse(device().isUnreach());
    }

    @Test
    public void commandQueuedWhileDisconnectedIsSentAfterConnecting() {
        Calendar end = Calendar.getInstance();
        // One year ahead at 18:30 stays in the future whatever day the test runs.
        end.add(Calendar.YEAR, 1);
        end.set(Calendar.HOUR_OF_DAY, 18);
        end.set(Calendar.MINUTE, 30);
        api.sendCommandToDevice(ADDRESS, new SetVacationCommand(16.0, end.getTime()));
        // Right after queueing and without an idle, nothing has reached the thermostat yet.
        assertNull(thermostat.vacationEnd);

        // This single idle must both connect and send the queued command.
        idle();

        assertEquals(16.0, thermostat.setPoint, 0);
        assertEquals(ECO, group().getControlMode());
        // The seconds and milliseconds of end keep the current time, so the check allows up to one
        // minute of difference.
        assertEquals(end.getTimeInMillis(), group().getVacationEndDate().getTime(), 60_000);
    }

    @Test
    public void requestsLeftForAThermostatThatDropsDoNotHoldUpAnother() {
        // A second thermostat in its own room shows whether trouble with one device blocks the
        // other.
        Thermostat other = Thermostat.inRange(RuntimeEnvironment.getApplication(), "00:1A:22:00:00:02", "OEQ7654321");
        Rooms.add("Bath", other.address);
        api.connectToDevice(ADDRESS);
        api.connectToDevice(other.address);
        idle();

        // the first thermostat drops while its first request is under way and two more wait
        thermostat.outOfRange();
        api.sendCommandToDevice(ADDRESS, new BoostCommand(true));
        api.sendCommandToDevice(ADDRESS, new ChildLockCommand(true));
        api.sendCommandToDevice(ADDRESS, new SetTemperatureCommand(23.5));
        // This last request is the only one for the other thermostat, and it must arrive even
        // though three requests for the dropped one come first.
        api.sendCommandToDevice(other.address, new SetTemperatureCommand(23.5));
        idle();

        assertEquals(23.5, other.setPoint, 0);
    }

    @Test
    public void unreachableThermostatIsFlaggedUntilItIsBack() {
        api.connectToDevice(ADDRESS);
        idle();
        assertFalse(device().isUnreach());

        thermostat.outOfRange();
        // After the drop the device must be flagged unreachable without any further request.
        idle();
        assertTrue(device().isUnreach());

        // the periodic check times the silent connect out and connects again
        thermostat.backInRange();
        // Twenty seconds of looper time must cover at least one run of the periodic check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(device().isUnreach());
    }

    @Test
    public void extendedStatus() {
        // manual, boost, locked, low battery; 23.5; vacation 24.12.2026 18:30; window 12.0 for
        // 15 min; comfort 21.0, eco 17.0, offset -1.5
        api.updateDeviceState(ADDRESS, new byte[]{2, 1, (byte) 0x95, 0, 4, 47, 24, 26, 37, 12, 24, 3, 42, 34, 4});

        HeatingGroup group = group();
        assertEquals(MANUAL, group.getControlMode());
        assertTrue(group.isBoostMode());
        assertTrue(group.getOperationLocked());
        assertTrue(device().isLowBat());
        assertEquals(23.5, group.getSetPointTemperature(), 0);
        assertEquals(12.0, group.getWindowOpenTemperature(), 0);
        assertEquals(15.0, group.getWindowOpenDuration(), 0);
        assertEquals(21.0, group.getComfortTemperature(), 0);
        assertEquals(17.0, group.getEcoTemperature(), 0);
        assertEquals(-1.5, device().getTemperatureOffset(), 0);
        assertEquals("2026-12-24 18:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(group.getVacationEndDate()));
    }

    @Test
    public void shortStatusSetsModeAndFlagsOnly() {
        // The extended frame fills every field first, so the short frames below show which fields
        // they change and which they keep.
        api.updateDeviceState(ADDRESS, new byte[]{2, 1, (byte) 0x95, 0, 4, 47, 24, 26, 37, 12, 24, 3, 42, 34, 4});

        ControlMode[] modes = {AUTOMATIC, MANUAL, ECO, ECO};
        for (int mode = 0; mode < 4; mode++) {
            // Only the third byte changes from frame to frame, running from 0 to 3. Pass 3 expects
            // ECO, the mode that pass 2 left.
            api.updateDeviceState(ADDRESS, new byte[]{2, 1, (byte) mode, 0, 4, 40});
            assertEquals("mode bits " + mode + " (3 keeps the mode)", modes[mode], group().getControlMode());
        }
        // The set point and the three flags take the short frames' values, while comfort and
        // offset keep those of the extended frame.
        assertEquals(20.0, group().getSetPointTemperature(), 0);
        assertFalse(group().isBoostMode());
        assertFalse(group().getOperationLocked());
        assertFalse(device().isLowBat());
        assertEquals(21.0, group().getComfortTemperature(), 0);
        assertEquals(-1.5, device().getTemperatureOffset(), 0);
    }
}
