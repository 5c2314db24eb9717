/*
 * Models a plug-in switch device whose only state is a nullable on flag, reported as
 * PLUGABLE_SWITCH.
 */
package de.eq3.base.android.data.model.devices;

import de.eq3.base.android.data.model.Device;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;
import de.eq3.cbcs.platform.api.dto.model.devices.IPlugableSwitch;

public class PlugableSwitch extends Device implements IPlugableSwitch {
	@SuppressWarnings("unused")
	private Boolean on;

	@Override
	public Boolean isOn() {
		return on;
	}

	@Override
	public void setOn(Boolean on) {
		this.on = on;
	}

	@Override
	public DeviceType getType() {
		return DeviceType.PLUGABLE_SWITCH;
	}
}
