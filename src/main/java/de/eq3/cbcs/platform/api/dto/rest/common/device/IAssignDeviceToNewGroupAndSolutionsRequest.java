package de.eq3.cbcs.platform.api.dto.rest.common.device;

import javax.validation.constraints.NotNull;

/**
 * Assigns a device to a newly created group and to solutions.
 */
public interface IAssignDeviceToNewGroupAndSolutionsRequest extends IDeviceAssignmentToSolutionsRequest {

    /**
     * Label of the group to create; no group type is sent.
     */
    @NotNull
    String getLabel();

    void setLabel(String label);
}
