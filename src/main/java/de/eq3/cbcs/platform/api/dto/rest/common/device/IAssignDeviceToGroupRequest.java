package de.eq3.cbcs.platform.api.dto.rest.common.device;

import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

/**
 * Assigns a device to a group.
 */
@Deprecated
public interface IAssignDeviceToGroupRequest extends IDeviceRequest, IGroupRequest {
}
