/*
 * Request contract that adds an on/off state to the group request it extends; the getter returns a
 * primitive boolean while the setter takes a Boolean.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.switchinggroup;

import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

public interface ISetSwitchStateRequest extends IGroupRequest {

    @NotNull
    boolean isOn();

    void setOn(Boolean on);
}
