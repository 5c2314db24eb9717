/*
 * Defines a request contract holding a double maximum temperature together with the fields
 * declared by IGroupRequest.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

/**
 * ISetMaxTemperatureRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetMaxTemperatureRequest extends IGroupRequest {

    @NotNull
    double getMaxTemperature();

    // The value is stored as a plain double.
    void setMaxTemperature(double maxTemperature);

}
