package de.eq3.cbcs.platform.api.dto.rest.common.auth;

/**
 * Starts the authentication process.
 */
public interface IRequestAuthTokenRequest extends IAuthRequest {
}
