package de.eq3.cbcs.platform.api.dto.rest.common;

/**
 * Interface fields are implicitly public static final. The per-group limit of 25 is half the total
 * of 50, so two full groups reach the total.
 */
public interface ISystemConstraints {

	/** Number of total assigned Devices allowed in total. (Except: HOME, INBOX) */
	static final int MAXIMUM_NUMBER_OF_USER_ASSIGNED_DEVICES = 50;

	/** Number of devices within one group */
	static final int MAXIMUM_NUMBER_OF_DEVICES_WITHIN_ONE_GROUP = 25;

	/** Number of UserDefined Groups */
	static final int MAXIMUM_NUMBER_OF_USER_DEFINED_GROUPS = 20;

	/** Number of Devices of specific Type */
	static final int MAX_DEVICE_TYPE_HEATING_THERMOSTAT_GROUP = 8;

	/** Number of Devices of specific Type */
	static final int MAX_DEVICE_TYPE_WALL_MOUNTED_THERMOSTAT_GROUP = 1;

	/** Number of Devices of specific Type */
	static final int MAX_DEVICE_TYPE_SHUTTER_CONTATCT_GROUP = 8;

	/** Number of Devices of specific Type */
	static final int MAX_DEVICE_TYPE_PLUGABLE_SWITCH_GROUP = 8;

	/** Number of Devices of specific Type */
	static final int MAX_DEVICE_TYPE_PUSH_BUTTON_SYSTEM = 2;
}
