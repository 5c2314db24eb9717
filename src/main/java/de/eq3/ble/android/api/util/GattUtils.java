/*
 * Looks up a characteristic, or a descriptor on it, by service and characteristic UUID, returning
 * null for a null gatt, a missing service or a missing characteristic, so callers check one result
 * instead of each step.
 */
package de.eq3.ble.android.api.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

public class GattUtils {

	public static BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, UUID serviceUUID, UUID uuid) {
		if (gatt == null) {
			return null;
		}
		BluetoothGattService service = gatt.getService(serviceUUID);
		if (service == null) {
			return null;
		}
		// Null as well if the service lacks this characteristic.
		return service.getCharacteristic(uuid);
	}

	public static BluetoothGattDescriptor getDescriptor(BluetoothGatt gatt, UUID serviceUUID, UUID charUUID,
			UUID descriptor) {
		BluetoothGattCharacteristic characteristic = getCharacteristic(gatt, serviceUUID, charUUID);
		if (characteristic != null) {
			return characteristic.getDescriptor(descriptor);
		}
		return null;
	}
}
