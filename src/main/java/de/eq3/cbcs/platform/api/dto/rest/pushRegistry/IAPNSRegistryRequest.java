/*
 * Request contract that carries the client token used to register for APNS push delivery.
 */
package de.eq3.cbcs.platform.api.dto.rest.pushRegistry;

import javax.validation.constraints.NotNull;

public interface IAPNSRegistryRequest {

    @NotNull
    String getClientToken();

    void setClientToken(String clientToken);

}
