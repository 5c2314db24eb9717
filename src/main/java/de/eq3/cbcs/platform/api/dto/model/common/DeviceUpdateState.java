/*
 * Firmware update states of a device, returned by IDevice.getUpdateState.
 */
package de.eq3.cbcs.platform.api.dto.model.common;

/**
 * Device update state.
 */
public enum DeviceUpdateState {
	UP_TO_DATE,
	TRANSFERING_UPDATE,
	UPDATE_AVAILABLE,
	UPDATE_AUTHORIZED
}
