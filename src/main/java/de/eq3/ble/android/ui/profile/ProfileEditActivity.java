/*
 * Edits one room's seven-day heating schedule in a single Profile that starts as the default
 * profile and fills in day by day as the thermostats answer. Reading runs as a chain: the first
 * answer for a day asks for the next unread day. Writing runs the same way for each thermostat,
 * where every write acknowledgement sends that device the following day. The day spinner, the
 * chart and the list or period fragment all read the current day from this activity. The period
 * being edited stays in its day's list and is changed in place until closePeriod removes it and
 * merges it back through the validator.
 */
package de.eq3.ble.android.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import de.eq3.ble.android.R;
import de.eq3.ble.android.api.BluetoothAPI;
import de.eq3.ble.android.api.IProfileListener;
import de.eq3.ble.android.api.command.ProfilePayload;
import de.eq3.ble.android.api.command.ReadProfileCommand;
import de.eq3.ble.android.api.command.WriteProfileCommand;
import de.eq3.ble.android.data.ModelUtil;
import de.eq3.ble.android.data.model.profile.Period;
import de.eq3.ble.android.data.model.profile.Profile;
import de.eq3.ble.android.data.model.profile.ProfileDay;
import de.eq3.ble.android.ui.boilerplate.BLEActivity;
import de.eq3.ble.android.util.ResourceUtil;
import de.eq3.ble.android.view.ProfileChartView;
import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Weekly profile of one room: reads the seven days from the room's thermostats, shows the chosen
 * day on the chart with its periods, edits, adds and copies, sends the days back and exports or
 * imports them through the ProfileCache.
 */
