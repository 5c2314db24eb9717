/*
 * Reads hex firmware files from raw resources, compares the versions a device reports with the
 * ones shipped, and formats bytes as hex for logs; OtaUpgrader joins the frames read here into one
 * chip image.
 */
package de.eq3.ble.android.api.util;

import android.content.Context;

import de.eq3.ble.android.data.model.Device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the firmware update and for logging the bytes exchanged with a thermostat.
 */
public class FirmwareUpdateUtils {

	/**
	 * Major application firmware version that the raw files update and update_2 bring (first byte
	 * of their first frame).
	 */
	private static final int APPLICATION_FIRMWARE_VERSION = 2;
	/**
	 * BLE chip firmware version that the raw files bleupdate and bleupdate_2 bring (their first two
	 * bytes).
	 */
	private static final int BLE_CHIP_FIRMWARE_MAJOR = 4;
	private static final int BLE_CHIP_FIRMWARE_MINOR = 3;

	/**
	 * Reads a firmware file: one frame a line, written as hex bytes separated by spaces. Empty lines
	 * and lines starting with # are skipped.
	 *
	 * @return the frames in file order
	 */
	public static List<byte[]> readFirmwareUpdateFile(Context context, int rawResId) throws IOException {
		List<byte[]> frames = new ArrayList<>();
		// try-with-resources closes the raw resource stream even when a line fails to parse.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(rawResId)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				// Splitting on whitespace runs allows tabs or double spaces between bytes; the
				// trim above keeps leading space from producing an empty first token.
				String[] hex = line.split("\\s+");
				byte[] frame = new byte[hex.length];
				for (int i = 0; i < hex.length; i++) {
					// Example: "a1" is 161 and is stored as -95; a non-hex token throws
					// NumberFormatException, which leaves this method.
					frame[i] = (byte) Integer.parseInt(hex[i], 16);
				}
				frames.add(frame);
			}
		}
		return frames;
	}

	/**
	 * @return true if the shipped application firmware is newer than the given major version
	 */
	public static boolean isApplicationFirmwareAvailable(int currentVersion) {
		// Only the major version counts; a device at 2 or above is never offered the update.
		return currentVersion < APPLICATION_FIRMWARE_VERSION;
	}

	/**
	 * @return true if the shipped BLE chip firmware is newer than the device's; false while the
	 * device or its chip version is unknown
	 */
	public static boolean isBleChipFirmwareAvailable(Device device) {
		if (device == null || device.getBleChipMajorVersion() == null || device.getBleChipMinorVersion() == null) {
			return false;
		}
		int major = device.getBleChipMajorVersion();
		// Major decides first and minor only on a tie: 3.9 and 4.2 give true, 4.3 and 5.0 give
		// false.
		return major < BLE_CHIP_FIRMWARE_MAJOR
				|| (major == BLE_CHIP_FIRMWARE_MAJOR && device.getBleChipMinorVersion() < BLE_CHIP_FIRMWARE_MINOR);
	}

	/**
	 * @return the bytes as upper-case hex pairs separated by spaces, "" for null
	 */
	public static String getHexString(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			// A space goes before every byte but the first, so there is no trailing separator.
			if (hex.length() > 0) {
				hex.append(' ');
			}
			// Masking gives an int in 0..255, so byte -1 prints as FF.
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}
}
