/*
 * Push notification that carries text as a string-to-string map; the getter returns the field
 * itself, so changes to the returned map affect this object.
 */
package de.eq3.base.android.data.model.gcm;

import com.fasterxml.jackson.annotation.JsonUnwrapped;

import de.eq3.cbcs.platform.api.dto.push.notification.IGenericTextPushNotification;

import java.util.Map;

public class GenericTextPushNotification extends PushNotification implements
		IGenericTextPushNotification {
	@SuppressWarnings("unused")
	@JsonUnwrapped
	private Map<String, String> i8NTextMap;

	@Override
	public Map<String, String> getI8NTextMap() {
		return i8NTextMap;
	}

}
