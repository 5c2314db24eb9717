/*
 * Drives Bluetooth LE communication with heating thermostats: scanning, bonding and unbonding,
 * connecting, sending commands and decoding their notifications. Scan results arrive through
 * locationCallback into foundKnownDevices. checkConnectionToDevice then moves each device through
 * a per-device state held in devicesConnectionState: requested, connecting, discovering services
 * and established. The entry points handleDeviceConnected, handleServicesDiscovered and
 * handleDeviceDisconnected advance that state. Commands are written to the control characteristic
 * when the link is ready; otherwise they are held per device and flushed once it is established.
 * Incoming bytes are parsed in updateDeviceState and either written to the cache, persisted and
 * notified, or forwarded to the listeners. A self-rescheduling task on the main-looper handler
 * rechecks active devices and prunes stale scan results.
 */
package de.eq3.ble.android.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;

import de.eq3.ble.android.R;
import de.eq3.ble.android.api.command.SetTimeCommand;
import de.eq3.ble.android.api.util.BLEGattCallback;
import de.eq3.ble.android.api.util.Constants;
import de.eq3.ble.android.api.util.DeviceConnectionState;
import de.eq3.ble.android.api.util.FirmwareUpdateUtils;
import de.eq3.ble.android.api.util.GattRequestQueue;
import de.eq3.ble.android.api.util.GattUtils;
import de.eq3.ble.android.data.ModelUtil;
import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.cache.CacheProvider;
import de.eq3.ble.android.data.cache.CacheUpdateCommand;
import de.eq3.ble.android.data.cache.Notifier;
import de.eq3.ble.android.data.model.Container;
import de.eq3.ble.android.data.model.Device;
import de.eq3.ble.android.data.model.Group;
import de.eq3.ble.android.data.model.common.Origin;
import de.eq3.ble.android.data.model.devices.HeatingThermostat;
import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

import static de.eq3.ble.android.api.util.DeviceConnectionState.CONNECTING;
import static de.eq3.ble.android.api.util.DeviceConnectionState.CONNECTING_REQUESTED;
import static de.eq3.ble.android.api.util.DeviceConnectionState.CONNECTION_ESTABLISHED;
import static de.eq3.ble.android.api.util.DeviceConnectionState.DISCONNECTED;
import static de.eq3.ble.android.api.util.DeviceConnectionState.DISCOVER_SERVICES;
import static de.eq3.cbcs.platform.api.dto.model.common.ControlMode.AUTOMATIC;
import static de.eq3.cbcs.platform.api.dto.model.common.ControlMode.ECO;
import static de.eq3.cbcs.platform.api.dto.model.common.ControlMode.MANUAL;

public class BluetoothAPI implements StartScanCallback.IScanCallback {
    /**
     * Shared by every device. Reads and writes are added to it and then started with execute, and
     * handleRequestFinished moves it on. deviceDisconnected is called on it when a link closes.
     */
    private final GattRequestQueue requestQueue = new GattRequestQueue();

    /**
     * All periods and timeouts are in milliseconds, for Handler.postDelayed and the timestamp
     * comparison; for example CLEANUP_PERIOD is 1000 * 60 * 5 = 300000, five minutes.
     */
    private final static long CHECK_STATE_PERIOD = 1000 * 10;
    private final static long CONNECT_TIMEOUT = 1000 * 7;
    private final static long DISCONNECT_DELAY_PERIOD = 1000 * 7;
    private final static long SCAN_PERIOD = 1000 * 10;
    private final static long PAIRING_SCAN_PERIOD = 1000;
    private final static long CLEANUP_PERIOD = 1000 * 60 * 5;
    private final static long DISCOVER_SERVICE_TIMEOUT = 1000 * 5;

    /**
     * Bound to the application's main looper, so every task posted here runs on the main thread,
     * one after another. This covers the scan stop, the delayed disconnect, the periodic check,
     * the timeouts and the follow-up connects.
     */
    private final Handler handler;

    /**
     * All maps and the set are keyed by the Bluetooth address string, which serves as the device
     * id throughout: it comes from getAddress and is passed to getRemoteDevice.
     */
    private final Map<String, BluetoothDevice> pairingRequestedDevices;
    /**
     * Thermostats seen in a scan that also exist in the cache; entries older than CLEANUP_PERIOD
     * are pruned by the periodic task while the device is disconnected.
     */
    private final Map<String, BluetoothDevice> foundKnownDevices;
    /**
     * Last time each entry of foundKnownDevices was seen, in System.currentTimeMillis units.
     */
    private final Map<String, Long> foundKnownDevicesTimestamps;
    /**
     * Holds the gatt from the moment connectGatt returns, not only after the link is up. A present
     * entry while the state is DISCONNECTED or CONNECTING_REQUESTED is therefore treated as a
     * connect already in progress.
     */
    private final Map<String, BluetoothGatt> connectedDevicesGatt;
    /**
     * Commands waiting for a ready link; at most one command per command class, the newest
     * replacing the older.
     */
    private final Map<String, List<IThermostatCommand>> devicesCommandQueue;
    /**
     * Per-device connection state; a missing entry is handled the same as DISCONNECTED.
     */
    private final Map<String, DeviceConnectionState> devicesConnectionState;
    /**
     * Ids whose disconnect is deliberate. Ids are added in several places but removed only by
     * connectToDevice. While an id stays here, a later link loss is not followed by an automatic
     * reconnect request.
     */
    private final Set<String> devicesToDisconnects;

    private final CacheProvider cacheProvider;
    private final Context context;

    private final String deviceNameString;
    private final String deviceNameAlternativeString;

    /**
     * True while a pairing scan runs. It makes each matching scan result a pairing candidate and
     * makes stopScanningTask restart the scan.
     */
    private boolean pairingRequested = false;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGattCallback gattCallback;
    /**
     * Device whose connectGatt was issued last and whose outcome is still pending;
     * checkConnectionStates only hands out the next connect when this is null or is the reporting
     * device.
     */
    private String connectingDeviceId;
    private boolean scanningActive = false;
    /**
     * Starts true, so connects to several devices can run at once. The first service-discovery
     * timeout sets it false for the rest of this object's life. After that, a device waits in
     * CONNECTING_REQUESTED while another connect is pending.
     */
    private boolean multiConnect = true;
    private BluetoothLeScanner bluetoothLeScanner;
    private IProfileListener profileListener;
    private IFirmwareUpdateListener firmwareUpdateListener;
    private ISystemInformationListener systemInformationListener;

