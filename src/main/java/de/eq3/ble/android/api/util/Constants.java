/*
 * UUIDs the BLE code looks up on the device: the TRV service with its control and notification
 * characteristics, the standard client characteristic configuration descriptor, and the upgrade
 * service with its app-info and data characteristics.
 */
package de.eq3.ble.android.api.util;

import java.util.UUID;

public class Constants {

	public static final UUID TRV_SERVICE_UUID = UUID.fromString("3e135142-654f-9090-134a-a6ff5bb77046");
	public static final UUID TRV_CHARACTERISTIC_CONTROL_UUID = UUID.fromString("3fa4585a-ce4a-3bad-db4b-b8df8179ea09");
	public static final UUID TRV_CHARACTERISTIC_NOTIFICATION_UUID =
			UUID.fromString("d0e8434d-cd29-0996-af41-6c90f4e0eb2a");

	/**
	 * Standard 0x2902 descriptor; reading it makes BLEGattCallback enable TRV notifications.
	 */
	public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	public static final UUID UUID_UPGRADE_SERVICE = UUID.fromString("9e5d1e47-5c13-43a0-8635-82ad38a1386f");
	/**
	 * A read of at least 4 bytes yields firmware bytes at indexes 2 and 3.
	 */
	public static final UUID UUID_UPGRADE_APP_INFO = UUID.fromString("347f7608-2e2d-47eb-913b-75d4edc4de3b");
	/**
	 * Takes the chip image of an OTA upgrade chunk by chunk; an empty write ends the image.
	 */
	public static final UUID UUID_UPGRADE_DATA = UUID.fromString("0e6b2abd-a9cc-45d2-8803-7a91404c5070");


}
