/*
 * Connection stages of a device, from disconnected to established.
 */
package de.eq3.ble.android.api.util;

public enum DeviceConnectionState {
	DISCONNECTED,
	CONNECTING_REQUESTED,
	CONNECTING,
	DISCOVER_SERVICES,
	CONNECTION_ESTABLISHED
}