    /**
     * A StartScanCallback on API 21 and later, a StartLeScanCallback before; created once on the
     * first scan and cast to the matching concrete type when starting and stopping.
     */
    private IStartScanCallback scanCallback;
    private Runnable stopScanningTask;
    private Runnable disconnectTask;
    private Runnable checkDevicesStateTask;

    /**
     * Non-null only while a delayed firmware transmission start is waiting; see the 0xa0 branch of
     * updateDeviceState.
     */
    private Timer fwUpdateStartTimer;

    /**
     * Constructor for the bluetooth api, the cache provider and context have to be set in order to handle the relevant data properly
     *
     * @param cacheProvider the provider for the cache
     * @param context       the application context
     */
    public BluetoothAPI(final CacheProvider cacheProvider, final Context context) {
        this.handler = new Handler(context.getMainLooper())  ;
        this.pairingRequestedDevices = new HashMap<>();
        this.foundKnownDevices = new HashMap<>();
        this.foundKnownDevicesTimestamps = new HashMap<>();
        this.connectedDevicesGatt = new HashMap<>();
        this.devicesCommandQueue = new HashMap<>();
        this.devicesConnectionState = new HashMap<>();
        this.devicesToDisconnects = new HashSet<>();

        this.cacheProvider = cacheProvider;
        this.context = context;

        // Init ble callback functions, timers and constants
        this.gattCallback = new BLEGattCallback(this);
        this.deviceNameString = context.getString(R.string.device_name);
        this.deviceNameAlternativeString = context.getString(R.string.device_name_alternative);

        // Runs when a scan period ends. If pairing is still requested it starts a new pairing scan
        // at once, so a pairing scan keeps running in one-second rounds until
        // stopScanningForDevices clears the flag.
        this.stopScanningTask = () -> {
            stopScan();
            if (pairingRequested) {
                scanForDevices(true);
            }
        };
        this.disconnectTask = () -> disconnectFromMarkedDevices();
        // Runs every CHECK_STATE_PERIOD and reschedules itself, so lost or stuck connections are
        // retried and pending commands drained even when no Bluetooth callback arrives.
        this.checkDevicesStateTask = new Runnable() {
            @Override
            public void run() {
                // Collect the devices whose connection has to be checked
                Set<String> copyOfDevices = new HashSet<>();
                // Devices with pending commands are checked whatever their state, so a
                // DISCONNECTED device that still has queued commands is reconnected.
                for (String deviceId : devicesCommandQueue.keySet()) {
                    copyOfDevices.add(deviceId);
                }
                for (String deviceId : devicesConnectionState.keySet()) {
                    // Cleanup old found devices
                    DeviceConnectionState state = devicesConnectionState.get(deviceId);
                    // Example: a disconnected device last seen at time t and checked at t + 300001
                    // ms is dropped from both maps. The next checkConnectionToDevice for it then
                    // starts a new scan.
                    if ((state == null || state == DISCONNECTED)
                            && foundKnownDevicesTimestamps.containsKey(deviceId)
                            && foundKnownDevicesTimestamps.get(deviceId) + CLEANUP_PERIOD < System.currentTimeMillis()) {
                        Timber.tag(getClass().getSimpleName()).d("Cleanup old found device: " + deviceId);
                        foundKnownDevicesTimestamps.remove(deviceId);
                        foundKnownDevices.remove(deviceId);
                    }

                    // If there is any state to check use this device
                    if (state == null || state == DISCONNECTED) {
                        continue;
                    }
                    copyOfDevices.add(deviceId);
                }
                // The checks run after both loops because checkConnectionToDevice may add entries
                // to devicesConnectionState, which must not change while it is being iterated.
                for (String deviceId : copyOfDevices) {
                    checkConnectionToDevice(deviceId);
                }
                // Run again
                handler.postDelayed(BluetoothAPI.this.checkDevicesStateTask, CHECK_STATE_PERIOD);
            }
        };

        // The first run is delayed by one period. Nothing here removes the task, so it keeps
        // rescheduling itself while the looper runs.
        handler.postDelayed(checkDevicesStateTask, CHECK_STATE_PERIOD);

        // Called for its side effect of fetching the default adapter early; the result is ignored.
        isInitialized();
    }

