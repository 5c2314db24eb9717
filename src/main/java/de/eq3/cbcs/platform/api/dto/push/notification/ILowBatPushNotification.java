/*
 * Low-battery notification naming the affected device by ID and label, plus its group label.
 */
package de.eq3.cbcs.platform.api.dto.push.notification;

import javax.validation.constraints.NotNull;

public interface ILowBatPushNotification extends IPushNotification {

	@NotNull
	String getDeviceID();

	@NotNull
	String getGroupLabel();

	@NotNull
	String getDeviceLabel();

}
