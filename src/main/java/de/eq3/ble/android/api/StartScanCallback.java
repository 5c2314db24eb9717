/*
 * Adapts the Lollipop-and-later ScanCallback to IScanCallback. Single and batched results are
 * turned into one locationCallback each, carrying the device, the RSSI and the raw advertisement
 * bytes. Scan failures are logged and not forwarded.
 */
package de.eq3.ble.android.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.List;

import timber.log.Timber;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class StartScanCallback extends ScanCallback implements IStartScanCallback {

    IScanCallback scanCallbackListener;

    /**
     * This must be set before the callback is handed to the scanner, because every result callback
     * uses the listener without a null check.
     */
    @Override public void setListener(IScanCallback listener) {
        this.scanCallbackListener = listener;
    }

    @Override public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        scanCallbackListener.locationCallback(result.getDevice(),
                result.getRssi(), result.getScanRecord().getBytes());
    }

    @Override public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
        // Results are forwarded one at a time in list order. An empty batch produces no calls.
        for (ScanResult result : results) {
            scanCallbackListener.locationCallback(result.getDevice(),
                    result.getRssi(), result.getScanRecord().getBytes());
        }
    }

    @Override public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        // The listener gets no signal here, so it cannot tell a failed scan from one that found
        // nothing.
        Timber.e("ERROR while scanning. ErrorCode: " + errorCode);
    }

    /**
     * Common sink for results from both the legacy and the Lollipop scan callbacks.
     */
    public interface IScanCallback {

        /**
         * Will be called for each callback from the BluetoothAPI while scanning
         *
         * @param bluetoothDevice BluetoothAPIDevice which has been found
         * @param rssi            received signal strength
         * @param scanRecord      raw data of the scan package
         */
        void locationCallback(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);
    }
}
