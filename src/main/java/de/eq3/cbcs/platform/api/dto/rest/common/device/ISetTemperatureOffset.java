package de.eq3.cbcs.platform.api.dto.rest.common.device;

import javax.validation.constraints.NotNull;

/**
 * Update the temperature offset.
 */
public interface ISetTemperatureOffset extends IDeviceRequest {

    /**
     * New temperature offset.
     *
     * @return Temperature offset in degree Celcius.
     */
    @NotNull
    double getTemperatureOffset();

    /**
     * The double allows negative offsets; being primitive, it is never null.
     */
    void setTemperatureOffset(double temperatureOffset);
}
