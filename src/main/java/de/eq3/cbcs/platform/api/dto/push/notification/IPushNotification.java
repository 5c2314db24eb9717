/*
 * Base for all push notifications; getNotificationType tells receivers which kind they hold.
 */
package de.eq3.cbcs.platform.api.dto.push.notification;

import de.eq3.cbcs.platform.api.dto.push.eventtype.PushNotificationType;

import javax.validation.constraints.NotNull;

public interface IPushNotification {

	@NotNull
	PushNotificationType getNotificationType();
}
