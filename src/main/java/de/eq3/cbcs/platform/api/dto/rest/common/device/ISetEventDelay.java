package de.eq3.cbcs.platform.api.dto.rest.common.device;

import javax.validation.constraints.NotNull;

/**
 * Update the delay duration before a device reports a state change after a value change.
 */
public interface ISetEventDelay extends IDeviceRequest {

    /**
     * New delay duration.
     *
     * @return Delay duration in milliseconds.
     */
    @NotNull
    int getEventDelay();

    void setEventDelay(int eventDelay);
}
