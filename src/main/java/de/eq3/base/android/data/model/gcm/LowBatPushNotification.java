/*
 * Push notification payload that identifies one device by ID and label, plus a group label, all
 * strings exposed only through getters; each getter returns null until its field is filled.
 */
package de.eq3.base.android.data.model.gcm;

import de.eq3.cbcs.platform.api.dto.push.notification.ILowBatPushNotification;

public class LowBatPushNotification extends PushNotification implements
		ILowBatPushNotification {

	@SuppressWarnings("unused")
	private String deviceID;
	@SuppressWarnings("unused")
	private String deviceLabel;
	@SuppressWarnings("unused")
	private String groupLabel;

	@Override
	public String getDeviceID() {
		return deviceID;
	}

	@Override
	public String getDeviceLabel() {
		return deviceLabel;
	}

	@Override
	public String getGroupLabel() {
		return groupLabel;
	}

}
