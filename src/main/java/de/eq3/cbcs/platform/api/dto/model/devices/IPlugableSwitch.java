package de.eq3.cbcs.platform.api.dto.model.devices;

import de.eq3.cbcs.platform.api.dto.model.IDevice;

/**
 * Model of a plugable switch.
 */
public interface IPlugableSwitch extends IDevice {

	/**
	 * @return <code>True</code> if the switch is on, otherwise <code>False</code>.
	 */
	Boolean isOn();

	/**
	 * Is updated from CBCS-context.
	 * @param aOnState On-state
	 */
	void setOn(Boolean aOnState);
}
