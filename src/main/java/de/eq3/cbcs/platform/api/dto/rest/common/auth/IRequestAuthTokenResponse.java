package de.eq3.cbcs.platform.api.dto.rest.common.auth;

import javax.validation.constraints.NotNull;

/**
 * The response data for an authentication request.
 */
public interface IRequestAuthTokenResponse {

    /**
     * Identifies the authentication token.
     *
     * @return Authentication token
     */
    @NotNull
    String getAuthToken();

    /**
     * A later confirmAuthToken request passes this value back in its authToken field.
     */
    void setAuthToken(String authToken);
}
