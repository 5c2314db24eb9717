package de.eq3.cbcs.platform.api.dto.rest.common.home;

/**
 * IGetCurrentStateRequest.
 *
 */
@SuppressWarnings({
    "checkstyle:JavadocMethod",
    "squid:ClassVariableVisibilityCheck"
})
public interface IGetCurrentStateRequest {

}
