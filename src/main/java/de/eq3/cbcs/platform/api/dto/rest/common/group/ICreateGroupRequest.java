package de.eq3.cbcs.platform.api.dto.rest.common.group;

import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;

import javax.validation.constraints.NotNull;

/**
 * Creates a group of the given GroupType.
 */
@Deprecated
public interface ICreateGroupRequest {

    /**
     * Type of the group to be created.
     *
     * @return Group type
     */
    @NotNull
    GroupType getGroupType();

    void setGroupType(GroupType groupType);

    /**
     * Desired label of the group.
     *
     * @return Group label
     */
    @NotNull
    String getLabel();

    /**
     * IAssignDeviceToNewGroupRequest extends this, so its label and group type are both required.
     */
    void setLabel(String label);
}
