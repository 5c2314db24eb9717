/*
 * Finds BLE peripherals that advertise the thermostat service UUID and takes unknown ones through
 * a connection that reads their firmware version. If a peripheral's firmware lacks silent bonding,
 * the listener is given the pairing code derived from its advertised serial number. startScan
 * registers a bond broadcast receiver and starts the scan. From there each result flows through
 * handleScanResult, handleUnknownPeripheral, connectToPeripheral, service discovery, reading the
 * upgrade info characteristic and handleUpgradeInfo. Rx steps are observed on the main thread.
 * Every subscription is collected in disposables, which stopScan disposes together with the
 * receiver and the scan.
 */
package de.eq3.ble.android.api.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanRecord;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import de.eq3.ble.android.BLEApplication;
import de.eq3.ble.android.R;
import de.eq3.ble.android.api.IPairingListener;
import de.eq3.ble.android.api.util.Constants;
import de.eq3.ble.android.ui.boilerplate.BLEActivity;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class BlePairingClient {

    private static final String LOG_TAG = BlePairingClient.class.getSimpleName();
    /**
     * The scan uses this as an Rx timeout, which restarts on every emitted result. The scan
     * therefore errors with a TimeoutException only after 10 000 ms pass with no matching
     * advertisement; handleThrowable just logs that error.
     */
    private static final long SCAN_PERIOD = 10000L;
    public static final int REQUEST_BT_PAIRING = 103;

    /**
     * Holds the connection, state, discovery and read subscriptions so that dispose can end them
     * all, which also drops the BLE connections.
     */
    private final List<Disposable> disposables = new LinkedList<>();
    /**
     * Maps device address to the code computed from its serial number. handleUnknownPeripheral
     * writes it and handleUpgradeInfo reads it. dispose does not clear it.
     */
    private final Map<String, String> expectedCodes = new HashMap<>();
    private final BLEActivity context;
    private final RxBleClient rxBleClient;
    private final IPairingListener pairingListener;
    private BroadcastReceiver broadcastReceiver;
    private Disposable scanDisposable;
    /**
     * Set by startScan. When false, unknown peripherals are ignored after logging.
     */
    private boolean pairingRequested;


    public BlePairingClient(BLEActivity context, IPairingListener pairingListener) {
        this.context = context;
        this.pairingListener = pairingListener;

        // Requires the activity's application to be BLEApplication (see getRxBleClient).
        rxBleClient = BLEApplication.getRxBleClient(context);

        Timber.tag(LOG_TAG);
        Timber.d("client instantiated");
    }

    public void startScan(boolean pairingRequested) {
        Timber.d("Start scanning...");
        this.pairingRequested = pairingRequested;

        Timber.d("has permission: %s", rxBleClient.isScanRuntimePermissionGranted());
        // Register receivers
        broadcastReceiver = new BroadcastReceiver() {

            @Override public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Both handled actions carry the device extra, so a broadcast without it is
                // dropped before any action check.
                if (device == null) {
                    Timber.w("Received null device");
                    return;
                }

                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    Timber.d("ACTION_BOND_STATE_CHANGED");

                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                    Timber.d("NEW BOND STATE: %s", bondState);

                    // Only the BONDING to BONDED transition reaches the listener. For example, a
                    // bond that moves NONE, then BONDING, then BONDED logs "Pairing started" and
                    // then calls passkeyDeviceRequestedPairing. Other transitions are only logged.
                    if (bondState == BluetoothDevice.BOND_BONDED
                            && previousBondState == BluetoothDevice.BOND_BONDING) {
                        Timber.tag(LOG_TAG).d("Pairing done %s", device.getAddress());
                        pairingListener.passkeyDeviceRequestedPairing(device.getAddress());
                    } else if (bondState == BluetoothDevice.BOND_BONDING
                            && previousBondState == BluetoothDevice.BOND_NONE) {
                        Timber.tag(LOG_TAG).d("Pairing started %s", device.getAddress());
                    } else if (bondState == BluetoothDevice.BOND_NONE
                            && previousBondState == BluetoothDevice.BOND_BONDED) { // unpaired
                        Timber.tag(LOG_TAG).d("On pairing done %s", device.getAddress());
                    }
                }

                // Pairing requests are only logged. The receiver neither sets a PIN nor confirms,
                // so the system pairing flow continues as usual.
                if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                    Timber.d("received ACTION_PAIRING_REQUEST");
                    int pairingVariant = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT,
                            BluetoothDevice.ERROR);
                    String address = device.getAddress();

                    if (pairingVariant == 0) { // BluetoothDevice.PAIRING_VARIANT_PIN => 0 (not exposed)
                        Timber.tag(LOG_TAG).d("PAIRING_VARIANT_PIN %s", address);
                    } else if (pairingVariant == BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION) {
                        Timber.tag(LOG_TAG).d("PAIRING_VARIANT_PASSKEY_CONFIRMATION %s", address);
                    }
                    else {
                        Timber.tag(LOG_TAG).d("ELSE %s", address);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // One step below SYSTEM_HIGH_PRIORITY, which puts this receiver ahead of ordinary
        // receivers of the ordered pairing broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        context.registerReceiver(broadcastReceiver, filter);

        // Build and start scan
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build();

        // Filtering on the service UUID means only peripherals advertising it reach
        // handleScanResult.
        ParcelUuid serviceUUID = new ParcelUuid(Constants.TRV_SERVICE_UUID);
        ScanFilter filterInternal = new ScanFilter.Builder()
                .setServiceUuid(serviceUUID)
                .build();

        // Results and errors are delivered on the main thread, where the cache, expectedCodes and
        // disposables are used.
        scanDisposable = rxBleClient.scanBleDevices(scanSettings, filterInternal)
                .timeout(SCAN_PERIOD, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scanResult -> handleScanResult(scanResult), error -> handleThrowable(error));
    }

    /**
     * Ends the receiver, the scan and every connection subscription. It does not reset
     * pairingRequested or expectedCodes.
     */
    public void stopScan() {
        dispose();
        Timber.d("...scanning stopped");
    }

    /**
     * This method can be called to bond to another device, no matter if it has been paired before or not.
     *
     * This is not the correct way to pair to a new device. Use {@link #startScan(boolean)}.
     *
     * @param address Address of the device.
     */
    public Completable bondToDevice(String address) {
        // Lazy: nothing runs until subscription. A null or empty address fails with
        // PairingFailedException, and an already bonded device completes at once. Otherwise it
        // completes as soon as createBond accepts the request. The finished bond is reported later
        // by the ACTION_BOND_STATE_CHANGED receiver, not by this Completable.
        return Completable.create(emitter -> {
            if (address == null || address.isEmpty()) {
                emitter.onError(new PairingFailedException());
                return;
            }

            RxBleDevice device = rxBleClient.getBleDevice(address);
            if (BluetoothDevice.BOND_BONDED == device.getBluetoothDevice().getBondState()) {
                Timber.d("Device bonded");
                emitter.onComplete();
                return;
            }

            Timber.d("Device not bonded, trying to create bond.");
            boolean success = device.getBluetoothDevice().createBond();
            if (!success) {
                emitter.onError(new PairingFailedException());
                emitter.tryOnError(new PairingFailedException());
            } else {
                emitter.onComplete();
            }
        });
    }


    private void dispose() {
        try {
            // Throws IllegalArgumentException when the receiver is not registered, for example on
            // a second stopScan; that case is only logged.
            context.unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            Timber.d("Receivers not registered.");
        }
        if (scanDisposable != null)
            scanDisposable.dispose();
        // The subscription runs synchronously over the list, disposing each entry that is still
        // active. The list is cleared only in doOnComplete, after the iteration finishes, so it is
        // never changed while being iterated.
        Observable.fromIterable(disposables)
                .doOnComplete(() -> disposables.clear())
                .subscribe(disposable -> {
                    if (!disposable.isDisposed())
                        disposable.dispose();
                }).dispose();
    }

    private void handleScanResult(ScanResult scanResult) {
        RxBleDevice device = scanResult.getBleDevice();
        String address = device.getBluetoothDevice().getAddress();

        // A device counts as known when the activity's cache has an entry for its address; only
        // unknown devices continue toward pairing.
        if (context.getCache().getDevice(address) != null) {
            // device already known
            handleKnownPeripheral(scanResult.getBleDevice());
        } else {
            handleUnknownPeripheral(scanResult.getBleDevice(), scanResult.getScanRecord());
        }
    }

    private void handleKnownPeripheral(RxBleDevice device) {
        // already paired, should have been handled at UI level
        // e.g. searching for new device while this device is
        // in range but already connected
        Timber.d("handling known peripheral: %s, nothing to do here", device.getBluetoothDevice().getAddress());
    }

    /**
     * Applies a series of checks, each of which logs and returns on failure: pairing must be
     * requested, the name must match, the serial number must be valid and non-empty, and the
     * manufacturer pattern must match. Only a device passing all of them gets a stored code and a
     * connection attempt.
     */
    private void handleUnknownPeripheral(RxBleDevice device, ScanRecord record) {
        String address = device.getBluetoothDevice().getAddress();
        Timber.d("handling unknown peripheral: %s", address);

        // from this point on, we should now know if the user wants to add a new device
        // all other device should be ignored
        if (!pairingRequested) {
            Timber.d("unknown peripheral: %s - PAIRING NOT REQUESTED", address);
            return;
        }

        String deviceName = device.getBluetoothDevice().getName();
        if (!isValidDeviceName(deviceName)) {
            Timber.d("unknown peripheral: %s - INVALID DEVICE NAME", address);
            return;
        }

        // The serial number comes from the raw advertisement bytes, not from a connection, so
        // these checks cost no GATT traffic.
        SerialNumber serialNumber = SerialNumber.from(record.getBytes());
        if (!serialNumber.valid) {
            Timber.d("unknown peripheral: %s - INVALID SERIAL NUMBER", address);
            return;
        }

        byte[] serialNumberBytes = serialNumber.serialNumberBytes;
        String serialNumberPart = serialNumber.serialNumberPart;
        if (serialNumberPart.isEmpty()) {
            Timber.d("unknown peripheral: %s - EMPTY SERIAL NUMBER", address);
            return;
        }

        if (!isValidManufacturer(serialNumberPart)) {
            Timber.d("unknown peripheral: %s - INVALID MANUFACTURER", address);
            return;
        }

        String expectedCode = ExpectedCode.from(serialNumberBytes).value;
        Timber.d("Expected code for %s: %s", address, expectedCode);
        // Repeated advertisements from the same address overwrite the entry with the code just
        // computed.
        expectedCodes.put(address, expectedCode);

        // With CALLBACK_TYPE_ALL_MATCHES the same device is reported on every advertisement, so
        // this can run many times per device; connectToPeripheral's state check absorbs the
        // repeats.
        connectToPeripheral(device);
    }

    private void connectToPeripheral(RxBleDevice device) {
        String address = device.getBluetoothDevice().getAddress();

        // CONNECTING counts as well, so an advertisement that arrives mid-connect does not start a
        // second establishConnection.
        if (isConnected(device)) {
            Timber.d("unknown peripheral: %s - ALREADY CONNECTED", address);
            return;
        }

        Timber.d("Connecting to peripheral %s", address);
        // autoConnect is false, so this is a direct connection attempt. The link stays open only
        // while this subscription lives, which ties the connection's lifetime to dispose.
        Disposable connectionDisposable = device.establishConnection(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        connection -> onConnectionReceived(connection, device),
                        throwable -> onConnectionFailure(throwable)
                );
        disposables.add(connectionDisposable);

        // Only logs state changes; no step of the pairing flow depends on it.
        Disposable stateDisposable = device.observeConnectionStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectionState -> onConnectionStateChange(connectionState));
        disposables.add(stateDisposable);
    }

    private boolean isConnected(RxBleDevice device) {
        RxBleConnection.RxBleConnectionState state = device.getConnectionState();
        return (state == RxBleConnection.RxBleConnectionState.CONNECTED)
                || (state == RxBleConnection.RxBleConnectionState.CONNECTING);
    }

    private void handleThrowable(Throwable throwable) {
        Timber.e(throwable.toString());

        // Only BleScanException is handed to ScanExceptionHandler for user-facing handling. Other
        // errors, including the scan timeout, are only logged.
        if (throwable instanceof BleScanException) {
            BleScanException e = (BleScanException) throwable;
            ScanExceptionHandler.handleException(context, e);
        }
    }

    private boolean isValidDeviceName(String deviceName) {
        // A null or empty name is rejected. Otherwise the name must exactly equal one of the two
        // name resources, with case counting.
        if (deviceName == null || deviceName.isEmpty()) {
            return false;
        }

        return context.getString(R.string.device_name).equals(deviceName) ||
                context.getString(R.string.device_name_alternative).equals(deviceName);
    }

    private boolean isValidManufacturer(String serial) {
        String pattern = context.getString(R.string.manufacturer_regex);
        Pattern r = Pattern.compile(pattern);

        Matcher m = r.matcher(serial);
        // find() accepts a match anywhere in the serial part unless the resource pattern is
        // anchored. The pattern is compiled again on each call.
        return m.find();
    }

    private void onConnectionReceived(RxBleConnection connection, RxBleDevice device) {
        Timber.d("Connection received from %s", device.getBluetoothDevice().getAddress());

        // This is the second step of the chain after connecting: discover services, look up the
        // upgrade service, then read the app info characteristic. Every step adds its subscription
        // to disposables and sends failures to onConnectionFailure.
        Disposable service = connection.discoverServices()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(services -> onServicesDiscovered(device, services, connection),
                        throwable -> onConnectionFailure(throwable));
        disposables.add(service);
    }

    private void onConnectionFailure(Throwable throwable) {
        // Failures end that device's attempt with a log line only; there is no retry and no
        // listener callback.
        Timber.w("Failed to receive connection: %s", throwable.getLocalizedMessage());
    }

    private void onConnectionStateChange(RxBleConnection.RxBleConnectionState connectionState) {
        Timber.d("Connection state changed: %s", connectionState);
    }

    private void onServicesDiscovered(RxBleDevice device, RxBleDeviceServices services,
                                      RxBleConnection connection) {
        Timber.d("Services discovered");
        // getService errors when the peripheral has no upgrade service, and that error ends the
        // chain in onConnectionFailure.
        Disposable service = services.getService(Constants.UUID_UPGRADE_SERVICE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(serviceInfo -> readUpgradeInfo(device, connection),
                        throwable -> onConnectionFailure(throwable));
        disposables.add(service);
    }

    private void readUpgradeInfo(RxBleDevice device, RxBleConnection connection) {
        Timber.d("UUID_UPGRADE_SERVICE");
        Disposable disposable = connection.readCharacteristic(Constants.UUID_UPGRADE_APP_INFO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        upgradeAppInfo -> handleUpgradeInfo(upgradeAppInfo, device),
                        throwable -> onConnectionFailure(throwable)
                );
        disposables.add(disposable);
    }

    /**
     * Checks the firmware version of the peripheral and requests legacy pairing
     * if silent bonding is not available.
     *
     * @param upgradeAppInfo Information received in an upgrade app info characteristic
     */
    private void handleUpgradeInfo(byte[] upgradeAppInfo, RxBleDevice device) {

        Timber.d(Arrays.toString(upgradeAppInfo));

        // Fewer than 4 bytes gives no version, so nothing is reported for this device.
        if (upgradeAppInfo.length < 4) {
            return;
        }

        // Bytes at index 2 and 3 are read as major and minor. Java bytes are signed, so raw values
        // above 127 compare as negative here.
        byte majVersionPeripheral = upgradeAppInfo[2];
        byte minVersionPeripheral = upgradeAppInfo[3];
        Timber.d("Firmware Version: " + majVersionPeripheral + "." + minVersionPeripheral);

        // silent bonding needs firmware version 4.2 or later; otherwise the app (user) needs to
        // tell the peripheral it is allowed to be bonded
        boolean silentBondingAvailable = majVersionPeripheral > 4 || (majVersionPeripheral == 4 && minVersionPeripheral >= 2);

        if (silentBondingAvailable)
            return;

        // it is possible that the peripheral tries to request a key
        String address = device.getBluetoothDevice().getAddress();
        // The code exists only if handleUnknownPeripheral stored one for this address during the
        // scan. Without it, no legacy pairing request is made.
        String expectedCode = expectedCodes.get(address);
        if (expectedCode != null && !expectedCode.isEmpty()) {
            pairingListener.legacyDeviceRequestedPairing(address, expectedCode);
        }
    }

    /**
     * Unchecked and carries no message. bondToDevice emits it for a missing address or a refused
     * createBond.
     */
    public static class PairingFailedException extends RuntimeException {

    }
}
