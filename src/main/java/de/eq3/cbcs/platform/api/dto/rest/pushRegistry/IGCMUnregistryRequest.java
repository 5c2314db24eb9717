/*
 * Request type for GCM unregistration; it declares no fields.
 */
package de.eq3.cbcs.platform.api.dto.rest.pushRegistry;

public interface IGCMUnregistryRequest {
}
