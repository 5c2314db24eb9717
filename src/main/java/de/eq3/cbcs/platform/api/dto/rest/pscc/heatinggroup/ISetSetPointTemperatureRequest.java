/*
 * Defines a request contract holding a double set point temperature for a group, plus the fields
 * declared by IGroupRequest.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

/**
 * ISetSetPointTemperatureRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetSetPointTemperatureRequest extends IGroupRequest {

    @NotNull
    double getSetPointTemperature();

    // The value is stored as a plain double.
    void setSetPointTemperature(double setPointTemperature);

}
