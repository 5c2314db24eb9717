/*
 * Generic text notification whose text comes as a required map of string keys to strings.
 */
package de.eq3.cbcs.platform.api.dto.push.notification;

import java.util.Map;

import javax.validation.constraints.NotNull;

public interface IGenericTextPushNotification extends IPushNotification {

	@NotNull
	Map<String, String> getI8NTextMap();

}
