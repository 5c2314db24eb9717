package de.eq3.cbcs.platform.api.dto.rest.common.device;

import de.eq3.cbcs.platform.api.dto.rest.common.group.ICreateGroupRequest;

/**
 * Assigns a device to a newly created group.
 */
@Deprecated
public interface IAssignDeviceToNewGroupRequest extends IDeviceRequest, ICreateGroupRequest {
}
