/*
 * Defines a request contract holding a double window open temperature for a group, plus the fields
 * declared by IGroupRequest.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

/**
 * ISetWindowOpenTemperatureRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetWindowOpenTemperatureRequest extends IGroupRequest {

    @NotNull
    double getWindowOpenTemperature();

    // The value is stored as a plain double.
    void setWindowOpenTemperature(double windowOpenTemperature);

}