    /**
     * Stops a running scan
     */
    private void stopScan() {
        // The scanner and callback types are chosen by API level exactly as in scanForDevices, so
        // the cast matches the callback created there. Stopping is skipped when Bluetooth is off,
        // but scanningActive is still cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (bluetoothLeScanner != null && isInitialized()) {
                bluetoothLeScanner.stopScan((StartScanCallback) scanCallback);
            }
        } else if (this.bluetoothAdapter != null && isInitialized()) {
            bluetoothAdapter.stopLeScan((StartLeScanCallback) scanCallback);
        }
        scanningActive = false;
    }

    /**
     * Checks if the api is initialized (check if bluetooth is activated etc.)
     *
     * @return returns true if initialized
     */
    public boolean isInitialized() {
        // The adapter is looked up lazily and cached. On hardware without Bluetooth it stays null,
        // and the public methods that check this return early.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Sets a profile listener in order to be informed about received profile data
     *
     * @param profileListener the profile listener to set
     */
    public void setProfileListener(IProfileListener profileListener) {
        this.profileListener = profileListener;
    }

    /**
     * Sets a firmware update listener in order to be informed about firmware updates
     *
     * @param firmwareUpdateListener the firmware update listener to set
     */
    public void setFirmwareUpdateListener(IFirmwareUpdateListener firmwareUpdateListener) {
        this.firmwareUpdateListener = firmwareUpdateListener;
    }

    /**
     * Sets a system info listener in order to be informed about system information notifications
     *
     * @param systemInformationListener the system information listener to set
     */
    public void setSystemInformationListener(ISystemInformationListener systemInformationListener) {
        this.systemInformationListener = systemInformationListener;
    }

    /**
     * Starts a scan for nearby devices
     *
     * @param pairingRequested if a pairing is requested, a shorter scan is used which is restarted when it ends
     */
    @SuppressWarnings("deprecation")
    public void scanForDevices(boolean pairingRequested) {
        // Example: scanForDevices(true) posts stopScanningTask after 1000 ms instead of 10000 ms.
        long period = SCAN_PERIOD;
        if (pairingRequested) {
            period = PAIRING_SCAN_PERIOD;
        }

        // When Bluetooth is unavailable nothing is started or posted, and neither the pairing flag
        // nor scanningActive is changed.
        if (!isInitialized()) {
            return;
        }

        if (!scanningActive) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (scanCallback == null) {
                    scanCallback = new StartScanCallback();
                }
                if (bluetoothLeScanner == null) {
                    bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                }

                scanCallback.setListener(this);

                // The filter only lets through advertisements carrying the thermostat service
                // UUID, and low-latency mode favours fast discovery over power use.
                List<ScanFilter> filters = new ArrayList<>();
                filters.add(new ScanFilter.Builder()
                        .setServiceUuid(new ParcelUuid(Constants.TRV_SERVICE_UUID))
                        .build());

                ScanSettings settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build();

                bluetoothLeScanner.startScan(filters, settings, (StartScanCallback) scanCallback);
            } else {
                if (scanCallback == null) {
                    scanCallback = new StartLeScanCallback();
                }
                scanCallback.setListener(this);
                // The older scan API gets no filter here; the name check in locationCallback is
                // what limits results on both paths.
                bluetoothAdapter.startLeScan((StartLeScanCallback) scanCallback);
            }
        } else {
            // Extend scanning period
            handler.removeCallbacks(stopScanningTask);
        }
        // Both paths end here and the stop task is posted again. Calling this during a scan
        // restarts the countdown instead of stacking stops. The pairing flag is stored after
        // posting, which works because the task reads it only when it fires.
        handler.postDelayed(stopScanningTask, period);

        this.pairingRequested = pairingRequested;
        scanningActive = true;
    }

    /**
     * Explicit stops the scanning process
     *
     * @param pairingRequested stops a pairing
     */
    public void stopScanningForDevices(boolean pairingRequested) {
        // Passing false ends the pairing scan loop. Passing true only leaves the flag set, since
        // the pending stop task that would restart the scan is removed.
        this.pairingRequested = pairingRequested;
        stopScan();
        handler.removeCallbacks(stopScanningTask);
    }

    /**
     * Bonds to a device
     *
     * @param deviceId the id of the device to bond to
     * @return returns false, if the bonding is not done yet
     */
    public boolean bondToDevice(String deviceId) {
        if (!isInitialized()) {
            return false;
        }

        // Check if the device is stored as requested to pair
        BluetoothDevice requestedBleDevice;
        // Only devices seen during a pairing scan can be bonded. createBond starts an asynchronous
        // bond, so callers call again until BOND_BONDED is reached and true is returned; an unseen
        // id or disabled Bluetooth gives false every time.
        requestedBleDevice = pairingRequestedDevices.get(deviceId);
        if (requestedBleDevice != null) {
            if (requestedBleDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                return true;
            } else {
                requestedBleDevice.createBond();
                return false;
            }
        }
        return false;
    }

    /**
     * Removes the bond to a device
     *
     * @param deviceId the id of the device to unbond from
     * @return returns false, if the unbonding is not done yet
     */
    @SuppressWarnings("deprecation")
    public boolean removeBondToDevice(String deviceId) {
        if (!isInitialized()) {
            return false;
        }

        // Check if the device was found during a scan
        BluetoothDevice knownBleDevice = foundKnownDevices.get(deviceId);

        if (knownBleDevice == null) {
            // If the device is not known try the bonded devices
            for (BluetoothDevice bondedDevice : bluetoothAdapter.getBondedDevices()) {
                if (bondedDevice.getAddress().equals(deviceId)) {
                    knownBleDevice = bondedDevice;
                }
            }
            // Unknown device
            if (knownBleDevice == null) {
                return false;
            }
        }

        // Make sure the device is not connected anymore
        foundKnownDevices.remove(deviceId);
        devicesToDisconnects.add(deviceId);
        disconnectFromMarkedDevices();
        devicesCommandQueue.remove(deviceId);

        // Like bonding, this is polled and returns true only once the state is BOND_NONE.
        // Otherwise removeBond is looked up and invoked reflectively by name. A failure is only
        // logged, and false is returned so the caller tries again.
        if (knownBleDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            return true;
        } else {
            try {
                BluetoothDevice.class.getMethod("removeBond").invoke(knownBleDevice);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Timber.tag(BluetoothAPI.class.getSimpleName()).w(e, "Error removeBond");
            }
            return false;
        }
    }

    /**
     * Disconnects from all known devices
     *
     * @param withDelay if this should be done with delay (disconnects will be queued)
     */
    public void disconnectFromAllDevices(boolean withDelay) {
        // Marks every device that has a gatt or any state other than DISCONNECTED.
        for (String deviceId : connectedDevicesGatt.keySet()) {
            this.devicesToDisconnects.add(deviceId);
        }
        for (String deviceId : devicesConnectionState.keySet()) {
            DeviceConnectionState state = devicesConnectionState.get(deviceId);
            if (state != null && state != DeviceConnectionState.DISCONNECTED) {
                this.devicesToDisconnects.add(deviceId);
            }
            // Connects that were requested but not yet started are cancelled at once, so
            // checkConnectionStates no longer picks them during the delay.
            if (state == DeviceConnectionState.CONNECTING_REQUESTED) {
                devicesConnectionState.put(deviceId, DISCONNECTED);
            }
        }
        // With a delay the marks can still be undone before the task runs. connectToDevice removes
        // its id from the set, so that device is left alone when disconnectFromMarkedDevices runs.
        if (withDelay) {
            handler.postDelayed(this.disconnectTask, DISCONNECT_DELAY_PERIOD);
        } else {
            disconnectFromMarkedDevices();
        }
    }

    /**
     * Connects to devices of a certain group
     *
     * @param groupId the id of the group to connect to
     */
    public void connectToGroup(String groupId) {
        if (!isInitialized()) {
            return;
        }

        // Group membership comes from the cache; an unknown group id does nothing.
        Group group = cacheProvider.getCache().getGroup(groupId);
        if (group != null) {
            for (String deviceId : group.getDevices()) {
                connectToDevice(deviceId);
            }
        }
    }

    /**
     * Connects to a device
     *
     * @param deviceId the id of the device to connect to
     */
    public void connectToDevice(String deviceId) {
        if (!isInitialized()) {
            return;
        }

        // Clearing the deliberate-disconnect mark first re-enables automatic reconnects for this
        // device; then the state machine is advanced once.
        this.devicesToDisconnects.remove(deviceId);
        checkConnectionToDevice(deviceId);
    }

    /**
     * Checks, if a device was found during a scan and has the primary name
     *
     * @param deviceId the id of the device to check
     * @return true if the device was found and has the primary name
     */
    public boolean isDeviceConnectedAndPrimaryType(String deviceId) {
        // Only the scan-result map is consulted, not the link state, so a device still held in
        // foundKnownDevices counts even when no link exists.
        if (foundKnownDevices.containsKey(deviceId)) {
            return foundKnownDevices.get(deviceId).getName().equals(deviceNameString);
        }
        return false;
    }

    /**
     * Checks, if a device was found during a scan and has the alternative name
     *
     * @param deviceId the id of the device to check
     * @return true if the device was found and has the alternative name
     */
    public boolean isDeviceConnectedAndAlternativeType(String deviceId) {
        // Same lookup as above, compared with the alternative advertised name.
        if (foundKnownDevices.containsKey(deviceId)) {
            return foundKnownDevices.get(deviceId).getName().equals(deviceNameAlternativeString);
        }
        return false;
    }

    /**
     * Sends a command to a group (all devices in the group will receive the command)
     *
     * @param groupId the id of the group to get the command
     * @param command the command to send
     */
    public void sendCommandToGroup(String groupId, IThermostatCommand command) {
        if (!isInitialized()) {
            return;
        }

        // Each group member gets the same command instance, which is written or queued separately
        // per device.
        Group group = cacheProvider.getCache().getGroup(groupId);
        if (group != null) {
            for (String deviceId : group.getDevices()) {
                sendCommandToDevice(deviceId, command);
            }
        }
    }

    /**
     * Sends a command to a device
     *
     * @param deviceId the id of the device to get the command
     * @param command  the command to send
     */
    public void sendCommandToDevice(String deviceId, IThermostatCommand command) {
        if (!isInitialized()) {
            return;
        }
        boolean queueCommand = true;

        BluetoothGatt gatt = connectedDevicesGatt.get(deviceId);
        // A direct write needs a gatt whose services are already discovered and that exposes the
        // control characteristic. The write goes through the shared request queue, not straight to
        // the gatt.
        if (gatt != null && gatt.getService(Constants.TRV_SERVICE_UUID) != null) {
            BluetoothGattCharacteristic characteristic = GattUtils.getCharacteristic(gatt, Constants.TRV_SERVICE_UUID, Constants.TRV_CHARACTERISTIC_CONTROL_UUID);
            if (characteristic != null) {
                queueCommand = false;
                characteristic.setValue(command.getCommandData());
                Timber.tag(BluetoothAPI.class.getSimpleName()).d("Characteristic send to device: " + deviceId + " value=" + FirmwareUpdateUtils.getHexString(characteristic.getValue()));
                requestQueue.addWriteCharacteristic(gatt, characteristic);
                requestQueue.execute();
            } else {
                Timber.tag(BluetoothAPI.class.getSimpleName()).d("The characteristic was null, reconnect device: " + deviceId + " command: " + command.getClass().getName());
                // The gatt exists but lacks the characteristic, so discovery is restarted and the
                // command is queued. The checkConnectionToDevice call below then sees
                // DISCOVER_SERVICES, issues discovery again and arms the discovery timeout.
                gatt.discoverServices();

                devicesConnectionState.put(deviceId, DeviceConnectionState.DISCOVER_SERVICES);
            }
        } else {
            Timber.tag(BluetoothAPI.class.getSimpleName()).d("The device " + deviceId + " is not connected properly command: " + command.getClass().getName());
        }


        // Every path that did not write ends here. The state machine is nudged, and the command
        // waits until handleServicesDiscovered or an established-state check flushes the queue.
        if (queueCommand) {
            checkConnectionToDevice(deviceId);

            List<IThermostatCommand> commandQueue;
            commandQueue = devicesCommandQueue.get(deviceId);
            if (commandQueue == null) {
                commandQueue = new LinkedList<>();
                devicesCommandQueue.put(deviceId, commandQueue);
            }
            // Send command when connection is established later
            int commandIndex = -1;
            // Commands are deduplicated by runtime class name: a queued command of the same class
            // is removed and the new one appended. Example: queue [A, B] plus a new A becomes [B,
            // A], so only the latest A is sent, in last position.
            for (int i = 0; i < commandQueue.size(); i++) {
                if (commandQueue.get(i).getClass().getName().equals(command.getClass().getName())) {
                    commandIndex = i;
                    break;
                }
            }
            if (commandIndex != -1) {
                commandQueue.remove(commandIndex);
            }
            commandQueue.add(command);
        }
    }

    /**
     * Handles a connected device
     *
     * @param gatt     the gatt of the connected device
     * @param deviceId the id of the device
     * @param status   the status flag of the connection
     */
    public void handleDeviceConnected(BluetoothGatt gatt, String deviceId, int status) {

        // Success stores the gatt, replacing the one connectGatt stored, and moves to service
        // discovery; the device stays marked unreachable until discovery finishes. Any other
        // status is handled as a failed connect, which leads to a retry.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            connectedDevicesGatt.put(deviceId, gatt);
            gatt.discoverServices();

            devicesConnectionState.put(deviceId, DISCOVER_SERVICES);
        } else {
            handleConnectionFailure(gatt, deviceId);
        }
    }

    /**
     * Handles a disconnected device
     *
     * @param gatt     the gatt of the connected device
     * @param deviceId the id of the device
     * @param status   the status flag of the disconnect process
     */
    public void handleDeviceDisconnected(BluetoothGatt gatt, String deviceId, int status) {

        // The gatt is closed and forgotten before any state change, so later checks find no gatt
        // and call connectGatt afresh.
        gatt.close();
        requestQueue.deviceDisconnected(deviceId);
        connectedDevicesGatt.remove(deviceId);

        updateNotReachableFlagOfDevice(deviceId, true);
        devicesConnectionState.put(deviceId, DISCONNECTED);

        // For a drop that was not requested, the state becomes CONNECTING_REQUESTED for every
        // status except GATT_FAILURE. With GATT_FAILURE, or after a requested disconnect, the
        // device stays DISCONNECTED and its pending commands are discarded.
        if (!devicesToDisconnects.contains(deviceId)) {
            Timber.tag(BluetoothAPI.class.getSimpleName()).d("The device :" + deviceId + " disconnected with status: " + status + " try reconnect");
            // Request a reconnect unless the status is GATT_FAILURE
            if (status != BluetoothGatt.GATT_FAILURE) {
                devicesConnectionState.put(deviceId, CONNECTING_REQUESTED);
            } else {
                if (devicesCommandQueue.containsKey(deviceId)) {
                    devicesCommandQueue.remove(deviceId);
                }
            }
        } else {
            if (devicesCommandQueue.containsKey(deviceId)) {
                devicesCommandQueue.remove(deviceId);
            }
        }
        // Lets a waiting device, possibly this one, start its connect if no other connect is
        // pending.
        checkConnectionStates(deviceId);
    }

    /**
     * Handles the process where the services of a device are discovered
     *
     * @param gatt     the gatt of a device
     * @param deviceId the id of the device
     * @param status   status flag of the connection
     */
    public void handleServicesDiscovered(BluetoothGatt gatt, String deviceId, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Read the notification config descriptor
            BluetoothGattDescriptor descr = GattUtils.getDescriptor(gatt, Constants.TRV_SERVICE_UUID, Constants.TRV_CHARACTERISTIC_NOTIFICATION_UUID, Constants.CLIENT_CONFIG_DESCRIPTOR_UUID);
            if (descr == null) {
                handleConnectionFailure(gatt, deviceId);
            } else {
                requestQueue.addReadDescriptor(gatt, descr);
                requestQueue.execute();

                // The state becomes CONNECTION_ESTABLISHED as soon as the read is queued, not when
                // it completes, and the device is marked reachable. checkConnectionStates then
                // lets the next requested device connect.
                devicesConnectionState.put(deviceId, CONNECTION_ESTABLISHED);
                updateNotReachableFlagOfDevice(deviceId, false);
                checkConnectionStates(deviceId);

                // Pending commands are flushed from a posted task, so they are written after this
                // method returns. By then the gatt has its services, so sendCommandToDevice can
                // take the direct-write path.
                if (devicesCommandQueue.containsKey(deviceId)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            queuePendingCommandsOfDevice(deviceId);
                        }
                    });
                }
            }
            // Read ble firmware version
            if (gatt != null && gatt.getService(Constants.UUID_UPGRADE_SERVICE) != null) {
                BluetoothGattCharacteristic characteristic = GattUtils.getCharacteristic(gatt, Constants.UUID_UPGRADE_SERVICE, Constants.UUID_UPGRADE_APP_INFO);
                if (characteristic != null) {
                    requestQueue.addReadCharacteristic(gatt, characteristic);
                    requestQueue.execute();
                }
            }

        } else {
            handleConnectionFailure(gatt, deviceId);
        }
    }

    /**
     * Continues processing the request queue
     */
    public void handleRequestFinished() {
        // Tells the shared queue that the previous request has finished, so it moves on to its
        // next read or write.
        requestQueue.next();
    }

    /**
     * Updates the state of the device
     *
     * @param deviceId the device id
     * @param data     the data received from the device
     */
    public void updateDeviceState(final String deviceId, final byte[] data) {
        // Parses a notification: the first byte selects the message type, and each branch checks
        // the length it reads. Empty or short packets are therefore ignored without an exception.
        if (data == null || data.length == 0) {
            return;
        }
        // Masking gives the unsigned value, so a type byte like 0xa0 compares as 160 rather than
        // as a negative number.
        int messageType = (0x000000ff & data[0]);

        if (messageType == 0x01 && data.length > 2) {
            // System information
            int major = (0x000000ff & data[1]);
            int minor = (0x000000ff & data[2]);

            if (this.systemInformationListener != null) {
                this.systemInformationListener.systemInformationReceived(deviceId, major, minor);
            }
        } else if (messageType == 0x02 && data.length > 1) {
            // Thermostat data
            if ((data[1] & 0xf) == 0x01 && data.length > 5) {
                // Flags in data[2]: bit 7 low battery, bit 4 operation locked, bit 2 boost. Bits 0
                // and 1 give the mode: 0 automatic, 1 manual, 2 eco, while 3 leaves the mode
                // unchanged.
                final boolean isLowBat = (data[2] & 0x80) != 0;
                final boolean isBoost = (data[2] & 0x04) != 0;
                final int mode = data[2] & 0x03;
                final boolean isOperationLocked = (data[2] & 0x10) != 0;
                // Temperatures are kept in half steps in six bits. Example: data[5] = 0x2B = 43
                // gives 43 / 2.0 = 21.5.
                final double setPointTemperature = (data[5] & 0x3f) / 2.0;

                boolean extendedDatapackage = false;

                double windowOpenTemperature = 0;
                double windowOpenDuration = 0;
                double comfortTemperature = 0;
                double ecoTemperature = 0;
                double temperatureOffset = 0;
                Date vacationEndDate = null;

                // A packet of at least 15 bytes carries the extended settings. Shorter packets
                // update only the basic fields and leave these cache values untouched.
                if (data.length > 14) {
                    extendedDatapackage = true;

                    windowOpenTemperature = (data[10] & 0x3f) / 2.0;
                    double paramTemp;
                    paramTemp = (data[11] & 0x0f);
                    // Example: a low nibble of 3 in data[11] gives 3 * 5 = 15.
                    windowOpenDuration = paramTemp * 5;

                    paramTemp = (data[12] & 0x3f);
                    comfortTemperature = paramTemp / 2.0;
                    paramTemp = (data[13] & 0x3f);
                    ecoTemperature = paramTemp / 2.0;
                    paramTemp = (data[14] & 0x0f);
                    // The offset nibble is centred at 7 in half steps. Example: 11 gives (11 - 7)
                    // / 2 = 2.0, and 3 gives -2.0.
                    temperatureOffset = (paramTemp - 7) / 2;

                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are zero-based, hence the minus one, and byte 8 counts half
                    // hours. Example: year byte y gives y + 2000, and hour byte 31 gives hour 15
                    // and minute 30.
                    calendar.set(
                            (data[7] & 0xff) + 2000,
                            (data[9] & 0xff) - 1,
                            data[6] & 0xff,
                            (data[8] & 0xff) / 2,
                            ((data[8] & 0xff) % 2) * 30
                    );
                    vacationEndDate = calendar.getTime();
                }

                final Cache cache = cacheProvider.getCache();

                // Copied into final locals because the anonymous update command captures them.
                final boolean newDataSet = extendedDatapackage;
                final double extTempOffset = temperatureOffset;
                final double extWindowOpenTemperature = windowOpenTemperature;
                final double extWindowOpenDuration = windowOpenDuration;
                final double extComfortTemperature = comfortTemperature;
                final double extEcoTemperature = ecoTemperature;
                final Date extVacationEndDate = vacationEndDate;

                // The group id and a validity flag are kept in fields of the command, so
                // sendNotifications reports changes only when the device existed in the container.
                cache.update(new CacheUpdateCommand() {

                    String groupId;
                    Boolean deviceValid = false;

                    @Override
                    public void update(Container cache) {

                        Device device = cache.getDevices().get(deviceId);
                        if (device != null) {
                            deviceValid = true;

                            device.setLowBat(isLowBat);
                            device.setUnreach(false);

                            groupId = device.getGroupId();
                            // Mode, boost, set point and lock are written to the device's heating
                            // group, not the device; only low battery, reachability and the offset
                            // are stored per device.
                            HeatingGroup heatingGroup = cache.getHeatingGroup(groupId);
                            heatingGroup.setBoostMode(isBoost);
                            heatingGroup.setSetPointTemperature(setPointTemperature);

                            switch (mode) {
                                case 0:
                                    heatingGroup.setControlMode(AUTOMATIC);
                                    break;
                                case 1:
                                    heatingGroup.setControlMode(MANUAL);
                                    break;
                                case 2:
                                    heatingGroup.setControlMode(ECO);
                                    break;
                                default:
                            }
                            heatingGroup.setOperationLocked(isOperationLocked);

                            if (newDataSet) {
                                ((HeatingThermostat) device).setTemperatureOffset(extTempOffset);

                                heatingGroup.setWindowOpenTemperature(extWindowOpenTemperature);
                                heatingGroup.setWindowOpenDuration(extWindowOpenDuration);
                                heatingGroup.setComfortTemperature(extComfortTemperature);
                                heatingGroup.setEcoTemperature(extEcoTemperature);
                                heatingGroup.setVacationEndDate(extVacationEndDate);
                            }
                        }
                    }

                    @Override
                    public void sendNotifications(Notifier notifier) {
                        if (deviceValid) {
                            notifier.notifyDeviceChanged(deviceId, Origin.SELF);
                            notifier.notifyGroupChanged(groupId, Origin.SELF);
                        }
                    }
                });
                // The cache is persisted after each status update, outside the update command.
                cacheProvider.getCache().persist();
            } else if ((data[1] & 0xf) == 0x02 && data.length > 2) {
                // Profile write response
                final DayOfWeek day = ModelUtil.getDayOfWeek(data[2]);
                if (this.profileListener != null) {
                    this.profileListener.profileWriteResponseReceived(day, deviceId);
                }
            }
        } else if (messageType == 0x04) {
            // Send system time
            this.sendCommandToDevice(deviceId, new SetTimeCommand());

            if (this.firmwareUpdateListener != null) {
                this.firmwareUpdateListener.timeRequestHandled(deviceId);
            }
        } else if (messageType == 0x21 && data.length > 1) {
            // Profile data
            final DayOfWeek day = ModelUtil.getDayOfWeek(data[1]);
            // The profile payload is everything after the type and day bytes. Example: a 10-byte
            // packet gives data[2..9] as 8 payload bytes, and a 2-byte packet gives an empty
            // payload.
            byte[] payload = new byte[data.length - 2];
            for (int i = 0; i < payload.length; i++) {
                payload[i] = data[i + 2];
            }
            if (this.profileListener != null) {
                this.profileListener.profileDataReceived(day, payload);
            }
        } else if (messageType == 0xa0 && data.length > 1) {
            // Firmware update start
            if (data[1] == 0x11 && this.firmwareUpdateListener != null) {
                // A start response while a timer waits cancels it and starts transmission at
                // once. A timer that has fired ends its thread and clears the field, so the next
                // start response is delayed again.
                if (this.fwUpdateStartTimer != null) {
                    this.fwUpdateStartTimer.cancel();
                    this.fwUpdateStartTimer.purge();
                    this.fwUpdateStartTimer = null;
                    firmwareUpdateListener.startTransmission(deviceId);
                } else {
                    // The 250 ms task runs on the Timer's own thread, not the main looper. In this
                    // case startTransmission is called from that thread; in the branch above it is
                    // called from the caller's thread.
                    final Timer timer = new Timer();
                    this.fwUpdateStartTimer = timer;
                    this.fwUpdateStartTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            fwUpdateStartTimer = null;
                            firmwareUpdateListener.startTransmission(deviceId);
                        }
                    }, 250);
                }

            }
        } else if (messageType == 0xa1 && data.length > 1) {
            // Firmware update transmission
            switch (data[1]) {
                // Sub-codes are compared as signed bytes; all four are below 0x80, so they match,
                // and any other code is ignored. For 0x11 the third byte is passed on as an
                // unsigned number.
                case 0x11:
                    // Send next package
                    if (this.firmwareUpdateListener != null && data.length > 2) {
                        this.firmwareUpdateListener.sendNextPackage(deviceId, (0x000000ff & data[2]));
                    }
                    break;
                case 0x22:
                    // Send next frame
                    if (this.firmwareUpdateListener != null) {
                        this.firmwareUpdateListener.sendNextFrame(deviceId);
                    }
                    break;
                case 0x33:
                    // Restart transmission of the frame
                    if (this.firmwareUpdateListener != null) {
                        this.firmwareUpdateListener.restartFrameTransmission(deviceId);
                    }
                    break;
                case 0x44:
                    // Finished
                    if (this.firmwareUpdateListener != null) {
                        this.firmwareUpdateListener.updateFinished(deviceId);
                    }
                    break;
            }
        }
    }

    /**
     * Sets the chip firmware (bluetooth module) version of a device
     *
     * @param deviceId the device id of the device
     * @param major    the major firmware version
     * @param minor    the minor firmware version
     */
    public void handleChipFirmwareRead(final String deviceId, final byte major, final byte minor) {
        // Only cached devices are updated. The device is looked up again inside the update
        // command, and a change notification goes out only if it was found there; the cache is
        // persisted afterwards.
        if (cacheProvider.getCache().getDevice(deviceId) != null) {
            cacheProvider.getCache().update(new CacheUpdateCommand() {
                Boolean deviceValid = false;

                @Override
                public void update(Container cache) {

                    Device device = cache.getDevices().get(deviceId);
                    if (device != null) {
                        deviceValid = true;

                        device.setBleChipMajorVersion(major);
                        device.setBleChipMinorVersion(minor);
                    }
                }

                @Override
                public void sendNotifications(Notifier notifier) {
                    if (deviceValid) {
                        notifier.notifyDeviceChanged(deviceId, Origin.SELF);
                    }
                }
            });
            cacheProvider.getCache().persist();
        }
    }

    /**
     * Checks the states of a connection, and makes sure old connections are closed, and new connections are established
     *
     * @param changedDeviceId the id of the device whose state changed
     */
    private void checkConnectionStates(String changedDeviceId) {
        // Acts only when no connect is pending or the pending one is the device that just changed.
        // Otherwise the pending connect's own success, failure or disconnect calls this later.
        String connectionDeviceId = null;
        if (this.connectingDeviceId == null || this.connectingDeviceId.equals(changedDeviceId)) {
            this.connectingDeviceId = null;

            // Picks a device in CONNECTING_REQUESTED, preferring any other than changedDeviceId;
            // the changed device is chosen only when it is the sole requester. Example: with A
            // changed and both A and B requested, B is picked whichever comes first in iteration.
            for (String deviceId : this.devicesConnectionState.keySet()) {
                DeviceConnectionState state = this.devicesConnectionState.get(deviceId);
                if (state != DeviceConnectionState.CONNECTING_REQUESTED) {
                    continue;
                }
                if (!changedDeviceId.equals(deviceId)) {
                    connectionDeviceId = deviceId;
                    break;
                }
                connectionDeviceId = deviceId;
            }

            if (connectionDeviceId != null) {
                final String realNextConnectionDeviceId = connectionDeviceId;
                // The connect is posted rather than run now, so it starts after the caller has
                // finished updating the states.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkConnectionToDevice(realNextConnectionDeviceId);
                    }
                });
            }
        }
    }

    /**
     * Checks a connection to a device
     *
     * @param deviceId the id of the device
     */
    private synchronized void checkConnectionToDevice(String deviceId) {
        // An unseen device triggers a normal scan, but the connect below does not wait for it; it
        // falls back to getRemoteDevice.
        if (!this.foundKnownDevices.containsKey(deviceId) && !this.scanningActive) {
            scanForDevices(false);
        }
        DeviceConnectionState state = this.devicesConnectionState.get(deviceId);
        Timber.tag(getClass().getSimpleName()).d("Check connection called for device: " + deviceId + " with state " + state);

        // No link and no connect in flight: the device is marked unreachable and then either
        // waits, in single-connect mode with another connect pending, or connectGatt is called.
        if (state == null || state == DeviceConnectionState.DISCONNECTED || state == DeviceConnectionState.CONNECTING_REQUESTED) {
            updateNotReachableFlagOfDevice(deviceId, true);
            if (!multiConnect && this.connectingDeviceId != null && !this.connectingDeviceId.isEmpty()) {
                this.devicesConnectionState.put(deviceId, CONNECTING_REQUESTED);
            } else {
                BluetoothGatt gatt;
                BluetoothDevice device = foundKnownDevices.get(deviceId);
                if (device == null) {
                    // Builds a device object from the address alone when the device was not seen
                    // in a scan.
                    device = bluetoothAdapter.getRemoteDevice(deviceId);
                }
                if (device != null) {
                    try {
                        // A gatt recorded while the state says no connect is running is torn down
                        // and retried through handleConnectionFailure, instead of a second gatt
                        // being opened.
                        if (this.connectedDevicesGatt.containsKey(deviceId)) {
                            Timber.tag(getClass().getSimpleName()).d("Invalid state, connect in progress to device: " + deviceId);
                            handleConnectionFailure(this.connectedDevicesGatt.get(deviceId), deviceId);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // autoConnect is false, and the CONNECTING timeout below checks
                                // the outcome; from API 23 the LE transport is requested
                                // explicitly.
                                gatt = device.connectGatt(context, false, this.gattCallback, BluetoothDevice.TRANSPORT_LE);
                            } else {
                                gatt = device.connectGatt(context, false, this.gattCallback);
                            }
                            if (gatt == null) {
                                Timber.tag(getClass().getSimpleName()).d("Could not connect to device: " + deviceId + " gatt==null");

                                updateNotReachableFlagOfDevice(deviceId, true);
                                this.devicesConnectionState.put(deviceId, CONNECTING_REQUESTED);
                            } else {
                                // The reflective cache refresh runs before the state moves to
                                // CONNECTING, and its result is ignored. The gatt is stored now
                                // and this device becomes the pending connect.
                                refreshDeviceCache(gatt);
                                this.devicesConnectionState.put(deviceId, DeviceConnectionState.CONNECTING);
                                this.connectedDevicesGatt.put(deviceId, gatt);
                                this.connectingDeviceId = deviceId;
                            }
                        }
                    } catch (NullPointerException ex) {
                        // A null pointer while connecting is logged and turned into a later retry.
                        Timber.tag(getClass().getSimpleName()).d(ex, "Could not connect to device: " + deviceId + " null pointer");

                        updateNotReachableFlagOfDevice(deviceId, true);
                        this.devicesConnectionState.put(deviceId, CONNECTING_REQUESTED);
                    }
                } else {
                    // The device might be removed
                    updateNotReachableFlagOfDevice(deviceId, true);
                    // Without a device object the id is marked for deliberate disconnect and its
                    // pending commands are dropped. The state ends as DISCONNECTED, because
                    // disconnectFromMarkedDevices overwrites the requested state set just before.
                    this.devicesConnectionState.put(deviceId, CONNECTING_REQUESTED);
                    this.devicesToDisconnects.add(deviceId);
                    disconnectFromMarkedDevices();
                }
            }
        } else if (state == DISCOVER_SERVICES) {
            // Discovery is issued again on every check that finds this state, each time with its
            // own timeout.
            updateNotReachableFlagOfDevice(deviceId, true);
            BluetoothGatt gatt = connectedDevicesGatt.get(deviceId);
            if (gatt != null) {
                gatt.discoverServices();

                // If the state is still DISCOVER_SERVICES after five seconds, the attempt fails
                // and multiConnect is switched off for good.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (devicesConnectionState.get(deviceId) == DeviceConnectionState.DISCOVER_SERVICES && connectedDevicesGatt.containsKey(deviceId)) {
                            BluetoothGatt gatt = connectedDevicesGatt.get(deviceId);
                            if (gatt != null) {
                                multiConnect = false;
                                Timber.tag(getClass().getSimpleName()).d("Cancel discover services for device: " + deviceId + " timeout");
                                handleConnectionFailure(gatt, deviceId);
                            }
                        }
                    }
                }, DISCOVER_SERVICE_TIMEOUT);
            } else {
                // The state shows discovery but no gatt exists. Other waiting devices get their
                // turn first, and this device is set to CONNECTING_REQUESTED only afterwards, so
                // this pass does not pick it.
                checkConnectionStates(deviceId);
                this.devicesConnectionState.put(deviceId, CONNECTING_REQUESTED);
            }
        } else if (state == CONNECTING) {
            BluetoothGatt gatt = connectedDevicesGatt.get(deviceId);
            if (gatt == null) {
                // Here the state is set before checkConnectionStates, so this device itself may be
                // picked when no other device is waiting.
                this.devicesConnectionState.put(deviceId, CONNECTING_REQUESTED);
                checkConnectionStates(deviceId);
            } else {
                // Each check during CONNECTING arms a seven-second timeout. The periodic check
                // runs every ten seconds, so a connect that never reports is failed and retried.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (devicesConnectionState.get(deviceId) == DeviceConnectionState.CONNECTING && connectedDevicesGatt.containsKey(deviceId)) {
                            BluetoothGatt gatt = connectedDevicesGatt.get(deviceId);
                            if (gatt != null) {
                                Timber.tag(getClass().getSimpleName()).d("Cancel connecting for device: " + deviceId + " timeout");
                                handleConnectionFailure(gatt, deviceId);
                            }
                        }
                    }
                }, CONNECT_TIMEOUT);
            }
        } else if (state == DeviceConnectionState.CONNECTION_ESTABLISHED) {
            updateNotReachableFlagOfDevice(deviceId, false);
            // An established link flushes any commands that were queued in the meantime.
            if (this.devicesCommandQueue.containsKey(deviceId)) {
                queuePendingCommandsOfDevice(deviceId);
            }
        }
    }

    /**
     * Sends all pending commands of a device
     *
     * @param deviceId the id of the device to send pending commands to
     */
    private void queuePendingCommandsOfDevice(String deviceId) {
        List<IThermostatCommand> commandQueue = this.devicesCommandQueue.get(deviceId);
        // The list is detached before resending, so a command that sendCommandToDevice must queue
        // again goes into a new list, not the one being iterated. Queue order is kept.
        this.devicesCommandQueue.remove(deviceId);
        if (commandQueue != null) {
            for (IThermostatCommand command : commandQueue) {
                this.sendCommandToDevice(deviceId, command);
            }
        }
    }

    /**
     * Disconnects from all devices marked for disconnection
     */
    private void disconnectFromMarkedDevices() {
        // Every marked id is processed on each call, including ids handled before, because the set
        // is not cleared. Their queued commands are dropped and their state set to DISCONNECTED.
        for (String deviceId : this.devicesToDisconnects) {
            if (this.devicesCommandQueue.containsKey(deviceId)) {
                this.devicesCommandQueue.remove(deviceId);
            }

            BluetoothGatt gatt = this.connectedDevicesGatt.get(deviceId);
            if (gatt != null) {
                Timber.tag(BluetoothAPI.class.getSimpleName()).d("Disconnect from device " + deviceId);
                // Notifications are switched off locally before disconnecting. The gatt is not
                // closed here; handleDeviceDisconnected closes the gatt it receives.
                BluetoothGattCharacteristic notificationCharacteristic = GattUtils.getCharacteristic(gatt, Constants.TRV_SERVICE_UUID, Constants.TRV_CHARACTERISTIC_NOTIFICATION_UUID);
                if (notificationCharacteristic != null) {
                    gatt.setCharacteristicNotification(notificationCharacteristic, false);
                }
                gatt.disconnect();
                this.connectedDevicesGatt.remove(deviceId);
                updateNotReachableFlagOfDevice(deviceId, true);
            }
            devicesConnectionState.put(deviceId, DISCONNECTED);
        }
        // A pending connect to a marked device stops blocking the next connect.
        if (connectingDeviceId != null && devicesToDisconnects.contains(connectingDeviceId)) {
            connectingDeviceId = null;
        }
    }

    /**
     * Sets the not reachable flag of a device
     *
     * @param deviceId the id of the device to set the not reachable flag
     * @param value    the value of this flag
     */
    private void updateNotReachableFlagOfDevice(final String deviceId, final boolean value) {
        // Skipped for ids not in the cache. Each call persists the cache and notifies both the
        // device and its group, even when the flag already had that value.
        if (cacheProvider.getCache().getDevice(deviceId) != null) {
            cacheProvider.getCache().update(new CacheUpdateCommand() {
                String groupId;

                @Override
                public void update(Container cache) {

                    Device device = cache.getDevices().get(deviceId);
                    groupId = device.getGroupId();
                    device.setUnreach(value);
                }

                @Override
                public void sendNotifications(Notifier notifier) {
                    notifier.notifyDeviceChanged(deviceId, Origin.SELF);
                    notifier.notifyGroupChanged(groupId, Origin.SELF);
                }
            });
            cacheProvider.getCache().persist();
        }
    }

    /**
     * Disconnects completely from a device and handles a failed connection
     *
     * @param gatt     the gatt of the device
     * @param deviceId the id of the device
     */
    private void handleConnectionFailure(BluetoothGatt gatt, String deviceId) {

        // disconnectFromMarkedDevices tears the link down and sets DISCONNECTED; the state is then
        // overwritten with CONNECTING_REQUESTED. The device is therefore retried by
        // checkConnectionStates or the periodic check, while the mark keeps its disconnect
        // callback from requesting a second reconnect.
        this.devicesToDisconnects.add(deviceId);
        disconnectFromMarkedDevices();
        this.connectedDevicesGatt.remove(deviceId);

        updateNotReachableFlagOfDevice(deviceId, true);
        this.devicesConnectionState.put(deviceId, CONNECTING_REQUESTED);

        checkConnectionStates(deviceId);
    }

    /**
     * Refreshes/Updates the device cache
     *
     * @param gatt the gatt of the device
     * @return true on success
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt) {
        // Looks up a public method named refresh on the gatt's runtime class and returns its
        // Boolean result. Any exception, including a missing method, is logged and gives false.
        try {
            Method refreshMethod = gatt.getClass().getMethod("refresh");
            if (refreshMethod != null) {
                return (Boolean) refreshMethod.invoke(gatt);
            }
        } catch (Exception e) {
            Timber.tag(BluetoothAPI.class.getSimpleName()).e("An exception occured while refreshing device");
        }
        return false;
    }

    @Override
    public void locationCallback(BluetoothDevice bleDevice, int rssi, byte[] scanRecord) {
        // Thermostats of the cache are kept for connecting; during pairing every thermostat seen
        // is a candidate for bondToDevice.
        String deviceId = bleDevice.getAddress();
        // The constant is on the left of each comparison, so a device advertising no name is
        // skipped without an exception.
        if (!deviceNameString.equals(bleDevice.getName()) && !deviceNameAlternativeString.equals(bleDevice.getName())) {
            return;
        }
        if (cacheProvider.getCache().getDevice(deviceId) != null) {
            // Each sighting refreshes the timestamp, which keeps the entry from the five-minute
            // cleanup.
            foundKnownDevices.put(deviceId, bleDevice);
            foundKnownDevicesTimestamps.put(deviceId, System.currentTimeMillis());
        }
        if (pairingRequested) {
            // Pairing candidates are not removed here; a later sighting overwrites the entry for
            // the same address.
            pairingRequestedDevices.put(deviceId, bleDevice);
        }
    }
}
