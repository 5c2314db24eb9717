/*
 * Holds the authentication REST endpoint paths, each built by appending an action name to one
 * shared base.
 */
package de.eq3.cbcs.platform.api.dto.rest.common.auth;

public interface AuthPaths {

    /**
     * Ends with a slash, so each suffix is appended without one.
     */
    String AUTH_BASE = "/hmip/auth/";

    String CONNECTION_REQUEST = AUTH_BASE + "connectionRequest";

    String IS_REQUEST_ACKNOWLEDGED = AUTH_BASE + "isRequestAcknowledged";

    String REQUEST_AUTH_TOKEN = AUTH_BASE + "requestAuthToken";

    String CONFIRM_AUTH_TOKEN = AUTH_BASE + "confirmAuthToken";
}
