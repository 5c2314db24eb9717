/*
 * Defines a request contract holding one location identifier string, which Bean Validation
 * requires to be non-null.
 */
package de.eq3.cbcs.platform.api.dto.rest.common.home;

import javax.validation.constraints.NotNull;

/**
 * ISetLocationRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetLocationRequest {

    /**
     * Getter for LocationId.
     *
     * @return LocationId.
     */
    @NotNull
    String getLocationId();

    // A null set here is only caught at validation time.
    void setLocationId(String locationId);

}
