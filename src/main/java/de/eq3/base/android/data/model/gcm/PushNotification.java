/*
 * Base for push notification payloads: holds the type every subclass shares and parses a JSON
 * message into an instance through the shared Jackson mapper.
 */
package de.eq3.base.android.data.model.gcm;

import de.eq3.base.android.data.JsonSingleton;
import de.eq3.cbcs.platform.api.dto.push.eventtype.PushNotificationType;
import de.eq3.cbcs.platform.api.dto.push.notification.IPushNotification;

import java.io.IOException;

public abstract class PushNotification implements IPushNotification {
	PushNotificationType notificationType;

    @Override
	public PushNotificationType getNotificationType() {
		return notificationType;
	}

	/**
	 * Parse errors, and an abstract target type that Jackson cannot resolve to a subclass, surface
	 * as IOException.
	 */
	public static PushNotification createFromMessage(String message)
			throws IOException {
		return JsonSingleton.JACKSON.readValue(message, PushNotification.class);
	}

}
