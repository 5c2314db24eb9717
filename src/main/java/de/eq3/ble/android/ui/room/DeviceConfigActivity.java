/*
 * Screen for one heating thermostat. It offers temperature offset, rename, delete and firmware
 * update, and keeps the cached device and action bar title current through a loader. The firmware
 * update runs in order: request system info, or a 3-second fallback; decide which of the app and
 * BLE-chip updates apply; confirm; run FirmwareUpdater for the app; then run OtaUpgrader for the
 * chip from firmwareUpdateFinished. While either updater field is non-null, onPause keeps the
 * Bluetooth connections open. The dialogs report back through the listener interfaces this class
 * implements.
 */
package de.eq3.ble.android.ui.room;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.OnClick;

import de.eq3.ble.android.R;
import de.eq3.ble.android.api.ISystemInformationListener;
import de.eq3.ble.android.api.command.SetTemperatureOffsetCommand;
import de.eq3.ble.android.api.command.SystemInformationRequestCommand;
import de.eq3.ble.android.api.util.FirmwareUpdateUtils;
import de.eq3.ble.android.api.util.FirmwareUpdater;
import de.eq3.ble.android.api.util.OtaUpgrader;
import de.eq3.ble.android.boilerplate.HintAlertDialogFragment;
import de.eq3.ble.android.data.cache.CacheUpdateCommand;
import de.eq3.ble.android.data.cache.Notifier;
import de.eq3.ble.android.data.model.Container;
import de.eq3.ble.android.data.model.Device;
import de.eq3.ble.android.data.model.common.Origin;
import de.eq3.ble.android.data.model.devices.HeatingThermostat;
import de.eq3.ble.android.data.monitor.DeviceMonitor;
import de.eq3.ble.android.ui.boilerplate.BLEActivity;

import java.io.IOException;

import timber.log.Timber;

