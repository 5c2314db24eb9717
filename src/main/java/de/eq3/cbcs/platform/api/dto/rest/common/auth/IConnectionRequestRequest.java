package de.eq3.cbcs.platform.api.dto.rest.common.auth;

import javax.validation.constraints.NotNull;

/**
 * Initiates the authentication process.
 */
public interface IConnectionRequestRequest extends IAuthRequest {

    /**
     * Device name IN BASE64 CODE.
     *
     * @return Base64 required
     */
    @NotNull
    String getDeviceName();

    /**
     * Encode the name to Base64 before setting it.
     */
    void setDeviceName(String deviceName);

    /**
     * Identifies the user who manages the device.
     *
     * @return SGTIN of the user
     */
    @NotNull
    String getSgtin();

    /**
     * Required, like the name and the inherited device ID.
     */
    void setSgtin(String sgtin);
}
