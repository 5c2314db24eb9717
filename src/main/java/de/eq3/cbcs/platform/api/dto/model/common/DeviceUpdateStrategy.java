/*
 * Chooses whether component device firmware updates run manually or automatically when possible.
 */
package de.eq3.cbcs.platform.api.dto.model.common;

public enum DeviceUpdateStrategy {
	MANUALLY,
	AUTOMATICALLY_IF_POSSIBLE
}
