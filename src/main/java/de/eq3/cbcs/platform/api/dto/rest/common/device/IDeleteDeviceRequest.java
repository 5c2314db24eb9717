package de.eq3.cbcs.platform.api.dto.rest.common.device;

/**
 * Unassigns a device.
 */
public interface IDeleteDeviceRequest extends IDeviceRequest {
}
