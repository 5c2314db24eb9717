package de.eq3.cbcs.platform.api.dto.rest.common.device;

import de.eq3.cbcs.platform.api.dto.model.devices.ClimateControlDisplay;

import javax.validation.constraints.NotNull;

/**
 * Switches the display of an HmIP-WTH-2.
 */
public interface ISwitchClimateControlDisplay extends IDeviceRequest {

    /**
     * New display state of the device.
     *
     * @return Display state
     */
    @NotNull
    ClimateControlDisplay getDisplay();

    void setDisplay(ClimateControlDisplay display);
}
