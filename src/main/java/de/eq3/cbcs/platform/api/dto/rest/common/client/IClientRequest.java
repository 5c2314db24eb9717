package de.eq3.cbcs.platform.api.dto.rest.common.client;

import javax.validation.constraints.NotNull;

/**
 * Common request for client REST services.
 */
public interface IClientRequest {

    /**
     * Identifies the client.
     *
     * @return Client ID
     */
    @NotNull
    String getClientId();

    /**
     * Both client request types inherit this; a null ID fails validation.
     */
    void setClientId(String clientId);
}
