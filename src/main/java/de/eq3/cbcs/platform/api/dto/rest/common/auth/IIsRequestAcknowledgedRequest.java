package de.eq3.cbcs.platform.api.dto.rest.common.auth;

/**
 * Requests the authentication status.
 */
public interface IIsRequestAcknowledgedRequest extends IAuthRequest {
}
