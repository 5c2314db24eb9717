package de.eq3.cbcs.platform.api.dto.model.devices;

/**
 * Device types.
 */
public enum DeviceType {

	SHUTTER_CONTACT,

	HEATING_THERMOSTAT,

	WALL_MOUNTED_THERMOSTAT,

	PUSH_BUTTON,

	PLUGABLE_SWITCH,

	PLUGABLE_SWITCH_MEASURING,

	SMOKE_DETECTOR;

	/**
	 * @return <code>True</code> if the firmware update was forced or otherwise <code>False</code>.
	 */
	public boolean isManuallyUpdateForced() {
		// Only SMOKE_DETECTOR returns true; every other type, including any added later via
		// default, returns false.
		switch (this) {
			case HEATING_THERMOSTAT:
			case SHUTTER_CONTACT:
			case PLUGABLE_SWITCH:
			case PUSH_BUTTON:
			case PLUGABLE_SWITCH_MEASURING:
			case WALL_MOUNTED_THERMOSTAT:
				return false;
			case SMOKE_DETECTOR:
				return true;
			default:
				return false;
		}
	}
}
