package de.eq3.cbcs.platform.api.dto.rest.common.device;

import javax.validation.constraints.NotNull;

/**
 * Turns a switch on or off.
 */
public interface ISetSwitchStateRequest extends IDeviceRequest {

    /**
     * Desired switch state.
     *
     * @return Active if turned on
     */
    @NotNull
    boolean isOn();

    /**
     * Takes a boxed Boolean, but isOn returns a primitive, never null.
     */
    void setOn(Boolean on);
}
