/*
 * Defines a request contract holding a ControlMode for a group. The getter must return non-null
 * under Bean Validation, and the group fields come from IGroupRequest.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.model.common.ControlMode;
import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

/**
 * ISetControlModeRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetControlModeRequest extends IGroupRequest {

    /**
     * Getter for Control Mode.
     *
     * @return Control Mode.
     */
    @NotNull
    ControlMode getControlMode();

    // A null set here is only caught when validated.
    void setControlMode(ControlMode controlMode);

}
