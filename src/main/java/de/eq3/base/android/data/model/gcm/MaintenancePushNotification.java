/*
 * Push notification payload with a from value, an until value and a timezone label, all kept as
 * raw strings, so any date parsing or time zone handling falls to the caller.
 */
package de.eq3.base.android.data.model.gcm;

import de.eq3.cbcs.platform.api.dto.push.notification.IMaintenancePushNotification;

public class MaintenancePushNotification extends PushNotification implements
		IMaintenancePushNotification {
	@SuppressWarnings("unused")
	private String from;
	@SuppressWarnings("unused")
	private String until;
	@SuppressWarnings("unused")
	private String timezoneLabel;

	@Override
	public String getFrom() {
		return from;
	}

	@Override
	public String getUntil() {
		return until;
	}

	@Override
	public String getTimezoneLabel() {
		return timezoneLabel;
	}

}
