package de.eq3.cbcs.platform.api.dto.rest.common.auth;

import javax.validation.constraints.NotNull;

/**
 * Requests for the authentication process.
 */
public interface IAuthRequest {

    /**
     * Identifies the requesting device.
     *
     * @return Device ID
     */
    @NotNull
    String getDeviceId();

    void setDeviceId(String deviceId);
}
