package de.eq3.cbcs.platform.api.dto.rest.common.auth;

import javax.validation.constraints.NotNull;

/**
 * The response data for an authentication confirmation request.
 */
public interface IConfirmAuthTokenResponse {

    /**
     * Identifies the requesting device.<br/>
     * If the request was denied, this will be empty.
     *
     * @return Client ID
     */
    @NotNull
    String getClientId();

    /**
     * Check for an empty ID, not null, to detect a denial; null fails validation.
     */
    void setClientId(String clientId);
}
