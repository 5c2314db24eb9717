/*
 * Callback that receives a device address together with its firmware major and minor version.
 */
package de.eq3.ble.android.api;

public interface ISystemInformationListener {
    void systemInformationReceived(String address, int firmwareMajor, int firmwareMinor);
}
