package de.eq3.ble.android.api.util;

/**
 * Helpers for the firmware update and for logging the bytes exchanged with a thermostat.
 */
public class FirmwareUpdateUtils {

	/**
	 * @return the bytes as upper-case hex pairs separated by spaces, "" for null
	 */
	public static String getHexString(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			if (hex.length() > 0) {
				hex.append(' ');
			}
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}
}
