package de.eq3.cbcs.platform.api.dto.model.devices;

import de.eq3.cbcs.platform.api.dto.model.IDevice;

import javax.validation.constraints.NotNull;

/**
 * Model of a heating thermostat.<br>(Device with internal heater and radiator valve.)
 */
public interface IHeatingThermostat extends IDevice {

	/**
	 * @return Temperature offset (-3.5°C to +3.5°C)
	 */
	@NotNull
	double getTemperatureOffset();

	/**
	 * Is set from CBCS context.
	 * @param offset Temperature offset
	 */
	void setTemperatureOffset(double offset);
	
	/**
	 * @return Actual valve position.(Range: 0 percent - 100 percent)
	 */
	Double getValvePosition();

	/**
	 * @param aValvePosition Actual valve position.(Range: 0-100)
	 */
	void setValvePosition(Double aValvePosition);
	
	/**
	 * Reflects Rf-Lock flag of device.<br>Shows or hides lock-icon on device panel.<br>Will be calculated in device-panel based on lock-active and studiously.
	 * @return <code>True</code> if operation lock is active, otherwise <code>False</code>.
	 */
	@NotNull
	boolean isOperationLockActive();

	/**
	 * Sets the flag returned by isOperationLockActive, which drives the lock icon on the device
	 * panel. Being primitive, unlike valve position, it cannot be null.
	 */
	void setOperationLockActive(boolean operationLockActive);
}
