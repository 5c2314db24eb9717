/*
 * Defines a request contract holding a double minimum temperature together with the fields
 * declared by IGroupRequest.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

/**
 * ISetMinTemperatureRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetMinTemperatureRequest extends IGroupRequest {

    @NotNull
    double getMinTemperature();

    // The value is stored as a plain double.
    void setMinTemperature(double minTemperature);

}
