/*
 * Drives one room's thermostats from a single screen. onCreate wires the arc, the side menu and a
 * GroupMonitor, and updateUI redraws everything from a HeatingGroup whenever the cache or the
 * monitor delivers one. Each user action becomes one IThermostatCommand for sendCommand.
 * heatingGroup holds the last room shown and supplies the current values that commands changing
 * only part of a setting resend unchanged. Vacation is a two-step flow: the chosen date waits in
 * vacationEnd and is sent together with the temperature chosen afterwards.
 */
package de.eq3.ble.android.ui.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import de.eq3.ble.android.R;
import de.eq3.ble.android.api.IThermostatCommand;
import de.eq3.ble.android.api.command.BoostCommand;
import de.eq3.ble.android.api.command.ChildLockCommand;
import de.eq3.ble.android.api.command.ComfortTemperatureCommand;
import de.eq3.ble.android.api.command.EcoTemperatureCommand;
import de.eq3.ble.android.api.command.SetComfortEcoTemperatureCommand;
import de.eq3.ble.android.api.command.SetModeCommand;
import de.eq3.ble.android.api.command.SetTemperatureCommand;
import de.eq3.ble.android.api.command.SetVacationCommand;
import de.eq3.ble.android.api.command.SetWindowOpenCommand;
import de.eq3.ble.android.boilerplate.HintAlertDialogFragment;
import de.eq3.ble.android.data.cache.CacheUpdateCommand;
import de.eq3.ble.android.data.cache.Notifier;
import de.eq3.ble.android.data.model.Container;
import de.eq3.ble.android.data.model.Device;
import de.eq3.ble.android.data.model.common.Origin;
import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.ble.android.data.monitor.GroupMonitor;
import de.eq3.ble.android.ui.boilerplate.BLEActivity;
import de.eq3.ble.android.ui.profile.ProfileEditActivity;
import de.eq3.ble.android.util.CalendarUtil;
import de.eq3.ble.android.util.Temperature;
import de.eq3.ble.android.view.OpenArcView;
import de.eq3.ble.android.view.StyledTemperature;
import de.eq3.cbcs.platform.api.dto.model.common.ControlMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Control screen of one room (heating group): set point on the arc, boost, eco, comfort, mode,
 * vacation and unreachable warnings. Its side menu lists the room's thermostats and the room
 * settings; it is the listener for the dialogs it opens. Every command goes to all thermostats of
 * the room, and the screen shows the result once their status is back in the cache.
 */
