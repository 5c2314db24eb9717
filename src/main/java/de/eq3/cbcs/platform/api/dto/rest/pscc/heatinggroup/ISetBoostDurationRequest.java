/*
 * Defines a request contract holding an int boost duration alongside the fields declared by
 * IGroupRequest.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

/**
 * ISetBoostDurationRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetBoostDurationRequest extends IGroupRequest {

    @NotNull
    int getBoostDuration();

    // The value is stored as a plain int.
    void setBoostDuration(int boostDuration);

}
