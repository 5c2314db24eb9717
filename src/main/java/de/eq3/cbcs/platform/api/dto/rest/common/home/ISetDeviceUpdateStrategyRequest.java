/*
 * Defines a request contract holding one DeviceUpdateStrategy, which Bean Validation reports as a
 * violation when the getter returns null.
 */
package de.eq3.cbcs.platform.api.dto.rest.common.home;

import de.eq3.cbcs.platform.api.dto.model.common.DeviceUpdateStrategy;

import javax.validation.constraints.NotNull;

/**
 * ISetDeviceUpdateStrategyRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetDeviceUpdateStrategyRequest {

    /**
     * Getter for Device Update Strategy.
     *
     * @return Device Update Strategy.
     */
    @NotNull
    DeviceUpdateStrategy getDeviceUpdateStrategy();

    // A null set here is only caught when the object is later validated through the getter.
    void setDeviceUpdateStrategy(DeviceUpdateStrategy deviceUpdateStrategy);

}
