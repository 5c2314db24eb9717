package de.eq3.cbcs.platform.api.dto.rest.common.device;

/**
 * Requests information about a device.
 */
public interface IGetDeviceRequest extends IDeviceRequest {
}
