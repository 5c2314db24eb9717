package de.eq3.cbcs.platform.api.dto.rest.common.device;

/**
 * Authorizes updates for this device.
 */
public interface IAuthorizeUpdateRequest extends IDeviceRequest {
}
