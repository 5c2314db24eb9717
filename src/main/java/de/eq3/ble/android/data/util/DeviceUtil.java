/*
 * Maps a DeviceType to a display name: null gives an empty string, HEATING_THERMOSTAT gives its
 * string resource, and every other type gives the literal "unknown type".
 */
package de.eq3.ble.android.data.util;

import android.content.Context;
import android.content.res.Resources;

import de.eq3.ble.android.R;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;

public abstract class DeviceUtil {

	public static String getDeviceTypeName(Context ctx, DeviceType deviceType) {
		if (deviceType == null) {
			return "";
		}
		Resources res = ctx.getResources();
		// Zero marks that no resource was chosen for the type.
		int stringId = 0;
		switch (deviceType) {
		case HEATING_THERMOSTAT:
			stringId = R.string.HEATING_THERMOSTAT;
			break;
		default:
			break;
		}
		return stringId == 0 ? "unknown type" : res.getString(stringId);
	}

}
