package de.eq3.cbcs.platform.api.dto.model.devices;

import de.eq3.cbcs.platform.api.dto.model.IDevice;

import javax.validation.constraints.NotNull;

/**
 * Shares temperature offset and operation lock members with IHeatingThermostat but has no valve
 * position.
 */
public interface IWallMountedThermostat extends IDevice {

	/**
	 * @see ClimateControlDisplay
	 */
	@NotNull
	ClimateControlDisplay getDisplay();

	/**
	 * Takes one of setpoint, actual temperature or actual humidity for the device display.
	 */
	void setDisplay(ClimateControlDisplay display);

	/**
	 * @return Temperature offset (-3.5°C to +3.5°C)
	 */
	@NotNull
	double getTemperatureOffset();

	/**
	 * Is set from CBCS context.
	 *
	 * @param offset Temperature offset
	 */
	void setTemperatureOffset(double offset);

	/**
	 * Reflects Rf-Lock flag of device.<br>Shows or hides lock-icon on device panel.<br>Will be calculated in device-panel based on lock-active and studiously.
	 *
	 * @return <code>True</code> if operation lock is active, otherwise <code>False</code>.
	 */
	@NotNull
	boolean isOperationLockActive();

	/**
	 * Same lock flag as on IHeatingThermostat; it drives the lock icon on the device panel.
	 */
	void setOperationLockActive(boolean operationLockActive);

	/**
	 * If the actualTemperature is not null it always overrides the actual temperature to display on the thermostat
	 *
	 * @return actualTemperature in degree celsius or <code>null</code> if no actual temperate should be set
	 */
	Double getActualTemperature();

	/**
	 * Sets a temperature value to be displayed on the wall mounted thermostat
	 *
	 * @param actualTemperature The value to be displayed or <code>null</code> if no value should be set
	 */
	void setActualTemperature(Double actualTemperature);
}
