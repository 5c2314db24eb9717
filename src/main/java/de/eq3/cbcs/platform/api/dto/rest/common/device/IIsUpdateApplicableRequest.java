package de.eq3.cbcs.platform.api.dto.rest.common.device;

/**
 * Requests a firmware update status.
 */
public interface IIsUpdateApplicableRequest extends IDeviceRequest {
}
