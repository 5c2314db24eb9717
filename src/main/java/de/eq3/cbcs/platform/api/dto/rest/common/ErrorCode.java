package de.eq3.cbcs.platform.api.dto.rest.common;

/**
 * Codes are grouped by thousands: 1xxx for requests and general errors, 2xxx for homes, 3xxx for
 * groups, 4xxx for devices and 5xxx for clients.
 */
public enum ErrorCode {

	/** Will be thrown when the concurrent modifier is used. */
	CONCURRENT_MODIFICATION(1000),
	/** Will be thrown when an unknown http request has been sent to the cloud */
	UNKNOWN_REQUEST(1001),
	/** Will be thrown when an invalid http request has been sent to the cloud */
	INVALID_REQUEST(1400),
	/** Will be thrown when an invalid authorization request has been sent to the
	 * cloud */
	INVALID_AUTHORIZATION(1401),
	/** Will be thrown if the user tries to perform a unpermitted operation
	 * while being locked */
	INVALID_PIN(1402),

	INTERNAL_ERROR(1500),

	/** Will be thrown when an unknown ac id has been send to the cloud */
	UNKNOWN_HOME(2001),
	/** Will be thrown when there is already a PendingDeviceInclusionProcess. */
	PENDING_DEVICE_INCLUSION_PROCESS(2002),
	UNRECOGNIZED_TIMEZONE(2003),

	/** Will be thrown, when a group is missing and it is required (like in group
	 * create). */
	UNKNOWN_GROUP(3001),
	/** Will be thrown when calling functions from group, which are not available
	 * in a HeatingGroup */
	NOT_HEATING_GROUP(3002),
	/** Will thrown if the user tries to create a group, but the limit of
	 * UserDefined groups is reached. */
	MAXIMUM_GROUP_LIMIT_REACHED(3003),
	NOT_SWITCHING_GROUP(3004),

	/** Will be thrown, when a device is missing, but it is required (like in
	 * device assign). */
	UNKNOWN_DEVICE(4001),
	/** Will be thrown when a invalid source group is being used. */
	INVALID_ASSIGNMENT_SOURCE(4002),
	/** Will be thrown when a invalid target group is being used. */
	INVALID_ASSIGNMENT_TARGET(4003),
	/** Will be thrown when a invalid/unknown device is being used. */
	INVALID_ASSIGNMENT_DEVICE(4004),
	/** Will be thrown when a the contact of device is locked (means it is pushed
	 * on) */
	ASSIGNMENT_LOCKED(4005),
	/** Will be thrown when the system limit of device is reached. */
	MAXIMUM_GLOBAL_DEVICE_LIMIT_REACHED(4006),
	/** Will be thrown when the system limit of devices in the group is reached. */
	MAXIMUM_GROUP_DEVICE_LIMIT_REACHED(4007),
	/** Will be thrown when the device count of devices is reached. */
	MAXIMUM_GROUP_LIMIT_FOR_DEVICE_TYPE(4008),
	UPDATE_NOT_APPLICABLE(4009),

	/** Will be thrown, when a client is missing, but it is required (like in
	 * client remove). */
	UNKNOWN_CLIENT(5001);

	/**
	 * Codes must stay unique, because parseInt returns the first match.
	 */
	private int value;

	private ErrorCode(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Linear search over values(), which builds a new array on each call. It returns null for an
	 * unknown code, so callers must check the result.
	 */
	public static ErrorCode parseInt(int value) {
		for (ErrorCode code : ErrorCode.values()) {
			if (code.getValue() == value) {
				return code;
			}
		}
		return null;
	}
}
