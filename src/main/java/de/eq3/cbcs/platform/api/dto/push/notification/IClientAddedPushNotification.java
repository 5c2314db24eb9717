/*
 * Client-added notification carrying the new client's ID and name, both required.
 */
package de.eq3.cbcs.platform.api.dto.push.notification;

import javax.validation.constraints.NotNull;

public interface IClientAddedPushNotification extends IPushNotification {

	@NotNull
	String getClientID();

	@NotNull
	String getClientName();

}
