/*
 * Holds the last known state of a heating thermostat device as plain fields behind the accessors
 * its platform interface and two feature markers require, with getType fixing its kind to
 * HEATING_THERMOSTAT.
 */
package de.eq3.base.android.data.model.devices;

import de.eq3.base.android.data.model.Device;
import de.eq3.base.android.data.model.featuremarker.IFeatureOperationLock;
import de.eq3.base.android.data.model.featuremarker.IFeatureTemperatureOffset;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;
import de.eq3.cbcs.platform.api.dto.model.devices.IHeatingThermostat;

public class HeatingThermostat extends Device implements IHeatingThermostat,
		IFeatureOperationLock, IFeatureTemperatureOffset {
	private boolean operationLockActive;
	private double temperatureOffset;
	/**
	 * Boxed so that an unknown valve position can be null; callers that unbox it must check for
	 * null first.
	 */
	private Double valvePosition;
	@SuppressWarnings("unused")
	private boolean boostMode;
	@SuppressWarnings("unused")
	private int boostDuration;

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

	@Override
	public DeviceType getType() {
		// Returns the constant whatever the field values are, so callers can branch on the device
		// kind without instanceof checks.
		return DeviceType.HEATING_THERMOSTAT;
	}

}
