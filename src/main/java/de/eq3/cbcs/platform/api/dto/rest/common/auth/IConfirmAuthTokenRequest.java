package de.eq3.cbcs.platform.api.dto.rest.common.auth;

import javax.validation.constraints.NotNull;

/**
 * Requests the authentication confirmation.
 */
public interface IConfirmAuthTokenRequest extends IAuthRequest {

    /**
     * Identifies the authentication token.
     *
     * @return Authentication token
     */
    @NotNull
    String getAuthToken();

    /**
     * Both this token and the inherited device ID must be non-null.
     */
    void setAuthToken(String authToken);
}
