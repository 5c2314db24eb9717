/*
 * Selects what a wall-mounted thermostat shows: setpoint, actual temperature or actual humidity.
 */
package de.eq3.cbcs.platform.api.dto.model.devices;

public enum ClimateControlDisplay {
	SETPOINT,
	ACTUAL,
	ACTUAL_HUMIDITY
}
