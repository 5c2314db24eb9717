/*
 * Adapts the legacy BluetoothAdapter.LeScanCallback to IScanCallback, passing each device, RSSI
 * and raw scan record straight on.
 */
package de.eq3.ble.android.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class StartLeScanCallback implements BluetoothAdapter.LeScanCallback, IStartScanCallback {

    StartScanCallback.IScanCallback scanCallbackListener;

    @Override public void setListener(StartScanCallback.IScanCallback listener) {
        this.scanCallbackListener = listener;
    }

    /**
     * The listener is used without a null check, so setListener must run before the scan starts.
     */
    @Override public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        scanCallbackListener.locationCallback(device, rssi, scanRecord);
    }
}
