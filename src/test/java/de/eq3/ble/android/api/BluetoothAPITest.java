package de.eq3.ble.android.api;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import de.eq3.ble.android.BLEApplication;
import de.eq3.ble.android.Rooms;
import de.eq3.ble.android.api.command.BoostCommand;
import de.eq3.ble.android.api.command.ChildLockCommand;
import de.eq3.ble.android.api.command.SetComfortEcoTemperatureCommand;
import de.eq3.ble.android.api.command.SetTemperatureCommand;
import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.model.devices.HeatingThermostat;
import de.eq3.ble.android.data.model.groups.HeatingGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.Thermostat;

import static de.eq3.cbcs.platform.api.dto.model.common.ControlMode.MANUAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        api = app.getBluetoothAPI();
        cache = app.getCache();
        thermostat = Thermostat.inRange(app, ADDRESS, "OEQ1234567");
        groupId = Rooms.add("Kitchen", ADDRESS);
    }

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
        idle();

        api.sendCommandToGroup(groupId, new BoostCommand(true));
        api.sendCommandToGroup(groupId, new SetTemperatureCommand(23.5));
        api.sendCommandToGroup(groupId, new ChildLockCommand(true));
        idle();

        assertTrue(thermostat.boost);
        assertEquals(23.5, thermostat.setPoint, 0);
        assertNotNull("time request answered", thermostat.clock);
        assertTrue(thermostat.locked);
        assertTrue(group().isBoostMode());
        assertTrue(group().getOperationLocked());
        assertEquals(23.5, group().getSetPointTemperature(), 0);
        assertEquals(MANUAL, group().getControlMode());
        assertFalse(device().isUnreach());
    }
}