public class ProfileEditActivity extends BLEActivity implements IProfileListener,
        ExportProfileDialogFragment.ExportProfileListener, ImportProfileListener {

    private static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";

    /**
     * An added period starts as 12:00 to 14:00 at 21 degrees, the temperature of the default
     * profile's periods, and is then edited.
     */
    private static final int NEW_PERIOD_START = 12 * 60;
    private static final int NEW_PERIOD_END = 14 * 60;
    private static final double NEW_PERIOD_TEMPERATURE = 21d;

    /**
     * Builds the intent that opens the editor for the given room; the id keys every read and write
     * and the default profile.
     */
    public static Intent newIntent(Context context, String groupId) {
        Intent intent = new Intent(context, ProfileEditActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        return intent;
    }

    private String groupId;
    private Profile profile;
    /**
     * Days whose first answer has arrived; readNextDay asks for the lowest day byte not in here,
     * so reading stops once all seven are in.
     */
    private final Set<DayOfWeek> readDays = new HashSet<>();
    /**
     * Day shown in the chart and list; the spinner replaces it by indexing DayOfWeek.values() with
     * its position, so the spinner entries must stay in that order.
     */
    private DayOfWeek currentDay = DayOfWeek.MONDAY;
    /**
     * Period open in ProfileEditPeriodFragment, or null while the list shows; it is still an
     * element of the current day's list and is edited in place.
     */
    private Period currentPeriod;
    private ProfileValidator validator;
    private ProfileChartView chart;
    private ProfileEditListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        // Shown until the thermostat's days arrive, and kept for days it does not answer.
        profile = ModelUtil.createDefaultProfile(groupId);
        validator = new ProfileValidator(this);

        setContentView(R.layout.activity_profile_edit);
        setTitle(R.string.profile_edit_title);
        chart = findViewById(R.id.profileChart);

        List<String> dayNames = new ArrayList<>();
        for (DayOfWeek day : DayOfWeek.values()) {
            dayNames.add(ResourceUtil.getResourceOfDayOfWeek(this, day));
        }
        Spinner daySpinner = findViewById(R.id.profileDay);
        daySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dayNames));
        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The open period is merged into the day it belongs to before currentDay changes,
                // because closePeriod works on getCurrentDay().
                closePeriod();
                currentDay = DayOfWeek.values()[position];
                showDay();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Kept in a field and reused by closePeriod, so showDay always updates this one list
        // instance.
        listFragment = new ProfileEditListFragment();
        getFragmentManager().beginTransaction().replace(R.id.profileEditContainer, listFragment).commit();
        // At this point the fragment is not added yet, so only the chart is set; the fragment
        // fills its own list in onCreateView.
        showDay();
        // Starts the read chain; with readDays still empty it asks for day byte 0.
        readNextDay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set before connecting, so answers that arrive as soon as the connection
        // stands reach this activity; onPause undoes both in reverse order.
        getBluetoothAPI().setProfileListener(this);
        getBluetoothAPI().connectToGroup(groupId);
    }

    @Override
    protected void onPause() {
        getBluetoothAPI().setProfileListener(null);
        getBluetoothAPI().disconnectFromAllDevices(true);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A period still being edited is merged into its day first.
        closePeriod();
        switch (item.getItemId()) {
            case R.id.profileSend:
                // Saturday first; each acknowledgement sends the next day to that thermostat.
                getBluetoothAPI().sendCommandToGroup(groupId, new WriteProfileCommand(getDay(ModelUtil.getDayOfWeek((byte) 0))));
                return true;
            case R.id.profileCopy:
                new CopyProfileDayDialog().show(getFragmentManager(), "copy day");
                return true;
            case R.id.profileExport:
                new ExportProfileDialogFragment().show(getFragmentManager(), "export profile");
                return true;
            case R.id.profileImport:
                new ImportProfileDialogFragment().show(getFragmentManager(), "import profile");
                return true;
            case R.id.profileStored:
                new ImportProfileFullScreenDialog().show(getFragmentManager(), ImportProfileFullScreenDialog.TAG);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open period and returns to the list; only from the list does it
        // leave the activity.
        if (currentPeriod != null) {
            closePeriod();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void profileDataReceived(final DayOfWeek day, final byte[] rawProfile) {
        runOnUiThread(() -> {
            // Answers come in off the UI thread, so the profile map and the views are touched only
            // inside runOnUiThread. Each answer overwrites the day, so when several thermostats
            // answer, the last one wins.
            profile.getProfileDays().put(day, ProfilePayload.toProfileDay(day, rawProfile));
            // The chart is not redrawn while a period is being edited, so the focused period is
            // not swapped out from under the editor.
            if (day == currentDay && currentPeriod == null) {
                showDay();
            }
            // Several thermostats of a room answer the same day; only its first answer asks on.
            if (readDays.add(day)) {
                readNextDay();
            }
        });
    }

    @Override
    public void profileWriteResponseReceived(final DayOfWeek day, final String deviceId) {
        runOnUiThread(() -> {
            Toast.makeText(this, getString(R.string.profile_day_saved, ResourceUtil.getResourceOfDayOfWeek(this, day)), Toast.LENGTH_SHORT).show();
            // Example: an acknowledgement for day byte 2 sends day byte 3 to the same device.
            // After byte 6 the chain stops, so seven acknowledgements complete one write per
            // thermostat.
            int next = ProfilePayload.getDayByte(day) + 1;
            if (next < 7) {
                getBluetoothAPI().sendCommandToDevice(deviceId, new WriteProfileCommand(getDay(ModelUtil.getDayOfWeek((byte) next))));
            }
        });
    }

    @Override
    public void exportProfileToNew(String name) {
        // The new stored profile gets a fresh random UUID as its group id rather than this room's
        // id.
        Profile stored = new Profile();
        stored.setName(name);
        stored.setGroupId(UUID.randomUUID().toString());
        exportProfileTo(stored);
    }

    @Override
    public void exportProfileToExisting(String groupUuid) {
        // Overwrites all seven days of the chosen stored profile with copies of the edited days.
        exportProfileTo(getProfileCache().getProfile(groupUuid));
    }

    @Override
    public void importProfile(String groupUUID) {
        Profile stored = getProfileCache().getProfile(groupUUID);
        for (DayOfWeek day : DayOfWeek.values()) {
            // Each day is copied, so later edits on this screen do not change the stored profile.
            profile.getProfileDays().put(day, copyDay(stored.getProfileDays().get(day), day));
        }
        showDay();
    }

    ProfileDay getCurrentDay() {
        return getDay(currentDay);
    }

    DayOfWeek getCurrentDayOfWeek() {
        return currentDay;
    }

    Period getCurrentPeriod() {
        return currentPeriod;
    }

    /**
     * Only redraws the chart, because the period fragment changes currentPeriod in place and the
     * chart holds that same Period through setFocusedPeriod.
     */
    void notifyPeriodChanged() {
        chart.invalidate();
    }

    /**
     * Opens the period editor on the current day's period at the given index.
     */
    void editPeriod(int index) {
        // index is the row position in the list fragment, which matches the heating period order
        // because update builds one row per period.
        currentPeriod = getCurrentDay().getHeatingPeriods().get(index);
        chart.setFocusedPeriod(currentPeriod);
        chart.invalidate();
        getFragmentManager().beginTransaction().replace(R.id.profileEditContainer, new ProfileEditPeriodFragment()).commit();
    }

    /**
     * Merges a new period into the current day and opens it in the period editor.
     */
    void addPeriod() {
        Period period = new Period();
        period.setStarttimeAsMinutesOfDay(NEW_PERIOD_START);
        period.setEndtimeAsMinuteOfDay(NEW_PERIOD_END);
        period.setTemperature(NEW_PERIOD_TEMPERATURE);
        // The validator returns a merged copy and leaves the day unchanged; the copy replaces the
        // day in the map, and showDay refreshes the list before the new period's position is
        // looked up.
        ProfileDay merged = validator.getMergedCopy(getCurrentDay(), period);
        profile.getProfileDays().put(currentDay, merged);
        showDay();
        editPeriod(merged.getHeatingPeriods().indexOf(period));
    }

    void copyCurrentDay(List<DayOfWeek> days) {
        for (DayOfWeek day : days) {
            // Each target day gets its own copy of the current day, relabelled to that target day.
            profile.getProfileDays().put(day, copyDay(getCurrentDay(), day));
        }
    }

    private ProfileDay getDay(DayOfWeek day) {
        return profile.getProfileDays().get(day);
    }

    private BluetoothAPI getBluetoothAPI() {
        return getApp().getBluetoothAPI();
    }

    /**
     * Asks the room's thermostats for the first day not read yet. Days are asked one at a time,
     * since a thermostat not yet connected keeps only one command of a kind.
     */
    private void readNextDay() {
        // Example: if bytes 0 and 1 have been read, the loop sends a read for byte 2 and returns;
        // once all seven are read it sends nothing.
        for (byte dayByte = 0; dayByte < 7; dayByte++) {
            if (!readDays.contains(ModelUtil.getDayOfWeek(dayByte))) {
                getBluetoothAPI().sendCommandToGroup(groupId, new ReadProfileCommand(ModelUtil.getDayOfWeek(dayByte)));
                return;
            }
        }
    }

    private void showDay() {
        chart.setProfileDay(getCurrentDay());
        // The list fragment is not added while the period editor replaces it, or before the first
        // transaction commits; in that case it refreshes itself in onCreateView.
        if (listFragment.isAdded()) {
            listFragment.update();
        }
    }

    /**
     * Merges the period being edited into the rest of its day and shows the list again.
     */
    private void closePeriod() {
        if (currentPeriod == null) {
            return;
        }
        // The period is taken out first so the validator merges it against the other periods only;
        // merge changes the list in place, since its result is not used.
        List<Period> periods = getCurrentDay().getHeatingPeriods();
        periods.remove(currentPeriod);
        validator.merge(periods, currentPeriod);
        // Cleared before showDay, so from here on profileDataReceived may redraw the chart again.
        currentPeriod = null;
        chart.unsetFocusedPeriod();
        getFragmentManager().beginTransaction().replace(R.id.profileEditContainer, listFragment).commit();
        showDay();
    }

    private void exportProfileTo(Profile stored) {
        for (DayOfWeek day : DayOfWeek.values()) {
            stored.getProfileDays().put(day, copyDay(getDay(day), day));
        }
        getProfileCache().addProfile(stored);
    }

    /**
     * Deep copy: createCloneWithoutHeatingPeriods supplies the day's other fields, and each period
     * is rebuilt from its start, end and temperature, so source and copy share no Period. The day
     * is set to the target day, which is what lets Monday be copied to Tuesday.
     */
    private static ProfileDay copyDay(ProfileDay source, DayOfWeek day) {
        ProfileDay copy = source.createCloneWithoutHeatingPeriods();
        copy.setDayOfWeek(day);
        for (Period period : source.getHeatingPeriods()) {
            Period periodCopy = new Period();
            periodCopy.setStarttimeAsMinutesOfDay(period.getStarttimeAsMinutesOfDay());
            periodCopy.setEndtimeAsMinuteOfDay(period.getEndtimeAsMinutesOfDay());
            periodCopy.setTemperature(period.getTemperature());
            copy.getHeatingPeriods().add(periodCopy);
        }
        return copy;
    }
}
