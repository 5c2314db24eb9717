/*
 * Extends the plug-in switch with energy counter and current power readings, keeps the inherited
 * on flag, and overrides the reported type to PLUGABLE_SWITCH_MEASURING.
 */
package de.eq3.base.android.data.model.devices;

import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;
import de.eq3.cbcs.platform.api.dto.model.devices.IPlugableSwitchMeasuring;

public class PlugableSwitchMeasuring extends PlugableSwitch implements
		IPlugableSwitchMeasuring {

	@SuppressWarnings("unused")
	private Double energyCounter;
	@SuppressWarnings("unused")
	private Double currentPowerConsumption;

	@Override
	public Double getEnergyCounter() {
		return energyCounter;
	}

	@Override
	public Double getCurrentPowerConsumption() {
		return currentPowerConsumption;
	}

	/**
	 * Takes a primitive that is autoboxed into the field, so once this has been called
	 * getEnergyCounter can no longer return null.
	 */
	public void setEnergyCounter(double energyCounter) {
		this.energyCounter = energyCounter;
	}

	@Override
	public DeviceType getType() {
		return DeviceType.PLUGABLE_SWITCH_MEASURING;
	}

}