public class DeviceConfigActivity extends BLEActivity implements
        InputTemperatureDialogFragment.TemperatureChangedListener, RenameDeviceDialogFragment.RenameDeviceListener, ConfirmDialogFragment.ConfirmListener,
        FirmwareUpdater.FirmwareUpdateProcessListener, ISystemInformationListener {


    /**
     * Intent extra key holding the id of the device to configure.
     */
    private static String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";


    /**
     * Builds the only intent shape onCreate reads: this activity plus the device id.
     */
    public static Intent createIntent(Context context, String deviceID) {
        Intent intent = new Intent(context, DeviceConfigActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceID);
        return intent;
    }


    private String TAG = DeviceConfigActivity.class.getSimpleName();

    private String deviceID;
    /**
     * Cached copy of the device, refreshed by updateUI. Click handlers dereference it without a
     * null check.
     */
    private HeatingThermostat heatingThermostat;
    /**
     * The one progress dialog currently shown, if any; hideProgressDialog dismisses it and resets
     * it to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Non-null while an app firmware update runs.
     */
    private FirmwareUpdater firmwareUpdater;
    /**
     * Non-null while a chip OTA update runs.
     */
    private OtaUpgrader otaUpgrader;
    private boolean appFirmwareUpdateAvailable = false;
    private boolean bleFirmwareUpdateAvailable = false;
    /**
     * Number of update steps shown as "x of N"; recomputed in systemInformationReceived before any
     * update starts.
     */
    private int updateSteps = 2;


    private Handler systemInfoHandler = new Handler();
    /**
     * Fallback when no system info arrives in time: reports app version 0 and chip version -1
     * through the normal result path.
     */
    private Runnable missingSystemInfoRunnable = new Runnable() {
        @Override
        public void run() {
            systemInformationReceived(deviceID, 0, -1);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deviceID = getIntent().getStringExtra(EXTRA_DEVICE_ID);

        setContentView(R.layout.activity_device_config);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The cache entry for this id must be a HeatingThermostat, or this cast throws.
        heatingThermostat = (HeatingThermostat) getCache().getDevice(deviceID);
        // The loader pushes fresh device data into updateUI while the screen is active.
        getLoaderManager().initLoader(0, null, new DeviceMonitor<HeatingThermostat>(this, deviceID) {
            @Override
            public void onLoad(HeatingThermostat freshDevice, Origin origin) {
                updateUI(freshDevice, origin);
            }
        });
    }

    @Override
    protected void onPause() {
        // Drops a pending fallback so it cannot fire after the screen leaves the foreground.
        systemInfoHandler.removeCallbacks(missingSystemInfoRunnable);

        hideProgressDialog();

        //prevents disconnecting during firmware update process, of the application or the chip
        if (getApp().getBluetoothAPI().isInitialized() && firmwareUpdater == null && otaUpgrader == null) {
            getApp().getBluetoothAPI().disconnectFromAllDevices(true);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reconnects each time the screen returns, matching the disconnect in onPause.
        connect();
    }

    private void connect() {
        if (getApp().getBluetoothAPI().isInitialized()) {
            getApp().getBluetoothAPI().connectToDevice(deviceID);
        }
    }


    private void updateUI(HeatingThermostat device, Origin origin) {
        heatingThermostat = device;
        // The title changes only when both the device and its label are present.
        if (heatingThermostat != null && heatingThermostat.getLabel() != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(device.getLabel());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle back button
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.configurationTemperatureOffset)
    public void onTemperatureOffsetClicked() {
        connect();

        // An unreachable device gets a hint naming it instead of the offset editor.
        if (heatingThermostat.isUnreach()) {

            HintAlertDialogFragment unreachDialog = HintAlertDialogFragment.createInstance(
                    getString(R.string.hint),
                    String.format(getResources().getString(R.string.warnings_unreach_message), heatingThermostat.getLabel()),
                    false, true);
            unreachDialog.show(getFragmentManager(), null);
        } else {
            // valueChanged checks the same value type. The allowed range is -3.5 to 3.5.
            InputTemperatureDialogFragment
                    .newInstance(InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_OFFSET_VALUE, -3.5f, 3.5f,
                            Double.valueOf(heatingThermostat.getTemperatureOffset()).floatValue())
                    .show(getFragmentManager(), "temperature offset");
        }
    }

    @OnClick(R.id.configurationDeviceRename)
    public void onRenameDeviceClicked() {
        RenameDeviceDialogFragment.newInstance(heatingThermostat.getLabel()).show(getFragmentManager(), "device rename");
    }

    @OnClick(R.id.configurationDeleteDevice)
    public void onDeleteDeviceClicked() {
        // The actual deletion happens in confirmationReceived once the user confirms.
        ConfirmDialogFragment.newInstance(ConfirmDialogFragment.EXTRA_CONFIRMATION_TYPE_DELETE_DEVICE).show(getFragmentManager(), "delete device");
    }


    @OnClick(R.id.configurationDeviceUpdate)
    public void onUpdateDeviceClicked() {
        connect();

        if (heatingThermostat.isUnreach()) {
            handleUnreachableDevice();
        } else {
            // The listener is registered before the request is sent, and the timeout is posted
            // before it too. A fast reply can then cancel the fallback.
            getApp().getBluetoothAPI().setSystemInformationListener(this);
            SystemInformationRequestCommand info = new SystemInformationRequestCommand();
            systemInfoHandler.postDelayed(missingSystemInfoRunnable, 3000);
            getApp().getBluetoothAPI().sendCommandToDevice(deviceID, info);

            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("");
            progressDialog.setMessage(getString(R.string.progress_dialog_title_firmware_update_check));
            // Cancelling the check unregisters the listener and drops the timeout, so neither a
            // late reply nor the fallback reaches this screen.
            progressDialog.setOnCancelListener(dialog -> {
                getApp().getBluetoothAPI().setSystemInformationListener(null);
                systemInfoHandler.removeCallbacks(missingSystemInfoRunnable);
            });
            progressDialog.show();
        }
    }

    private void handleUnreachableDevice() {
        DialogFragment unreachDialog = HintAlertDialogFragment.createInstance(getString(R.string.hint),
                String.format(getResources().getString(R.string.warnings_unreach_message), heatingThermostat.getLabel()),
                false, true);

        unreachDialog.show(getFragmentManager(), unreachDialog.getTag());
    }


    @Override
    public void systemInformationReceived(String deviceID, int appCurrentVersion, int bleCurrentVersion) {
        // Cancels the fallback so this method is not called a second time for the same check.
        systemInfoHandler.removeCallbacks(missingSystemInfoRunnable);
        hideProgressDialog();

        getApp().getBluetoothAPI().setSystemInformationListener(null);

        appFirmwareUpdateAvailable = FirmwareUpdateUtils.isApplicationFirmwareAvailable(appCurrentVersion);
        // The chip check uses the cached device rather than a reported version.
        bleFirmwareUpdateAvailable = FirmwareUpdateUtils.isBleChipFirmwareAvailable(getCache().getDevice(deviceID));

        // Example: an app update available and no chip update gives updateSteps 1; both available
        // gives 2.
        updateSteps = 0;
        if (appFirmwareUpdateAvailable) updateSteps++;
        if (bleFirmwareUpdateAvailable) updateSteps++;

        if (!appFirmwareUpdateAvailable && !bleFirmwareUpdateAvailable) {
            handleUpdateNotAvailable();
        } else {
            handleUpdateAvailable();
        }
    }

    private void handleUpdateAvailable() {
        ConfirmDialogFragment.newInstance(ConfirmDialogFragment.EXTRA_CONFIRMATION_TYPE_UPDATE_DEVICE).show(getFragmentManager(), "update device");
    }

    private void handleUpdateNotAvailable() {
        DialogFragment updateDialog = HintAlertDialogFragment.createInstance(getString(R.string.hint),
                getString(R.string.hint_no_update_available),
                false, true);
        updateDialog.show(getFragmentManager(), updateDialog.getTag());
    }


    @Override
    public void valueChanged(float value, int valueType) {
        // Only offset values are handled; other value types are ignored.
        if (valueType == InputTemperatureDialogFragment.EXTRA_VALUE_TYPE_OFFSET_VALUE) {
            SetTemperatureOffsetCommand command = new SetTemperatureOffsetCommand(value);
            getApp().getBluetoothAPI().sendCommandToDevice(deviceID, command);

            // The cache is updated right after sending the command, without waiting for a device
            // reply, then saved.
            heatingThermostat.setTemperatureOffset(value);
            getCache().updateDevice(heatingThermostat, Origin.SELF);
            getCache().persist();
        }
    }

    @Override
    public void renameDevice(String name) {

        // Renaming only changes the cache; no command is sent to the device here.
        heatingThermostat.setLabel(name);
        getCache().updateDevice(heatingThermostat, Origin.SELF);

        getCache().persist();
    }


    @Override
    public void confirmationReceived(int type) {

        switch (type) {
            case ConfirmDialogFragment.EXTRA_CONFIRMATION_TYPE_DELETE_DEVICE:
                // Removes the Bluetooth bond, then drops the device from its heating group and
                // from the device map. Group observers are notified, the cache is saved, and the
                // screen closes.
                getApp().getBluetoothAPI().removeBondToDevice(heatingThermostat.getId());

                getCache().update(new CacheUpdateCommand() {
                    @Override
                    public void update(Container container) {
                        container.getHeatingGroup(heatingThermostat.getGroupId()).getDevices().remove(heatingThermostat.getId());
                        container.getDevices().remove(heatingThermostat.getId());
                    }

                    @Override
                    public void sendNotifications(Notifier notifier) {
                        notifier.notifyGroupChanged(heatingThermostat.getGroupId(), Origin.SELF);
                    }
                });

                getCache().persist();

                finish();

                break;
            case ConfirmDialogFragment.EXTRA_CONFIRMATION_TYPE_UPDATE_DEVICE:
                // The app update goes first. With only a chip update, the code jumps straight to
                // firmwareUpdateFinished, which starts the chip step.
                if (appFirmwareUpdateAvailable) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("");
                    // First step of updateSteps, for example "1" of "2" when both updates apply.
                    String message = getString(R.string.progress_dialog_title_firmware_update, "1", String.valueOf(updateSteps));
                    progressDialog.setMessage(message);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);

                    try {
                        firmwareUpdater = new FirmwareUpdater(this, getApplicationContext(), getApp().getBluetoothAPI(), deviceID);
                        // The bar's maximum is the update size; firmwareUpdateProgress later sets
                        // positions on this scale.
                        progressDialog.setMax(firmwareUpdater.getUpdateSize());
                        progressDialog.setProgress(0);
                        firmwareUpdater.performUpdate();

                        progressDialog.show();
                    } catch (IOException e) {
                        // An unreadable firmware file takes the cancel path, which clears state
                        // and shows the failure hint.
                        Timber.tag(DeviceConfigActivity.class.getSimpleName()).d(e, "Could not read firmware file");
                        firmwareUpdateCanceled(deviceID);
                    }
                } else if (bleFirmwareUpdateAvailable) {
                    firmwareUpdateFinished(deviceID, false);
                }
                break;
        }
    }

    @Override
    public void firmwareUpdateFinished(String deviceId, boolean success) {
        // Clears the app updater before the chip step so only otaUpgrader blocks the disconnect in
        // onPause.
        firmwareUpdater = null;
        hideProgressDialog();

        Device device = getCache().getDevice(deviceId);

        // The chip update runs only when the cached device still exists and still needs it;
        // otherwise the flow ends here.
        if (device != null && FirmwareUpdateUtils.isBleChipFirmwareAvailable(device)) {
            int rawResId = R.raw.bleupdate;

            // Uses the second image only when the device is connected as the alternative type and
            // not as the primary type.
            if (!getApp().getBluetoothAPI().isDeviceConnectedAndPrimaryType(deviceId) && getApp().getBluetoothAPI().isDeviceConnectedAndAlternativeType(deviceId)) {
                rawResId = R.raw.bleupdate_2;
            }

            // All connections are closed before OTA starts; onFinish reconnects afterwards.
            getApp().getBluetoothAPI().disconnectFromAllDevices(true);
            otaUpgrader = new OtaUpgrader(getApplicationContext(), rawResId, deviceID, new OtaUpgrader.Callback() {
                @Override
                public void onProgress(int offset, int total) {
                    if (progressDialog != null) {
                        // Progress is posted to the UI thread before the dialog is touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setProgress(offset);
                            }
                        });
                    }
                }

                @Override
                public void onFinish(int result) {
                    // Handles only the first finish while otaUpgrader is set, and clears it after
                    // stopping.
                    if (otaUpgrader != null) {
                        otaUpgrader.stop();

                        // Any result other than 0 shows the failure toast.
                        if (result != 0) {
                            Toast.makeText(DeviceConfigActivity.this, R.string.firmware_update_not_successfull, Toast.LENGTH_SHORT).show();
                        }

                        hideProgressDialog();

                        otaUpgrader = null;
                        connect();
                    }
                }
            });
            otaUpgrader.start();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new ProgressDialog(DeviceConfigActivity.this);
                    progressDialog.setTitle("");

                    // Example: updateSteps 2 shows "2 of 2", updateSteps 1 shows "1 of 1".
                    String step = updateSteps == 1 ? "1" : "2"; //check, if only ble chip was updated (step=1), or also application (step=2)
                    String message = getString(R.string.progress_dialog_title_firmware_update, step, String.valueOf(updateSteps));
                    progressDialog.setMessage(message);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    // The bar's maximum is the patch size, matching the offsets that onProgress
                    // reports.
                    progressDialog.setMax(otaUpgrader.getPatchSize());
                    progressDialog.setProgress(0);

                    progressDialog.show();
                }
            });
        }
    }

    @Override
    public void firmwareUpdateProgress(String deviceId, int progress) {
        // Progress arriving with no dialog showing is ignored.
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public void firmwareUpdateCanceled(String deviceId) {
        firmwareUpdater = null;
        hideProgressDialog();
        HintAlertDialogFragment fragment = HintAlertDialogFragment.createInstance(getString(R.string.hint), getString(R.string.hint_update_failure), false, true);
        // commitAllowingStateLoss lets the hint be added even after the activity has saved its
        // state.
        getFragmentManager().beginTransaction().add(fragment, fragment.getTag()).commitAllowingStateLoss();
    }

    private void hideProgressDialog() {
        // Safe to call repeatedly: it dismisses only when a dialog exists, then clears the
        // reference.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
