/*
 * Holds the client REST endpoint paths, each the shared base plus an action name.
 */
package de.eq3.cbcs.platform.api.dto.rest.common.client;

public interface ClientPaths {

    String CLIENT_BASE = "/hmip/client/";

    String REMOVE_CLIENT = CLIENT_BASE + "removeClient";

    String SET_CLIENT_LABEL = CLIENT_BASE + "setClientLabel";
}
