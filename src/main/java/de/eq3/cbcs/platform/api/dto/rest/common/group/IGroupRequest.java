package de.eq3.cbcs.platform.api.dto.rest.common.group;

import javax.validation.constraints.NotNull;

/**
 * Common request for group REST services.
 */
public interface IGroupRequest {

    /**
     * Identifies the group.
     *
     * @return Group ID
     */
    @NotNull
    String getGroupId();

    /**
     * IAssignDeviceToGroupAndSolutionsRequest inherits this too, requiring a group ID beside the
     * device ID.
     */
    void setGroupId(String groupId);
}
