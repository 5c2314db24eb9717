package de.eq3.cbcs.platform.api.dto.model.devices;

/**
 * Model of a measuring plugable switch.
 */
public interface IPlugableSwitchMeasuring extends IPlugableSwitch {

	/**
	 * @return Current power consumption [Watt]. Or <code>NULL</code> if value was not detected.
	 */
	Double getCurrentPowerConsumption();

	/**
	 * @return Energy counter [kWh]. Or <code>NULL</code> if value was not detected.
	 */
	Double getEnergyCounter();
}
