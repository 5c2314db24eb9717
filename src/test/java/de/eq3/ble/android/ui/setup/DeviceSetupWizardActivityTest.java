/*
 * Runs the device setup wizard under Robolectric against a Thermostat that setUp puts in range,
 * and checks which step each case reaches, how the bond changes and what the app's cache holds
 * afterwards. Every test starts the activity through startAndActivatePairing, which also sets
 * controller, so tearDown can shut it down. Replies arrive asynchronously, so tests move from step
 * to step with waitFor: it polls the fragment in the container while waitUntil keeps idling the
 * main looper, where the thermostat posts its answers. Tests set the thermostat's chip version
 * before starting, because the thermostat reads it only when the wizard connects.
 */
package de.eq3.ble.android.ui.setup;

import android.Manifest;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import de.eq3.ble.android.BLEApplication;
import de.eq3.ble.android.R;
import de.eq3.ble.android.Rooms;
import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.model.groups.HeatingGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.Thermostat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceSetupWizardActivityTest {

    private static final String ADDRESS = "00:1A:22:00:00:07";
    /** The code this serial number gives, as a legacy thermostat shows it. */
    private static final String SERIAL = "OEQ0000001", CODE = "B496";

    private BLEApplication app;
    private Cache cache;
    private Thermostat thermostat;
    private BluetoothDevice device;
    private ActivityController<DeviceSetupWizardActivity> controller;

    @Before
    public void setUp() {
        // The cast holds only if the manifest's application class is BLEApplication, which
        // Robolectric builds for the test.
        app = (BLEApplication) RuntimeEnvironment.getApplication();
        cache = app.getCache();
        // Granted so the wizard's scan can start; scanWithoutLocationPermissionTellsWhy denies it
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Its chip version defaults to 4.2, so unless a test lowers it the thermostat bonds itself
        // on connection.
        thermostat = Thermostat.inRange(app, ADDRESS, SERIAL);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
    }

    @After
    public void tearDown() {
        // runs ButterKnife's posted re-enabling of clicks, which would else be lost for the next test
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    @Test
    public void legacyThermostatAddedToNewRoom() {
        // With the default chipMajor 4, minor 0 gives version 4.0, below the 4.2 at which the
        // thermostat bonds itself, so the wizard asks for the code.
        thermostat.chipMinor = 0;
        startAndActivatePairing();
        waitFor(ValidateSerialNumberFragment.class);
        EditText code = view(R.id.code_input);
        code.setText("0000");
        assertEquals(app.getColor(R.color.error), code.getCurrentTextColor());
        assertEquals(app.getString(R.string.hint_wrong_code), ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.okButton).isEnabled());
        code.setText(CODE);
        view(R.id.okButton).performClick();
        waitFor(AssignDeviceFragment.class);
        // A 4.0 chip is never bonded by the thermostat itself, so this bond appears only after the
        // right code was accepted.
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        this.<EditText>view(R.id.newRoomName).setText("Bedroom");
        view(R.id.okButton).performClick();
        waitFor(PairingFinishedFragment.class);
        view(R.id.okButton).performClick();
        assertTrue(controller.get().isFinishing());
        // Index 0 is the room the wizard just made, the only one this test created.
        HeatingGroup room = cache.getHeatingGroups().get(0);
        assertEquals("Bedroom", room.getLabel());
        assertEquals(Collections.singleton(ADDRESS), room.getDevices());
        assertEquals(Collections.singleton(room.getId()), cache.getDevice(ADDRESS).getGroups());
        assertEquals(app.getString(R.string.HEATING_THERMOSTAT), cache.getDevice(ADDRESS).getLabel());
    }

    @Test
    public void bondingThermostatAddedToExistingRoom() {
        // Version 5.0: a major above 4 passes the bonding rule whatever the minor, so the code
        // step is skipped.
        thermostat.chipMajor = 5;
        thermostat.chipMinor = 0;
        // Pressing OK without typing a new name assigns the thermostat to this room, as the
        // asserts below check.
        String kitchen = Rooms.add("Kitchen");
        startAndActivatePairing();
        waitFor(AssignDeviceFragment.class);
        view(R.id.okButton).performClick();
        waitFor(PairingFinishedFragment.class);
        assertEquals(Collections.singleton(ADDRESS), cache.getHeatingGroup(kitchen).getDevices());
        assertEquals(kitchen, cache.getDevice(ADDRESS).getGroupId());
        // the cache announces a renamed or removed device to the groups it holds
        assertEquals(Collections.singleton(kitchen), cache.getDevice(ADDRESS).getGroups());
    }

    @Test
    public void backBeforeLastStepRemovesBondAndDevice() {
        startAndActivatePairing();
        waitFor(AssignDeviceFragment.class);
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        // Leaving before the finished step undoes the pairing: bond removed, device dropped from
        // the cache, activity finishing.
        controller.get().onBackPressed();
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
        assertNull(cache.getDevice(ADDRESS));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void thermostatInCacheIsNotOffered() {
        Rooms.add("Kitchen", ADDRESS);
        startAndActivatePairing();
        assertNotOffered(device);
    }

    @Test
    public void otherNameOrForeignSerialIsIgnored() {
        // The advertisement carries only flags, service and serial, no name, so the scan sees the
        // device's name, which this overrides.
        shadowOf(device).setName("Other");
        Thermostat.inRange(app, "00:1A:22:00:00:08", "OEQ12");
        startAndActivatePairing();
        assertNotOffered(device);
        assertNotOffered(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:1A:22:00:00:08"));
    }

    @Test
    public void scanWithoutLocationPermissionTellsWhy() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startAndActivatePairing();
        waitUntil(() -> app.getString(R.string.error_location_not_available).equals(ShadowToast.getTextOfLatestToast()));
    }

    private void startAndActivatePairing() {
        controller = Robolectric.buildActivity(DeviceSetupWizardActivity.class).setup();
        view(R.id.okButton).performClick();
    }

    /** Gives the scan time to handle the thermostat: the wizard still waits and never connected. */
    private void assertNotOffered(BluetoothDevice thermostat) {
        // Half a second of idling the main looper, enough for an accepted thermostat to be
        // connected.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertTrue(fragment() instanceof WaitForPairingFragment);
        // Robolectric records each BluetoothGatt opened for a device, so an empty list means
        // connectGatt was never called for it.
        assertTrue(shadowOf(thermostat).getBluetoothGatts().isEmpty());
    }

    private Fragment fragment() {
        return controller.get().getFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private <V extends View> V view(int id) {
        // Valid only once the current fragment's view exists, which is why steps are awaited with
        // waitFor first.
        return fragment().getView().findViewById(id);
    }

    private void waitFor(Class<? extends Fragment> step) {
        waitUntil(() -> step.isInstance(fragment()));
    }

    /** The pairing client's connection runs on rxandroidble's threads: idle the main looper until done. */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Runs the callbacks and broadcasts the thermostat posted to the main looper, so the
            // condition can change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with a message instead of looping forever when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
