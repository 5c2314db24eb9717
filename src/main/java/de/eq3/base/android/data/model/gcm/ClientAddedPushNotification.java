/*
 * Push notification payload that identifies an added client by its name and ID, both exposed
 * read-only as strings.
 */
package de.eq3.base.android.data.model.gcm;

import de.eq3.cbcs.platform.api.dto.push.notification.IClientAddedPushNotification;

public class ClientAddedPushNotification extends PushNotification implements
		IClientAddedPushNotification {
	@SuppressWarnings("unused")
	private String clientName;
	@SuppressWarnings("unused")
	private String clientID;

	@Override
	public String getClientID() {
		return clientID;
	}

	@Override
	public String getClientName() {
		return clientName;
	}

}
