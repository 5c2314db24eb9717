/*
 * Tests the room screen that controls one Kitchen room with one Thermostat. setUp places the
 * thermostat in range with a 22.5-degree set point, adds the room, and builds RoomControlActivity
 * through a kept controller, so tests can pause, resume or recreate it. Actions go through views,
 * side-menu entries and dialog fragments found by tag, each followed by an idle. The test then
 * reads the thermostat's fields, the cached group and device, and the screen's text and action-bar
 * subtitle.
 */
package de.eq3.ble.android.ui.room;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.eq3.ble.android.BLEApplication;
import de.eq3.ble.android.R;
import de.eq3.ble.android.Rooms;
import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.ble.android.ui.HomeActivity;
import de.eq3.ble.android.ui.profile.ProfileEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import standin.Thermostat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoomControlActivityTest {

    private static final String ADDRESS = "00:1A:22:00:00:01";

    private Cache cache;
    private Thermostat thermostat;
    private String groupId;
    /**
     * Kept so tests can pause, resume and recreate the same activity; the activity field is
     * replaced after each recreate.
     */
    private ActivityController<RoomControlActivity> controller;
    private RoomControlActivity activity;

    @Before
    public void setUp() {
        BLEApplication app = (BLEApplication) RuntimeEnvironment.getApplication();
        cache = app.getCache();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the monitors' loaders run at once, so an idle main looper has delivered their results
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        thermostat = Thermostat.inRange(app, ADDRESS, "OEQ1234567");
        // Set before the screen is built, so this is the value the screen first shows.
        thermostat.setPoint = 22.5;
        groupId = Rooms.add("Kitchen", ADDRESS);
        controller = Robolectric.buildActivity(RoomControlActivity.class, RoomControlActivity.newIntent(app, groupId)).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text a TextView shows, looked up by id.
     */
    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private HeatingGroup group() {
        return cache.getHeatingGroup(groupId);
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    /** Opens a side menu entry (positions as in R.array.room_side_menu, below the devices). */
    private void menu(int position) {
        // The +1 skips child 0, the device list. The tests use positions 0 rename, 1 delete, 2
        // child lock, 3 window-open temperature, 4 window-open duration, 5 comfort, 6 eco, 7
        // vacation, 8 weekly profile and 9 help.
        click(activity.sideMenu.getChildAt(position + 1));
    }

    private static AlertDialog dialog() {
        // The newest dialog of any kind, cast to an android.app AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        // Acts on whichever dialog was shown last, so it must directly follow the step that opened
        // the intended dialog.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Moves the open temperature dialog's arc to a value and confirms it. */
    private void enter(String tag, float value) {
        ((InputTemperatureDialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).arcView.setValue(value);
        // The value goes onto the arc of the fragment found by tag, but confirm presses the newest
        // dialog, so that fragment must be the one showing last.
        confirm();
    }

    private void touchArc(int action, float x, float y) {
        // Down time and event time are both the current uptime, and meta state is 0.
        long now = SystemClock.uptimeMillis();
        activity.arcView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void opensRoomWithSetPointAndMode() {
        // 22.5 is split over two views: the whole degrees "22" and the decimal "5".
        assertEquals("22", shown(R.id.temperatureValue));
        assertEquals("5", shown(R.id.temperatureValueDecimal));
        assertEquals("Auto", activity.getSupportActionBar().getSubtitle());
        // The first device row reads "Kitchen", a space and the address, the same text the warning
        // message uses.
        assertEquals("Kitchen " + ADDRESS, activity.sideMenuDevices.getAdapter().getItem(0));
    }

    @Test
    public void disconnectsWithDelayWhenLeft() {
        assertFalse(cache.getDevice(ADDRESS).isUnreach());
        // After the pause the thermostat is still reachable at 6 seconds and is marked unreachable
        // by 7, so the disconnect delay lies between the two.
        controller.pause();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(cache.getDevice(ADDRESS).isUnreach());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(cache.getDevice(ADDRESS).isUnreach());
    }

    @Test
    public void arcSetsTemperatureWithinRoomRange() {
        // the top of the arc is half way between the room's 5 and 29.5 degrees: 17.25, sent as 17.5
        float x = activity.arcView.getWidth() / 2f;
        // A y of 1 is the top edge, and the same x and y for down and up make a tap.
        touchArc(MotionEvent.ACTION_DOWN, x, 1);
        touchArc(MotionEvent.ACTION_UP, x, 1);
        idle();
        // 17.5 is sent, the mode changes to 1, shown as Manual, and the whole-degree view reads
        // 17.
        assertEquals(17.5, thermostat.setPoint, 0);
        assertEquals(1, thermostat.mode);
        assertEquals("17", shown(R.id.temperatureValue));
        assertEquals("Manual", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void boostOnAndOff() {
        // Each click toggles boost on the thermostat and changes the state text to match.
        click(activity.boost);
        assertTrue(thermostat.boost);
        assertEquals("Boost is on", activity.boostState.getText());
        click(activity.boost);
        assertFalse(thermostat.boost);
        assertEquals("Boost is off", activity.boostState.getText());
    }

    @Test
    public void ecoAndComfortTemperatures() {
        click(activity.findViewById(R.id.btn_eco));
        // Eco sends 17 and comfort sends 21, and the large number follows each one.
        assertEquals(17, thermostat.setPoint, 0);
        assertEquals("17", shown(R.id.temperatureValue));
        click(activity.findViewById(R.id.btn_comfort));
        assertEquals(21, thermostat.setPoint, 0);
        assertEquals("21", shown(R.id.temperatureValue));
    }

    @Test
    public void modeDialogSwitchesManualAndAuto() {
        click(activity.findViewById(R.id.btn_mode));
        // The mode dialog opens with the current mode checked; on the thermostat, mode 1 is Manual
        // and mode 0 is Auto.
        ModeSelectionDialogFragment modes = (ModeSelectionDialogFragment) activity.getFragmentManager().findFragmentByTag("mode");
        assertTrue(modes.auto.isChecked());
        modes.manu.setChecked(true);
        confirm();
        assertEquals(1, thermostat.mode);
        assertEquals("Manual", activity.getSupportActionBar().getSubtitle());

        click(activity.findViewById(R.id.btn_mode));
        modes = (ModeSelectionDialogFragment) activity.getFragmentManager().findFragmentByTag("mode");
        assertTrue(modes.manu.isChecked());
        modes.auto.setChecked(true);
        confirm();
        assertEquals(0, thermostat.mode);
        assertEquals("Auto", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void warningNamesUnreachableThermostat() {
        assertEquals(View.GONE, activity.warningButton.getVisibility());
        // Going out of range makes the warning button visible after an idle.
        thermostat.outOfRange();
        idle();
        assertEquals(View.VISIBLE, activity.warningButton.getVisibility());
        // The message names the device the way its row reads, "Kitchen" followed by the address.
        String message = activity.getString(R.string.warnings_unreach_message, "Kitchen " + ADDRESS);
        click(activity.warningButton);
        assertEquals(message, shadowOf(dialog()).getMessage().toString());
        // settings read from the thermostats give the same hint instead of their dialog
        dialog().dismiss();
        // Position 5 opens comfort temperature, one of the settings that shows this hint instead
        // of its own dialog.
        menu(5);
        assertTrue(dialog().isShowing());
        assertEquals(message, shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void renameRoomPersists() throws Exception {
        menu(0);
        ((TextView) dialog().findViewById(R.id.rename_room_textview)).setText("Bath");
        // The name typed into the rename dialog's text view is taken when confirm presses the
        // positive button.
        confirm();
        assertEquals("Bath", group().getLabel());
        assertEquals("Bath", activity.getTitle());
        // container.json in the app's data directory must contain "Bath" in quotes, as a whole
        // JSON string value rather than part of a longer word.
        assertTrue(new String(Files.readAllBytes(new File(activity.getDir("data", 0), "container.json").toPath())).contains("\"Bath\""));
        // A newly started HomeActivity lists the room under its new label, so the rename reaches
        // the home list as well.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        idle();
        assertEquals("Bath", ((TextView) ((ListView) home.findViewById(R.id.rooms)).getChildAt(0).findViewById(R.id.label)).getText());
    }

    @Test
    public void deleteRoomRemovesItsThermostats() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // Marked as bonded so the test can see that delete removes the bond.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        menu(1);
        confirm();
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
        // The group, its device and the group's id in the home list are all gone, and the screen
        // closes.
        assertNull(cache.getGroup(groupId));
        assertNull(cache.getDevice(ADDRESS));
        assertFalse(cache.getHome().getGroups().contains(groupId));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void childLock() {
        menu(2);
        ((ChildLockSelectionDialogFragment) activity.getFragmentManager().findFragmentByTag("child lock")).childLockSwitch.setChecked(true);
        // The switch's state is sent as a lock to the thermostat and kept on the group, and
        // reopening the dialog shows it still checked.
        confirm();
        assertTrue(thermostat.locked);
        assertTrue(group().getOperationLocked());
        menu(2);
        assertTrue(((ChildLockSelectionDialogFragment) activity.getFragmentManager().findFragmentByTag("child lock")).childLockSwitch.isChecked());
    }

    private void recreate() {
        // recreate replaces the activity with a new instance, so the field must be updated before
        // further lookups.
        activity = controller.recreate().get();
        idle();
    }

    @Test
    public void dialogsKeepWhatWasEnteredWhenPausedOrRecreated() {
        menu(0);
        ((TextView) dialog().findViewById(R.id.rename_room_textview)).setText("Bath");
        // The rename dialog must keep its typed text through pause, resume and recreation, so
        // confirm still sends "Bath" from the rebuilt activity.
        controller.pause().resume();
        recreate();
        confirm();
        assertEquals("Bath", group().getLabel());

        menu(5);
        ((InputTemperatureDialogFragment) activity.getFragmentManager().findFragmentByTag("comfort temperature")).arcView.setValue(23);
        // The comfort arc value of 23 must likewise survive both steps.
        controller.pause().resume();
        recreate();
        confirm();
        assertEquals(23, thermostat.comfort, 0);
    }

    @Test
    public void windowOpenTemperatureAndDuration() {
        menu(3);
        enter("window open temperature", 14);
        assertEquals(14, thermostat.windowOpenTemperature, 0);
        menu(4);
        // The duration dialog opens showing 15 in its text view, before its arc is moved to 30.
        assertEquals("15", ((TextView) dialog().findViewById(R.id.inputWindowOpenDurationTextView)).getText().toString());
        enter("window open duration", 30);
        assertEquals(30, thermostat.windowOpenMinutes);
        // Both window-open values are also kept on the cached group.
        assertEquals(14, group().getWindowOpenTemperature(), 0);
        assertEquals(30, group().getWindowOpenDuration(), 0);
    }

    @Test
    public void comfortAndEcoTemperatures() {
        menu(5);
        enter("comfort temperature", 22);
        menu(6);
        enter("eco temperature", 16);
        // The comfort and eco values must each reach both the thermostat and the group.
        assertEquals(22, thermostat.comfort, 0);
        assertEquals(16, thermostat.eco, 0);
        assertEquals(22, group().getComfortTemperature(), 0);
        assertEquals(16, group().getEcoTemperature(), 0);
    }

    @Test
    public void vacationUntilDateWithTemperature() {
        // Vacation takes two dialogs: the date dialog is confirmed with the date it opens with,
        // then the temperature dialog sets 15.
        menu(7);
        confirm();
        enter("vacation temperature", 15);
        assertEquals(15, thermostat.setPoint, 0);
        // The end lies in the future, and both the vacation icon and the "Vacation until" subtitle
        // show.
        assertTrue(thermostat.vacationEnd.after(Calendar.getInstance()));
        assertEquals(View.VISIBLE, activity.vacationModeImage.getVisibility());
        assertTrue(activity.getSupportActionBar().getSubtitle().toString().startsWith("Vacation until"));
    }

    @Test
    public void dialogsKeepVacationEndAfterNextHalfHourAndTemperaturesInHalfDegreesWithinRange() {
        // 1800000 ms is half an hour, so this rounds the epoch time down to a half-hour boundary
        // and adds one: 10:17 gives 10:30, and 10:30 exactly gives 11:00.
        long nextHalfHour = (System.currentTimeMillis() / 1800000 + 1) * 1800000;
        menu(7);
        confirm();
        enter("vacation temperature", 15.3f);
        // 15.3 is taken to the nearest half degree, 15.5.
        assertEquals(15.5, thermostat.setPoint, 0);
        // The end the date dialog opens with is at or after that next half hour.
        assertTrue(thermostat.vacationEnd.getTimeInMillis() >= nextHalfHour);
        menu(5);
        enter("comfort temperature", 40);
        // 40 is above the range and is held at the 29.5 maximum.
        assertEquals(29.5, thermostat.comfort, 0);
    }

    @Test
    public void vacationDialogKeepsTheHalfHourOfTheDateItOpensWith() {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        end.set(Calendar.HOUR_OF_DAY, 14);
        end.set(Calendar.MINUTE, 30);
        // The date dialog is shown directly with a chosen end two days ahead at 14:30, and the
        // activity set as its listener.
        SelectDateDialogFragment dateDialog = SelectDateDialogFragment.newInstance(end);
        dateDialog.setListener(activity);
        dateDialog.show(activity.getFragmentManager(), "vacation end");
        idle();
        confirm();
        enter("vacation temperature", 15);
        // The end keeps 14:30, so an end that already falls on a half hour is not moved.
        assertEquals(14, thermostat.vacationEnd.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, thermostat.vacationEnd.get(Calendar.MINUTE));
    }

    /** The class of the screen started next, then its one extra. */
    private void assertStarted(Class<?> screen, String extra, String value) {
        // getNextStartedActivity takes the next started intent off the shadow's queue.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // With a null extra the expected value must also be null, so a screen can be checked
        // without any extra.
        assertEquals(value, extra == null ? null : intent.getStringExtra(extra));
    }

    @Test
    public void devicesOpenTheirSettings() {
        // Position 0 is the Kitchen thermostat's row, which opens its settings with the address as
        // the extra.
        activity.sideMenuDevices.performItemClick(null, 0, 0);
        assertStarted(DeviceConfigActivity.class, "EXTRA_DEVICE_ID", ADDRESS);
    }

    @Test
    public void weeklyProfileOpensProfileScreen() {
        menu(8);
        assertStarted(ProfileEditActivity.class, "EXTRA_GROUP_ID", groupId);
    }

    @Test
    public void helpOpensHelpPage() {
        menu(9);
        assertStarted(HelpActivity.class, null, null);
        // A separately started HelpActivity loads the help page from the app's assets into its
        // helpContent view.
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        assertEquals("file:///android_asset/help.html", shadowOf(help.helpContent).getLastLoadedUrl());
    }
}
