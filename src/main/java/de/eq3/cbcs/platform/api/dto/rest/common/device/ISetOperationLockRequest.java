package de.eq3.cbcs.platform.api.dto.rest.common.device;

import javax.validation.constraints.NotNull;

/**
 * Turns the button lock on or off.
 */
public interface ISetOperationLockRequest extends IDeviceRequest {

    /**
     * New operating state of the button lock.
     *
     * @return Active if lock active
     */
    @NotNull
    boolean isOperationLock();

    void setOperationLock(boolean operationLock);
}
