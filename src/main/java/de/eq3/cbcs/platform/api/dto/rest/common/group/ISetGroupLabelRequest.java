package de.eq3.cbcs.platform.api.dto.rest.common.group;

import javax.validation.constraints.NotNull;

/**
 * Updates the label of the group.
 */
public interface ISetGroupLabelRequest extends IGroupRequest {

    /**
     * Desired label of the group.
     *
     * @return New label
     */
    @NotNull
    String getLabel();

    /**
     * The label is required in addition to the inherited group ID.
     */
    void setLabel(String label);
}
