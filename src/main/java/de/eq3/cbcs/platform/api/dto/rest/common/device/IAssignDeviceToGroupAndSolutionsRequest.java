package de.eq3.cbcs.platform.api.dto.rest.common.device;

import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

/**
 * Assigns a device to a group and solutions.
 */
public interface IAssignDeviceToGroupAndSolutionsRequest extends IDeviceAssignmentToSolutionsRequest, IGroupRequest {
}
