package de.eq3.cbcs.platform.api.dto.rest.common.client;

/**
 * Removes a client from the account.
 */
public interface IRemoveClientRequest extends IClientRequest {
}
