package de.eq3.cbcs.platform.api.dto.rest.common.device;

import javax.validation.constraints.NotNull;

/**
 * Common request for device REST services.
 */
public interface IDeviceRequest {

    /**
     * Identifies the device.
     *
     * @return Device ID
     */
    @NotNull
    String getDeviceId();

    /**
     * Every device request inherits this; a null ID fails validation.
     */
    void setDeviceId(String deviceId);
}
