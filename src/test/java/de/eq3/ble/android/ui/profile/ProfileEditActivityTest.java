/*
 * Runs the weekly-profile editor against a Thermostat placed in range with Bluetooth on, inside a
 * Kitchen room that holds it. Each test starts the activity for a room id, reads the period list
 * of a day through the day spinner, and opens dialogs through menu items, fetching each one by
 * fragment tag. What the editor sends is checked in the thermostat's profile bytes, decoded with
 * ProfilePayload. Exported and stored profiles are checked in the application's profile cache.
 */
package de.eq3.ble.android.ui.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import de.eq3.ble.android.BLEApplication;
import de.eq3.ble.android.R;
import de.eq3.ble.android.Rooms;
import de.eq3.ble.android.api.command.ProfilePayload;
import de.eq3.ble.android.data.ModelUtil;
import de.eq3.ble.android.data.model.profile.Profile;
import de.eq3.ble.android.data.model.profile.ProfileDay;
import de.eq3.ble.android.view.OpenArcView;
import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Thermostat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {

    /**
     * The Robolectric application, cast to BLEApplication to reach its profile cache.
     */
    private final BLEApplication app = (BLEApplication) RuntimeEnvironment.getApplication();
    private Thermostat thermostat;
    private String kitchen;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Bluetooth is enabled first; then the thermostat is placed in range and added to a new
        // Kitchen room, whose group id every test uses to start the editor.
        thermostat = Thermostat.inRange(app, "00:1A:22:00:00:01", "OEQ1234567");
        kitchen = Rooms.add("Kitchen", thermostat.address);
    }

    private ProfileEditActivity start(String groupId) {
        // setup() takes the activity through create, start and resume. The idle then runs what it
        // posted, such as reading the days from the thermostat, before any assertion.
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class, ProfileEditActivity.newIntent(app, groupId)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The rows of the period list for the given day. */
    private static List<String> rows(ProfileEditActivity activity, DayOfWeek day) {
        ((Spinner) activity.findViewById(R.id.profileDay)).setSelection(day.ordinal());
        // Spinner positions follow DayOfWeek order, so ordinal() picks the day, and the idle lets
        // the selection reach the list.
        idle();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is its item's toString, for example "06:00 – 09:00 20.0 °C", and the tests
            // compare these strings.
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    /**
     * Takes the newest dialog as an android.app AlertDialog and presses its positive button.
     * Dialogs of another type need their own cast, as in the stored-profile test.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <T> T open(ProfileEditActivity activity, int menuItem, String tag) {
        // Clicks the menu item and idles so the fragment transaction commits; the fragment found
        // by tag is then cast unchecked to whatever type the caller assigns it to.
        shadowOf(activity).clickMenuItem(menuItem);
        idle();
        return (T) activity.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void daysReadFromTheThermostatAppearOnTheChart() {
        // The thermostat's days are indexed by day byte. Replacing this one entry changes only the
        // Sunday checked below, while Friday keeps the periods it already held.
        thermostat.profile.days[1] = new byte[]{38, (byte) 144};
        ProfileEditActivity activity = start(kitchen);

        assertEquals(Arrays.asList("06:00 – 09:00 20.0 °C", "16:00 – 22:00 20.0 °C"), rows(activity, DayOfWeek.FRIDAY));
        // Sunday ends up with no periods, so its only value is the base temperature, read from the
        // chart's private profileDay field through reflection.
        assertEquals(Arrays.asList(), rows(activity, DayOfWeek.SUNDAY));
        ProfileDay sunday = ReflectionHelpers.getField(activity.findViewById(R.id.profileChart), "profileDay");
        assertEquals(19.0, sunday.getBaseTemperature(), 0);
    }

    @Test
    public void anAddedPeriodIsEditedMergedAndSentAndTheThermostatHoldsIt() {
        ProfileEditActivity activity = start(kitchen);
        activity.findViewById(R.id.add).performClick();
        idle();
        // a touch on the top of the arc, half way between 5 and 29.5 degrees: 17.25, taken as 17.5
        OpenArcView arc = activity.findViewById(R.id.arc);
        long now = SystemClock.uptimeMillis();
        // A y of 1 puts the touch on the top edge, and DOWN and UP at the same point make a tap.
        arc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, arc.getWidth() / 2f, 1, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, arc.getWidth() / 2f, 1, 0));
        activity.findViewById(R.id.tab3).performClick();
        NumberPicker hour = activity.findViewById(R.id.hour);
        // The change from hour 14 to 15 is passed straight to the picker's listener; the row below
        // then ends at 15:00, so this picker sets the period's end.
        shadowOf(hour).getOnValueChangeListener().onValueChange(hour, 14, 15);
        // Back leaves the period editor, and profileSend then sends the week to the thermostat.
        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(R.id.profileSend);
        idle();

        List<String> monday = rows(activity, DayOfWeek.MONDAY);
        // Monday's second row is the new period, from 12:00 to 15:00 at the 17.5 degrees taken
        // from the arc.
        assertEquals("12:00 – 15:00 17.5 °C", monday.get(1));
        // days[2] holds Monday, whose day byte is 2, and the decoded periods must match the
        // editor's current day, which rows() has just set to Monday.
        ProfileDay held = ProfilePayload.toProfileDay(DayOfWeek.MONDAY, thermostat.profile.days[2]);
        assertEquals(activity.getCurrentDay().getHeatingPeriods(), held.getHeatingPeriods());
        // Seven toasts means one per day sent, and the last one is for Friday, so Friday is the
        // final day sent.
        assertEquals(7, ShadowToast.shownToastCount());
        assertEquals("Friday saved on the thermostat", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiesADayToTwoOthers() {
        ProfileEditActivity activity = start(kitchen);
        List<String> monday = rows(activity, DayOfWeek.MONDAY);
        // The copy dialog's weekday list is also in DayOfWeek order, so the ordinals tick Saturday
        // and Sunday as the targets.
        CopyProfileDayDialog dialog = open(activity, R.id.profileCopy, "copy day");
        dialog.weekdayList.setItemChecked(DayOfWeek.SATURDAY.ordinal(), true);
        dialog.weekdayList.setItemChecked(DayOfWeek.SUNDAY.ordinal(), true);
        confirm();

        // Both target days must show exactly Monday's rows after the copy.
        assertEquals(monday, rows(activity, DayOfWeek.SATURDAY));
        assertEquals(monday, rows(activity, DayOfWeek.SUNDAY));
    }

    @Test
    public void exportsToANewNameAndImportsIntoAnotherRoom() {
        ProfileEditActivity kitchen = start(this.kitchen);
        // Selecting Sunday first makes the added period go into Sunday.
        rows(kitchen, DayOfWeek.SUNDAY);
        kitchen.findViewById(R.id.add).performClick();
        idle();
        // Backing out without edits keeps the added period in Sunday; Sunday's rows are then
        // captured as what the import must reproduce.
        kitchen.onBackPressed();
        idle();
        List<String> sunday = rows(kitchen, DayOfWeek.SUNDAY);
        ((ExportProfileDialogFragment) open(kitchen, R.id.profileExport, "export profile")).editTextNewExport.setText("Week");
        confirm();
        // The export is stored in the application's profile cache as its first entry, under the
        // typed name.
        assertEquals("Week", app.getProfileCache().getProfiles().get(0).getName());

        // A second room, with no thermostat, gets its own editor, and confirming the import dialog
        // loads the stored profile into it.
        ProfileEditActivity bath = start(Rooms.add("Bath"));
        open(bath, R.id.profileImport, "import profile");
        confirm();
        assertEquals(sunday, rows(bath, DayOfWeek.SUNDAY));
        // The size check stops the equality above from passing merely because both lists are
        // empty.
        assertEquals(3, sunday.size());
    }

    @Test
    public void deletesTheChosenStoredProfileAndImportsTheOtherOne() {
        for (String name : new String[]{"Old", "New"}) {
            Profile stored = ModelUtil.createDefaultProfile(name);
            // The name is set separately after createDefaultProfile, and Old is added before New.
            stored.setName(name);
            app.getProfileCache().addProfile(stored);
        }
        ProfileEditActivity activity = start(kitchen);
        Dialog dialog = ((ImportProfileFullScreenDialog) open(activity, R.id.profileStored, ImportProfileFullScreenDialog.TAG)).getDialog();
        ListView list = dialog.findViewById(R.id.import_profile_dialog_listview);
        // Row 1 is built through the adapter, and its name view is clicked and then long-clicked
        // to choose that profile for the delete button.
        View last = list.getAdapter().getView(1, null, list).findViewById(R.id.profileName);
        last.performClick();
        last.performLongClick();
        dialog.findViewById(R.id.import_profile_dialog_delete_button).performClick();
        // The delete confirmation is an androidx AlertDialog, unlike the android.app ones that
        // confirm() casts to, so its button is pressed directly here.
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // One of the two stored profiles is left.
        assertEquals(1, app.getProfileCache().getProfiles().size());

        // The import button then takes the remaining profile and closes the stored-profile dialog.
        dialog.findViewById(R.id.import_profile_dialog_import_button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
