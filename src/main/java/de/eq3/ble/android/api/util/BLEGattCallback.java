/*
 * Forwards each Android GATT callback to one BluetoothAPI, logging the event with the device
 * address and, on connection changes, the bond state. Only the connected and disconnected states
 * reach the api; connecting and disconnecting are only logged. Completed characteristic and
 * descriptor reads and writes end with api.handleRequestFinished, while notifications go to
 * api.updateDeviceState with the raw value. A read of the upgrade app-info characteristic also
 * passes its bytes 2 and 3 to handleChipFirmwareRead.
 */
package de.eq3.ble.android.api.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import de.eq3.ble.android.api.BluetoothAPI;

import timber.log.Timber;

public class BLEGattCallback extends BluetoothGattCallback {

	/**
	 * Receives every event this callback forwards, for whichever device the gatt belongs to.
	 */
	private final BluetoothAPI api;

	public BLEGattCallback(BluetoothAPI api) {
		this.api = api;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		super.onConnectionStateChange(gatt, status, newState);
		String addr = gatt.getDevice().getAddress();
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			Timber.tag(BLEGattCallback.class.getSimpleName()).d("Connected device: " + addr + " BND=" + gatt.getDevice()
					.getBondState());
			// The status is passed on unchanged, so a connect that reports an error status still
			// reaches handleDeviceConnected.
			api.handleDeviceConnected(gatt, addr, status);
		} else if (newState == BluetoothProfile.STATE_CONNECTING) {
			Timber.tag(BLEGattCallback.class.getSimpleName()).d("Connecting device: " + addr + " BND=" + gatt.getDevice()
					.getBondState());
		} else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
			Timber.tag(BLEGattCallback.class.getSimpleName()).d(
					"Disconnecting device: " + addr + " BND=" + gatt.getDevice().getBondState());
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			Timber.tag(BLEGattCallback.class.getSimpleName()).d(
					"Disconnected device: " + addr + " BND=" + gatt.getDevice().getBondState());
			api.handleDeviceDisconnected(gatt, addr, status);
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		super.onServicesDiscovered(gatt, status);
		// Without a gatt or device there is no address to report, so the event is dropped.
		if (gatt != null && gatt.getDevice() != null) {
			String addr = gatt.getDevice().getAddress();
			Timber.tag(BLEGattCallback.class.getSimpleName()).d("Service Discovered device: " + addr);
			api.handleServicesDiscovered(gatt, addr, status);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		super.onCharacteristicRead(gatt, characteristic, status);
		// With no gatt the read is dropped and handleRequestFinished is not called.
		if (gatt == null) {
			Timber.tag(BLEGattCallback.class.getCanonicalName()).e("Gatt missing");
			return;
		}
		if (gatt.getDevice() == null) {
			Timber.tag(BLEGattCallback.class.getSimpleName()).w("Unexpected Response on Characteristic Read");
			Timber.tag(BLEGattCallback.class.getCanonicalName()).w("Device missing");

			// The gatt is closed because no device owns it; this path also returns without
			// handleRequestFinished.
			gatt.close();
			return;
		}

		String addr = gatt.getDevice().getAddress();
		Timber.tag(BLEGattCallback.class.getSimpleName()).d("Characteristic read device: " + gatt.getDevice()
				.getAddress());
		// The length check guards the indexes 2 and 3: a 3-byte value is skipped, while a 4-byte
		// value {a, b, c, d} passes c and d.
		if (characteristic.getUuid().equals(Constants.UUID_UPGRADE_APP_INFO)
				&& characteristic.getValue().length >= 4) {
			api.handleChipFirmwareRead(addr, characteristic.getValue()[2], characteristic.getValue()[3]);
		}
		// Runs whatever the UUID or status, so a failed read still ends the request.
		api.handleRequestFinished();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		super.onCharacteristicWrite(gatt, characteristic, status);
		Timber.tag(BLEGattCallback.class.getSimpleName()).d(
				"Characteristic written device: " + gatt.getDevice().getAddress() + " value=" + FirmwareUpdateUtils
						.getHexString(characteristic.getValue()));

		// The status is not checked, so a failed write ends the request the same way as a
		// successful one.
		api.handleRequestFinished();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		super.onCharacteristicChanged(gatt, characteristic);
		// Notifications are not requests, so no handleRequestFinished follows; the value goes
		// straight to the device state.
		if (characteristic != null) {
			byte[] value = characteristic.getValue();
			String addr = gatt.getDevice().getAddress();
			Timber.tag(BLEGattCallback.class.getSimpleName()).d(
					"Characteristic changed device: " + addr + " value=" + FirmwareUpdateUtils.getHexString(
							value));

			api.updateDeviceState(addr, value);
		}
	}

	@Override
	public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		super.onDescriptorRead(gatt, descriptor, status);
		if (gatt != null) {
			Timber.tag(BLEGattCallback.class.getSimpleName()).d("Description read device: " + gatt.getDevice()
					.getAddress());
			api.handleRequestFinished();
			// Reading the client configuration descriptor turns on local notification delivery for
			// the TRV notification characteristic; setCharacteristicNotification only sets the
			// Android-side flag and writes nothing to the device.
			if (Constants.CLIENT_CONFIG_DESCRIPTOR_UUID.equals(descriptor.getUuid())) {
				gatt.setCharacteristicNotification(
						GattUtils.getCharacteristic(gatt, Constants.TRV_SERVICE_UUID,
								Constants.TRV_CHARACTERISTIC_NOTIFICATION_UUID), true);
			}
		}
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		super.onDescriptorWrite(gatt, descriptor, status);
		Timber.tag(BLEGattCallback.class.getSimpleName()).d("Description written device: " + gatt.getDevice()
				.getAddress());
		// Like writes, the descriptor write ends its request regardless of status.
		api.handleRequestFinished();
	}
}
