/*
 * Represents a push button device that carries no state of its own beyond Device and only reports
 * its type as PUSH_BUTTON.
 */
package de.eq3.base.android.data.model.devices;

import de.eq3.base.android.data.model.Device;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;
import de.eq3.cbcs.platform.api.dto.model.devices.IPushButton;

public class PushButton extends Device implements IPushButton {

	@Override
	public DeviceType getType() {
		return DeviceType.PUSH_BUTTON;
	}

}
