package de.eq3.cbcs.platform.api.dto.rest.common.device;

/**
 * Resets the energy counter.
 */
public interface IResetEnergyCounterRequest extends IDeviceRequest {
}
