/*
 * Extends the device ID request with a required set of solutions for the device.
 */
package de.eq3.cbcs.platform.api.dto.rest.common.device;

import de.eq3.cbcs.platform.api.dto.rest.common.Solution;

import java.util.Set;

import javax.validation.constraints.NotNull;

/**
 * Assigns a device to solutions.
 */
public interface IDeviceAssignmentToSolutionsRequest extends IDeviceRequest {

    /**
     * Being a set, it holds each solution at most once.
     */
    @NotNull
    Set<Solution> getSolutions();

    void setSolutions(Set<Solution> solutions);
}
