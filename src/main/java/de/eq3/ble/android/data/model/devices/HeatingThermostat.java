/*
 * Model of a single heating thermostat: it extends the shared Device base, always reports
 * HEATING_THERMOSTAT as its type, and stores the operation lock, temperature offset and valve
 * position that the IHeatingThermostat accessors read and write. Setters store each value as
 * given, with no range checks.
 */
package de.eq3.ble.android.data.model.devices;

import de.eq3.ble.android.data.model.Device;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;
import de.eq3.cbcs.platform.api.dto.model.devices.IHeatingThermostat;

public class HeatingThermostat extends Device implements IHeatingThermostat {

	private boolean operationLockActive; // operation lock enabled
	private double temperatureOffset;
	/**
	 * Boxed, so the valve position can be null when it is not known; callers that unbox it must
	 * check for null first.
	 */
	private Double valvePosition;
	private int boostDuration;
	private boolean boostMode; // boostmode enabled


	// ========================================================== Inherited

	@Override
	public DeviceType getType() {
		return DeviceType.HEATING_THERMOSTAT;
	}

	// ========================================================== Getter & Setter

	@Override
	public boolean isOperationLockActive() {
		return operationLockActive;
	}

	@Override
	public void setOperationLockActive(boolean operationLockActive) {
		this.operationLockActive = operationLockActive;
	}

	@Override
	public double getTemperatureOffset() {
		return temperatureOffset;
	}

	@Override
	public void setTemperatureOffset(double temperatureOffset) {
		this.temperatureOffset = temperatureOffset;
	}

	@Override
	public Double getValvePosition() {
		return valvePosition;
	}

	@Override
	public void setValvePosition(Double valvePosition) {
		this.valvePosition = valvePosition;
	}

}
