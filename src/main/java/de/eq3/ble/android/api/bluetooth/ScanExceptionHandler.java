/*
 * Maps the reason code of a failed BLE scan to a string resource and shows it as a long toast on
 * the given activity.
 */
package de.eq3.ble.android.api.bluetooth;

import android.widget.Toast;

import com.polidea.rxandroidble2.exceptions.BleScanException;

import de.eq3.ble.android.R;
import de.eq3.ble.android.ui.boilerplate.BLEActivity;

/**
 * Tells the user why a scan failed.
 */
public class ScanExceptionHandler {

    public static void handleException(BLEActivity activity, BleScanException exception) {
        int message;
        switch (exception.getReason()) {
            case BleScanException.BLUETOOTH_DISABLED:
                message = R.string.error_bluetooth_disabled;
                break;
            case BleScanException.BLUETOOTH_NOT_AVAILABLE:
                message = R.string.error_bluetooth_not_available;
                break;
            // A missing location permission and disabled location services fall through to one
            // shared location message.
            case BleScanException.LOCATION_PERMISSION_MISSING:
            case BleScanException.LOCATION_SERVICES_DISABLED:
                message = R.string.error_location_not_available;
                break;
            // Every other reason, including ones not listed here, gets the generic scan failure
            // text.
            default:
                message = R.string.error_scan_failed;
                break;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
