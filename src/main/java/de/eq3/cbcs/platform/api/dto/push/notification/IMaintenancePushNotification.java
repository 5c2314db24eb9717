/*
 * Maintenance notification giving from and until values as strings, with a timezone label.
 */
package de.eq3.cbcs.platform.api.dto.push.notification;

import javax.validation.constraints.NotNull;

public interface IMaintenancePushNotification extends IPushNotification {

	@NotNull
	String getFrom();

	@NotNull
	String getUntil();

	@NotNull
	String getTimezoneLabel();

}