public class RoomControlActivity extends BLEActivity implements
        ModeSelectionDialogFragment.ModeSelectionListener, RenameRoomDialogFragment.RenameRoomListener,
        ConfirmDialogFragment.ConfirmListener, ChildLockSelectionDialogFragment.ChildLockSelectionListener,
        InputTemperatureDialogFragment.TemperatureChangedListener, SelectDateDialogFragment.DateSelectedListener {

    private static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";

    /**
     * Intent for the control screen of the given room; the group id keys the cache lookups, the
     * monitor and every Bluetooth call.
     */
    public static Intent newIntent(Context context, String groupId) {
        Intent intent = new Intent(context, RoomControlActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        return intent;
    }

    StyledTemperature temperatureArea;
    TextView boostState;
    OpenArcView arcView;
    Button boost;
    DrawerLayout drawerLayout;
    LinearLayout sideMenu;
    ListView sideMenuDevices;
    ImageButton warningButton;
    ImageView vacationModeImage;

    private String groupId;
    private HeatingGroup heatingGroup;
    /**
     * Ids of the listed devices, in the same order as devicesAdapter's labels, so a device row
     * position maps to its id.
     */
    private final List<String> deviceIds = new ArrayList<>();
    private ArrayAdapter<String> devicesAdapter;
    /**
     * True while the arc is moved to the cached set point, so that move sends no command.
     */
    private boolean showingGroup;
    /**
     * The vacation end chosen in the date dialog, sent with the temperature chosen next.
     */
    private Date vacationEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);

        setContentView(R.layout.activity_room_control);

        devicesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        sideMenuDevices.setAdapter(devicesAdapter);
        // One entry a room setting, below the devices; the entry's position picks its action.
        String[] entries = getResources().getStringArray(R.array.room_side_menu);
        for (int i = 0; i < entries.length; i++) {
            TextView entry = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, sideMenu, false);
            entry.setText(entries[i]);
            // Copied into a final local so each listener keeps its own position; that position,
            // not the entry's text, picks the action.
            final int position = i;
            entry.setOnClickListener(v -> onSideMenuItemClick(position));
            sideMenu.addView(entry);
        }

        // The arc reports its value while moved (shown only) and once on release (sent).
        arcView.addChangeListener((value, moving) -> {
            // Normalized before it is both shown and sent, so the label and the command carry the
            // same value.
            float temperature = Temperature.normalize(value);
            temperatureArea.setTemperature(temperature);
            // showingGroup keeps updateUI's own setValue call from coming back as a command.
            if (!moving && !showingGroup) {
                sendCommand(new SetTemperatureCommand(temperature));
            }
        });

        // The cached room is shown at once; the monitor's first load follows.
        updateUI(getCache().getHeatingGroup(groupId));
        // Loader id 0 is the only loader of this activity; onLoad redraws on every delivered
        // group, whatever its Origin.
        getLoaderManager().initLoader(0, null, new GroupMonitor<HeatingGroup>(this, groupId) {
            @Override
            public void onLoad(HeatingGroup group, Origin origin) {
                updateUI(group);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reconnects on every resume, since onPause disconnects with delay.
        getApp().getBluetoothAPI().connectToGroup(groupId);
    }

    @Override
    protected void onPause() {
        // Only an initialized API is told to disconnect, while onResume connects without this
        // check.
        if (getApp().getBluetoothAPI().isInitialized()) {
            getApp().getBluetoothAPI().disconnectFromAllDevices(true);
        }

        super.onPause();
    }

    private void updateUI(HeatingGroup group) {
        // Stored for the click handlers and dialogs, which read limits and current values from the
        // last group shown.
        heatingGroup = group;
        setTitle(group.getLabel());

        // The range is set before the value so the value lands within the group's own limits; the
        // flag around these calls lets the arc listener show the value without sending it.
        showingGroup = true;
        arcView.setArcMinValue((float) group.getMinTemperature());
        arcView.setArcMaxValue((float) group.getMaxTemperature());
        arcView.setValue(group.getSetPointTemperature().floatValue());
        showingGroup = false;
        temperatureArea.setTemperature(group.getSetPointTemperature());

        boostState.setText(group.isBoostMode() ? R.string.boost_on : R.string.boost_off);

        // The subtitle names the mode, or the vacation end while a vacation runs.
        Date vacationEndDate = group.getVacationEndDate();
        // A vacation counts only while its end lies in the future; a past end date falls through
        // to the mode subtitle.
        boolean vacation = vacationEndDate != null && vacationEndDate.after(new Date());
        vacationModeImage.setVisibility(vacation ? View.VISIBLE : View.GONE);
        if (getSupportActionBar() != null) {
            if (vacation) {
                Calendar end = Calendar.getInstance();
                end.setTime(vacationEndDate);
                getSupportActionBar().setSubtitle(getString(R.string.vacation_until, CalendarUtil.formateDateNicely(this, end)));
            } else if (group.getControlMode() != null) {
                // The mode's ordinal indexes R.array.control_modes, so that array must list its
                // labels in ControlMode order. With neither a vacation nor a mode, the previous
                // subtitle stays.
                getSupportActionBar().setSubtitle(getResources().getStringArray(R.array.control_modes)[group.getControlMode().ordinal()]);
            }
        }

        // The warning button shows as soon as one thermostat of the room reports it is
        // unreachable.
        warningButton.setVisibility(getUnreachableLabels().isEmpty() ? View.GONE : View.VISIBLE);

        // Both lists are rebuilt together so deviceIds and the adapter stay index-aligned.
        deviceIds.clear();
        devicesAdapter.clear();
        for (Device device : getCache().getDevices(group)) {
            deviceIds.add(device.getId());
            devicesAdapter.add(device.getLabel());
        }
    }

    private List<String> getUnreachableLabels() {
        List<String> labels = new ArrayList<>();
        for (Device device : getCache().getDevices(heatingGroup)) {
            // Boolean.TRUE.equals treats a null unreach flag as reachable.
            if (Boolean.TRUE.equals(device.isUnreach())) {
                labels.add(device.getLabel());
            }
        }
        return labels;
    }

    private void sendCommand(IThermostatCommand command) {
        getApp().getBluetoothAPI().sendCommandToGroup(groupId, command);
    }

    public void onBoostClick() {
        // Toggles against the last state shown: with boost off in the cache it sends on, and a
        // second tap before the status returns sends on again.
        sendCommand(new BoostCommand(!heatingGroup.isBoostMode()));
    }

    public void onEcoClicked() {
        sendCommand(new EcoTemperatureCommand());
    }

    public void onComfortClicked() {
        sendCommand(new ComfortTemperatureCommand());
    }

    public void onModeClicked() {
        ModeSelectionDialogFragment dialog = new ModeSelectionDialogFragment();
        // The dialog opens with the room's current mode preselected.
        dialog.setSelectedMode(heatingGroup.getControlMode());
        dialog.show(getFragmentManager(), "mode");
    }

    @Override
    public void setAutoModeSelected() {
        sendCommand(new SetModeCommand(ControlMode.AUTOMATIC));
    }

    @Override
    public void setManualModeSelected() {
        sendCommand(new SetModeCommand(ControlMode.MANUAL));
    }

    public void onWarningClicked() {
        // The unreachable thermostat labels are joined with commas into the message's format
        // placeholder; the warning button and blocked side menu entries both use this.
        HintAlertDialogFragment.createInstance(getString(R.string.hint),
                String.format(getString(R.string.warnings_unreach_message), TextUtils.join(", ", getUnreachableLabels())),
                false, true).show(getFragmentManager(), "unreach");
    }

    public void onDevicesMenuItemClick(int position) {
        // position indexes deviceIds, which updateUI fills in the adapter's order.
        startActivity(DeviceConfigActivity.createIntent(this, deviceIds.get(position)));
    }

    /**
     * Positions as in R.array.room_side_menu. The settings read from the thermostats are offered
     * only while all of them are reachable; otherwise the warning hint shows.
     */
    private void onSideMenuItemClick(int position) {
        // Positions 2 to 7 are child lock, window open temperature and duration, comfort, eco and
        // vacation; rename, delete, profile and help stay open.
        if (position >= 2 && position <= 7 && !getUnreachableLabels().isEmpty()) {
            onWarningClicked();
            return;
        }
        // Cast once here because all the temperature dialogs take float bounds from the group's
        // limits.
        float min = (float) heatingGroup.getMinTemperature();
        float max = (float) heatingGroup.getMaxTemperature();
        switch (position) {
            case 0:
                RenameRoomDialogFragment.newInstance(heatingGroup.getLabel()).show(getFragmentManager(), "rename room");
                break;
            case 1:
                ConfirmDialogFragment.newInstance(ConfirmDialogFragment.EXTRA_CONFIRMATION_TYPE_DELETE_ROOM).show(getFragmentManager(), "delete room");
                break;
            case 2:
                ChildLockSelectionDialogFragment.newInstance(Boolean.TRUE.equals(heatingGroup.getOperationLocked())).show(getFragmentManager(), "child lock");
                break;
            case 3:
                InputTemperatureDialogFragment.newInstance(InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_WINDOW_OPEN_VALUE,
                        min, max, (float) heatingGroup.getWindowOpenTemperature()).show(getFragmentManager(), "window open temperature");
                break;
            case 4:
                // Uses InputTemperatureDialogFragment's duration type, so the result reaches
                // valueChanged with the other inputs; its range is 5 to 60 instead of the room's
                // temperature limits.
                WindowOpenDurationDialogFragment.newInstance(InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_WINDOW_OPEN_DURATION,
                        5, 60, heatingGroup.getWindowOpenDuration().floatValue()).show(getFragmentManager(), "window open duration");
                break;
            case 5:
                InputTemperatureDialogFragment.newInstance(InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_COMFORT_VALUE,
                        min, max, heatingGroup.getComfortTemperature().floatValue()).show(getFragmentManager(), "comfort temperature");
                break;
            case 6:
                InputTemperatureDialogFragment.newInstance(InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_LOWERING_VALUE,
                        min, max, heatingGroup.getEcoTemperature().floatValue()).show(getFragmentManager(), "eco temperature");
                break;
            case 7:
                // The date dialog starts at today; its listener is set explicitly, and the choice
                // continues in onDateSelected.
                SelectDateDialogFragment dateDialog = SelectDateDialogFragment.newInstance(Calendar.getInstance());
                dateDialog.setListener(this);
                dateDialog.show(getFragmentManager(), "vacation end");
                break;
            case 8:
                startActivity(ProfileEditActivity.newIntent(this, groupId));
                break;
            case 9:
                startActivity(new Intent(this, HelpActivity.class));
                break;
        }
    }

    @Override
    public void onDateSelected(Calendar date) {
        // The date waits in vacationEnd until the temperature dialog reports back; that dialog
        // opens at the current set point.
        vacationEnd = date.getTime();
        InputTemperatureDialogFragment.newInstance(InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_VACATION_VALUE,
                (float) heatingGroup.getMinTemperature(), (float) heatingGroup.getMaxTemperature(),
                heatingGroup.getSetPointTemperature().floatValue()).show(getFragmentManager(), "vacation temperature");
    }

    @Override
    public void valueChanged(float value, int valueType) {
        // Each setting is sent whole: the changed part comes from the dialog and the other part
        // from heatingGroup. Example: a new eco value of 17 sends the cached comfort temperature
        // together with 17.
        switch (valueType) {
            case InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_VACATION_VALUE:
                sendCommand(new SetVacationCommand(value, vacationEnd));
                break;
            case InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_LOWERING_VALUE:
                sendCommand(new SetComfortEcoTemperatureCommand(heatingGroup.getComfortTemperature(), value));
                break;
            case InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_COMFORT_VALUE:
                sendCommand(new SetComfortEcoTemperatureCommand(value, heatingGroup.getEcoTemperature()));
                break;
            case InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_WINDOW_OPEN_VALUE:
                sendCommand(new SetWindowOpenCommand(value, heatingGroup.getWindowOpenDuration().intValue()));
                break;
            case InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_WINDOW_OPEN_DURATION:
                // The cast truncates, so a duration of 12.7 would be sent as 12.
                sendCommand(new SetWindowOpenCommand(heatingGroup.getWindowOpenTemperature(), (int) value));
                break;
        }
    }

    @Override
    public void setChildLock(boolean locked) {
        sendCommand(new ChildLockCommand(locked));
    }

    @Override
    public void renameRoom(String text) {
        // Renaming stays local: the label changes in the cache with Origin.SELF and is persisted,
        // and no command goes to the thermostats.
        heatingGroup.setLabel(text);
        getCache().updateGroup(heatingGroup, Origin.SELF);

        getCache().persist();
    }

    @Override
    public void confirmationReceived(int confirmationType) {
        if (confirmationType == ConfirmDialogFragment.EXTRA_CONFIRMATION_TYPE_DELETE_ROOM) {
            // As a device is deleted: bonds first, then the room and its thermostats leave the
            // cache, which is persisted, and the screen closes.
            final List<String> devices = new ArrayList<>(heatingGroup.getDevices());
            for (String deviceId : devices) {
                getApp().getBluetoothAPI().removeBondToDevice(deviceId);
            }

            getCache().update(new CacheUpdateCommand() {
                @Override
                public void update(Container container) {
                    // Removing through keySet drops the entries from the devices map itself.
                    container.getDevices().keySet().removeAll(devices);
                    container.getGroups().remove(groupId);
                    container.getHome().getGroups().remove(groupId);
                }

                @Override
                public void sendNotifications(Notifier notifier) {
                    // Both the group and the home are notified, because the room leaves the group
                    // map and the home's group list.
                    notifier.notifyGroupChanged(groupId, Origin.SELF);
                    notifier.notifyHomeChanged(Origin.SELF);
                }
            });

            // Persisted only after the update has changed the container, so the stored state no
            // longer holds the room.
            getCache().persist();

            finish();
        }
    }
}
