/*
 * Callbacks for the stages of a firmware transfer: start, packages, frames, restarts and finish.
 * Each call names the device by MAC.
 */
package de.eq3.ble.android.api;

public interface IFirmwareUpdateListener {

    void startTransmission(String mac);

    void timeRequestHandled(String mac);

    void sendNextPackage(String mac, int packageNumber);

    void updateFinished(String mac);

    void sendNextFrame(String mac);

    void restartFrameTransmission(String mac);
}
