/*
 * Lists push notification kinds, each with a fixed numeric code; the codes run from 1 to 4 in
 * declaration order.
 */
package de.eq3.cbcs.platform.api.dto.push.eventtype;

public enum PushNotificationType {
	LOW_BATTERY(1),
	CLIENT_ADDED(2),
	MAINTENANCE(3),
	GENERIC_TEXT(4);

	private int notificationCode;

	public int getNotificationCode() {
		return this.notificationCode;
	}

	private PushNotificationType(int notificationCode) {
		this.notificationCode = notificationCode;
	}
}
