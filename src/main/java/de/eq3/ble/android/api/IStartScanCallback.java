/*
 * Lets both scan callback types send their results to one IScanCallback listener.
 */
package de.eq3.ble.android.api;

public interface IStartScanCallback {
    
    void setListener(StartScanCallback.IScanCallback listener);
}
