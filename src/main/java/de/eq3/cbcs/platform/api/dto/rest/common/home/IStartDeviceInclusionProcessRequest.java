package de.eq3.cbcs.platform.api.dto.rest.common.home;

/**
 * IStartDeviceInclusionProcessRequest.
 *
 */
@SuppressWarnings({
    "checkstyle:JavadocMethod",
    "squid:ClassVariableVisibilityCheck"
})
public interface IStartDeviceInclusionProcessRequest {
}
