/*
 * Home screen that lists the cached heating groups as rooms and keeps the add-device button off
 * until a Bluetooth and location check passes. onStart registers a HomeMonitor loader whose loads
 * rebuild the list, disables the button, and starts the BleWorkflow at STARTING; onStop destroys
 * that loader. The workflow moves one step at a time: some steps continue directly, while others
 * wait for a system answer in onActivityResult or onRequestPermissionsResult, which then call
 * proceedWithBleWorkflow with the next step. Only READY enables the button.
 */
package de.eq3.ble.android.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.LocationAlertDialogFragment;
import de.eq3.ble.android.data.model.Home;
import de.eq3.ble.android.data.model.common.Origin;
import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.ble.android.data.monitor.HomeMonitor;
import de.eq3.ble.android.ui.boilerplate.BLEActivity;
import de.eq3.ble.android.ui.setup.DeviceSetupWizardActivity;

import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class HomeActivity extends BLEActivity {
    private static final String LOG_TAG = HomeActivity.class.getSimpleName();

    /**
     * Request codes; onActivityResult switches on them, so they must stay distinct.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_LOCATION_PERMISSION = 2;
    private static final int REQUEST_ENABLE_LOCATION_FEATURE = 3;
    @BindView(R.id.rooms)
    ListView rooms;
    @BindView(R.id.noRoomsHint)
    TextView noRoomsHint;
    @BindView(R.id.btn_add_device)
    Button   addButton;
    /**
     * Created on the first UI update and reused by later ones through setData.
     */
    private RoomAdapter roomAdapter;
    private int loaderId;

    /**
     * Steps in their order of progress; READY is the only step that enables adding devices.
     */
    private enum BleWorkflow {
        STARTING,
        BLE_ENABLED,
        LOCATION_ACCESS_GRANTED,
        LOCATION_SERVICE_AVAILABLE,
        READY
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    @Override protected void onStart() {
        super.onStart();
        // A fresh loader id on each start. onStop destroys the loader under this id, so every
        // start builds a new monitor.
        loaderId = new Random().nextInt();
        // The monitor takes its cache from this activity only if the activity is a CacheProvider,
        // as no provider is set here.
        getLoaderManager().initLoader(loaderId, null, new HomeMonitor(this) {
            // Each load rebuilds the room list from the cache, whatever its origin.
            @Override public void onLoad(Home data, Origin origin) {
                updateHomeUiState(data);
                Timber.tag(LOG_TAG).i("changed by " + origin.getOriginType().toString() + ": " + origin.getId());
            }
        });

        // Disabled on every start, so the button comes on again only when the workflow reaches
        // READY.
        addButton.setEnabled(false);
        proceedWithBleWorkflow(BleWorkflow.STARTING);
    }

    /**
     * Advances the check by one step. BLE_ENABLED below API 23 and LOCATION_SERVICE_AVAILABLE
     * recurse straight into READY, while the Bluetooth request, the permission request and the
     * location dialog stop here and resume from a callback.
     */
    private void proceedWithBleWorkflow(BleWorkflow bleWorkflow) {
        switch (bleWorkflow) {
            case STARTING:
                Timber.tag(LOG_TAG).d("BleWorkflow: STARTING");
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The answer arrives in onActivityResult under REQUEST_ENABLE_BT.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                break;
            case BLE_ENABLED:
                Timber.d("BleWorkflow: BLE_ENABLED");
                // Runtime permissions exist from API 23 on; below that, both location steps are
                // skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkLocationPermissions();
                } else {
                    proceedWithBleWorkflow(BleWorkflow.READY);
                }
                break;
            case LOCATION_ACCESS_GRANTED:
                Timber.d("BleWorkflow: LOCATION_ACCESS_GRANTED");
                checkLocationServices();
                break;
            case LOCATION_SERVICE_AVAILABLE:
                Timber.d("BleWorkflow: LOCATION_SERVICE_AVAILABLE");
                proceedWithBleWorkflow(BleWorkflow.READY);
                break;
            case READY:
                Timber.d("BleWorkflow: READY");
                // Enables adding and fills the list; the list itself is read from the cache, so
                // null is passed.
                addButton.setEnabled(true);
                updateHomeUiState(null);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkLocationPermissions() {
        // The check and the request both name ACCESS_FINE_LOCATION, which scanning needs. Any
        // change must keep both in step.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, not in onActivityResult.
            this.requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_ENABLE_LOCATION_PERMISSION);
        } else {
            proceedWithBleWorkflow(BleWorkflow.LOCATION_ACCESS_GRANTED);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                handleEnableBluetoothResponse(resultCode);
                break;
            // Returning from the location settings rechecks the providers, so the dialog comes
            // back as long as both stay off.
            case REQUEST_ENABLE_LOCATION_FEATURE:
                checkLocationServices();
                break;
            case REQUEST_ENABLE_LOCATION_PERMISSION:
                // A cancel result shows a toast; any other result rechecks the location providers.
                handleEnableLocationResponse(resultCode);
                break;
        }
    }

    @Override protected void onStop() {
        super.onStop();
        // Destroying the loader resets it, which unregisters its broadcast receiver; the next
        // onStart creates a new one under a new id.
        getLoaderManager().destroyLoader(loaderId);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ENABLE_LOCATION_PERMISSION) {
            // an interrupted request delivers empty results
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // On refusal only a toast is shown: the workflow stops and the add button stays
                // disabled.
                Toast.makeText(this, getString(R.string.error_location_not_available), Toast.LENGTH_SHORT).show();
            } else {
                proceedWithBleWorkflow(BleWorkflow.LOCATION_ACCESS_GRANTED);
            }
        }
    }

    private void handleEnableBluetoothResponse(int resultCode) {
        // Without Bluetooth the activity shows a toast and closes.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, getString(R.string.error_bluetooth_not_available), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        proceedWithBleWorkflow(BleWorkflow.BLE_ENABLED);
    }

    private void handleEnableLocationResponse(int resultCode) {
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, getString(R.string.error_location_not_available), Toast.LENGTH_SHORT).show();
        } else {
            checkLocationServices();
        }
    }

    private void checkLocationServices() {
        LocationManager lm = (LocationManager) this.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // Each provider is queried on its own, and an exception counts as disabled. For example,
        // GPS throwing while network is on still proceeds.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // With neither provider on, a dialog offers the location settings. That screen is started
        // with REQUEST_ENABLE_LOCATION_FEATURE, so returning from it runs this check again.
        if (!gps_enabled && !network_enabled) {
            LocationAlertDialogFragment locationAlertDialogFragment = LocationAlertDialogFragment
                    .createInstance(getString(R.string.location_service_title), getString(R.string.location_service_activation_message), false, true);
            locationAlertDialogFragment.setListener(() -> {
                startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLE_LOCATION_FEATURE);
            });
            // commitAllowingStateLoss lets this run from a result callback after the state was
            // saved, at the risk that the dialog is not restored.
            getFragmentManager().beginTransaction().add(locationAlertDialogFragment, null).commitAllowingStateLoss();
        } else {
            proceedWithBleWorkflow(BleWorkflow.LOCATION_SERVICE_AVAILABLE);
        }

    }

    /**
     * Reads the heating groups from the cache, shows the hint when the list is empty, and hands
     * the list to the adapter, creating the adapter on the first call.
     */
    private void updateHomeUiState(Home home) {
        List<HeatingGroup> heatingGroups = getCache().getHeatingGroups();

        if (heatingGroups.size() == 0) {
            noRoomsHint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the hint's layout space reserved rather than collapsing it.
            noRoomsHint.setVisibility(View.INVISIBLE);
        }

        if (roomAdapter == null) {
            roomAdapter = new RoomAdapter(HomeActivity.this, heatingGroups);
            rooms.setAdapter(roomAdapter);
        } else {
            roomAdapter.setData(heatingGroups);
        }
    }

    @OnClick(R.id.btn_add_device)
    public void onAddDeviceClicked() {
        startActivity(DeviceSetupWizardActivity.newIntent(this));
    }
}
