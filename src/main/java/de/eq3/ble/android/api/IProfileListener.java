package de.eq3.ble.android.api;

import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;

/**
 * Receives per-day profile bytes and, per device, the acknowledgement of profile writes.
 */
public interface IProfileListener {
    void profileDataReceived(DayOfWeek day, byte[] rawProfile);
    void profileWriteResponseReceived(DayOfWeek day, String deviceId);
}
