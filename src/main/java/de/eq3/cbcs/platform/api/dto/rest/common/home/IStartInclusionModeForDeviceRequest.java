package de.eq3.cbcs.platform.api.dto.rest.common.home;

import de.eq3.cbcs.platform.api.dto.rest.common.device.IDeviceRequest;

/**
 * IStartInclusionModeForDeviceRequest.
 *
 */
@SuppressWarnings({
    "checkstyle:JavadocMethod",
    "squid:ClassVariableVisibilityCheck"
})
public interface IStartInclusionModeForDeviceRequest extends IDeviceRequest {

}
