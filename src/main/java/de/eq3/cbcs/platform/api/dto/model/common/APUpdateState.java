/*
 * Firmware update states of the access point, read and set through IHome.
 */
package de.eq3.cbcs.platform.api.dto.model.common;

/**
 * AP Update state.
 */
public enum APUpdateState {
	UP_TO_DATE,
	UPDATE_AVAILABLE,
	PERFORM_UPDATE_SENT,
	PERFORMING_UPDATE
}
