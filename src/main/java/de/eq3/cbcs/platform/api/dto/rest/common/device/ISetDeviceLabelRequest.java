package de.eq3.cbcs.platform.api.dto.rest.common.device;

import javax.validation.constraints.NotNull;

/**
 * Sets the label of a device.
 */
public interface ISetDeviceLabelRequest extends IDeviceRequest {

    /**
     * Desired label of the device.
     *
     * @return Label of the device
     */
    @NotNull
    String getLabel();

    /**
     * Both the label and the inherited device ID are required.
     */
    void setLabel(String label);
}
