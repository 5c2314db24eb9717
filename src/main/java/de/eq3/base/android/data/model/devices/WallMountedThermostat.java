/*
 * Models a wall-mounted thermostat as a plain state holder for a display setting, a measured
 * temperature, an operation lock and a temperature offset. Because it implements three feature
 * markers, code that holds only an IFeatureOperationLock, IFeatureClimateControlDisplay or
 * IFeatureTemperatureOffset reference can read and change the matching field without knowing the
 * device class. HeatingThermostat shares the lock and offset markers.
 */
package de.eq3.base.android.data.model.devices;

import de.eq3.base.android.data.model.Device;
import de.eq3.base.android.data.model.featuremarker.IFeatureClimateControlDisplay;
import de.eq3.base.android.data.model.featuremarker.IFeatureOperationLock;
import de.eq3.base.android.data.model.featuremarker.IFeatureTemperatureOffset;
import de.eq3.cbcs.platform.api.dto.model.devices.ClimateControlDisplay;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;
import de.eq3.cbcs.platform.api.dto.model.devices.IWallMountedThermostat;

public class WallMountedThermostat extends Device implements
		IWallMountedThermostat, IFeatureOperationLock,
		IFeatureClimateControlDisplay, IFeatureTemperatureOffset {

	private ClimateControlDisplay display;
	/**
	 * Boxed and may be null, unlike the primitive offset, which starts at 0.0.
	 */
	private Double actualTemperature;
	private boolean operationLockActive;
	private double temperatureOffset;

	@Override
	public double getTemperatureOffset() {
		return this.temperatureOffset;
	}

	/**
	 * Stores the value as given; no range is enforced here.
	 */
	@Override
	public void setTemperatureOffset(double temperatureOffset) {
		this.temperatureOffset = temperatureOffset;
	}

	@Override
	public ClimateControlDisplay getDisplay() {
		return display;
	}

	@Override
	public void setDisplay(ClimateControlDisplay display) {
		this.display = display;
	}

	@Override
	public Double getActualTemperature() {
		return actualTemperature;
	}

	@Override
	public void setActualTemperature(Double actualTemperature) {
		this.actualTemperature = actualTemperature;
	}

	@Override
	public DeviceType getType() {
		return DeviceType.WALL_MOUNTED_THERMOSTAT;
	}

	@Override
	public boolean isOperationLockActive() {
		return operationLockActive;
	}

	@Override
	public void setOperationLockActive(boolean operationLockActive) {
		this.operationLockActive = operationLockActive;
	}
}
