/*
 * Tests the settings screen of a single thermostat: temperature offset, rename, delete and
 * firmware update. setUp enables Bluetooth, puts a Thermostat in range at ADDRESS and adds it to a
 * Kitchen room, and open() then starts DeviceConfigActivity for that address. Each entry is
 * clicked, the dialog fragment it shows is fetched by tag and confirmed, and the test then reads
 * what the thermostat received and what the application's Cache holds. The update tests also move
 * the main looper's clock forward to run out the update's timers.
 */
package de.eq3.ble.android.ui.room;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Looper;

import de.eq3.ble.android.BLEApplication;
import de.eq3.ble.android.R;
import de.eq3.ble.android.Rooms;
import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.model.devices.HeatingThermostat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Thermostat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigActivityTest {

    private static final String ADDRESS = "00:1A:22:00:00:05";

    private BLEApplication app;
    private Cache cache;
    private Thermostat thermostat;
    private String groupId;
    /**
     * Set by open() rather than in setUp, so a test can change the thermostat before the screen
     * connects to it.
     */
    private DeviceConfigActivity activity;

    @Before
    public void setUp() {
        app = (BLEApplication) RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The application's shared Cache, which the activity updates; the rename test reads
        // through a newly built Cache instead.
        cache = app.getCache();
        thermostat = Thermostat.inRange(app, ADDRESS, "OEQ0000005");
        groupId = Rooms.add("Kitchen", ADDRESS);
    }

    /** Opens the settings of the stand-in, as the room's device list does, and lets it connect. */
    private void open() {
        activity = Robolectric.buildActivity(DeviceConfigActivity.class, DeviceConfigActivity.createIntent(app, ADDRESS)).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T click(int entry, String dialogTag) {
        activity.findViewById(entry).performClick();
        idle();
        return (T) activity.getFragmentManager().findFragmentByTag(dialogTag);
    }

    /**
     * Presses the dialog's positive button, then idles so that what the button started can run.
     */
    private static void confirm(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Confirms the update offered, and waits out the start timer and the updater's delays. */
    private void runUpdate() throws InterruptedException {
        confirm(click(R.id.configurationDeviceUpdate, "update device"));
        // Thread.sleep passes real time, while idleFor only moves the main looper's clock, so both
        // are needed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
    }

    private String latestHint() {
        // The message of the newest AlertDialog, where the update hints appear.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private HeatingThermostat device() {
        // The device as held in the shared cache, cast because these tests only use thermostats.
        return (HeatingThermostat) cache.getDevice(ADDRESS);
    }

    @Test
    public void offsetIsSentAndShown() {
        open();
        InputTemperatureDialogFragment dialog = click(R.id.configurationTemperatureOffset, "temperature offset");
        // The arc value is set directly rather than by touch, then confirmed.
        dialog.arcView.setValue(1.5f);
        confirm(dialog);

        // 1.5 must reach both the thermostat and the cached device.
        assertEquals(1.5, thermostat.offset, 0);
        assertEquals(1.5, device().getTemperatureOffset(), 0);
        dialog = click(R.id.configurationTemperatureOffset, "temperature offset");
        // Reopening the dialog shows the stored offset, formatted with R.string.temperature.
        assertEquals(app.getString(R.string.temperature, 1.5f), dialog.onTouchTemperatureDisplay.getText().toString());
    }

    @Test
    public void renameIsPersisted() {
        open();
        RenameDeviceDialogFragment dialog = click(R.id.configurationDeviceRename, "device rename");
        dialog.deviceNameTextView.setText("Window");
        confirm(dialog);

        // The label is read through a newly built Cache rather than the shared one.
        assertEquals("Window", new Cache(app).getDevice(ADDRESS).getLabel());
    }

    @Test
    public void deleteRemovesBondDeviceAndPlaceInRoom() {
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // The device is bonded first so the test can see that delete removes the bond.
        bluetoothDevice.createBond();
        open();
        confirm(click(R.id.configurationDeleteDevice, "delete device"));

        // Delete unbonds the device, removes it from the cache and from the room's device list,
        // and closes the screen.
        assertEquals(BluetoothDevice.BOND_NONE, bluetoothDevice.getBondState());
        assertNull(new Cache(app).getDevice(ADDRESS));
        assertFalse(cache.getHeatingGroup(groupId).getDevices().contains(ADDRESS));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateOfOlderThermostatRunsBothSteps() throws InterruptedException {
        open();
        runUpdate();

        // After both steps the app version is 2.0 and the chip version 4.3, the chip minor is also
        // stored on the cached device, and no toast appears.
        assertEquals(2, thermostat.appMajor);
        assertEquals(0, thermostat.appMinor);
        assertEquals(4, thermostat.chipMajor);
        assertEquals(3, thermostat.chipMinor);
        assertEquals(Integer.valueOf(3), device().getBleChipMinorVersion());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void currentThermostatGetsNoUpdateHint() {
        // These are the values a full update reaches, so the check finds nothing to offer.
        thermostat.appMajor = 2;
        thermostat.chipMinor = 3;
        open();
        // No update dialog is expected, so the tag is null and only the hint is checked.
        click(R.id.configurationDeviceUpdate, null);

        assertEquals(app.getString(R.string.hint_no_update_available), latestHint());
    }

    @Test
    public void updateCheckCancelledBeforeAReplyOffersNothingLater() {
        open();
        // it goes out of range as the check is asked for, so no reply comes
        thermostat.outOfRange();
        // The click opens the check dialog, which is cancelled before any reply can arrive.
        activity.findViewById(R.id.configurationDeviceUpdate).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        check.cancel();
        // After four seconds of looper time, no update dialog has been added and no later dialog
        // has replaced the cancelled one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertNull(activity.getFragmentManager().findFragmentByTag("update device"));
        assertSame(check, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateBrokenOffReportsFailure() throws InterruptedException {
        // With firmware.breakOff set, the update must end in the failure hint below.
        thermostat.firmware.breakOff = true;
        open();
        confirm(click(R.id.configurationDeviceUpdate, "update device"));
        // The steps of runUpdate are split here so the thermostat message below is sent between
        // the start and the remaining 21 seconds.
        Thread.sleep(500);
        idle();
        // a time request while the frames are not through does not end the update
        thermostat.send(new byte[]{0x04});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));

        assertEquals(app.getString(R.string.hint_update_failure), latestHint());
        // The app major stays at 1 and the chip minor at 2, below the 2 and 3 that a full update
        // reaches, so neither step took effect.
        assertEquals(1, thermostat.appMajor);
        assertEquals("no chip update after a failed one", 2, thermostat.chipMinor);
    }
}
