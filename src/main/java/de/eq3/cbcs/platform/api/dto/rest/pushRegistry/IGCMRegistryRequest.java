/*
 * Request contract that carries the registration id used to register for GCM push delivery.
 */
package de.eq3.cbcs.platform.api.dto.rest.pushRegistry;

import javax.validation.constraints.NotNull;

public interface IGCMRegistryRequest {

    @NotNull
    String getRegistrationId();

    void setRegistrationId(String registrationId);

}
