/*
 * Runs one chip update as a chain of GATT callbacks: start loads the image and connects,
 * connecting starts service discovery, discovery writes the first chunk, and each acknowledged
 * write moves offset on and writes the next. An empty image goes straight to the closing empty
 * write. finished is shared by stop, finish and the callbacks, and it limits onFinish to one post.
 */
package de.eq3.ble.android.api.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import timber.log.Timber;

/**
 * Writes a BLE chip firmware image (a raw firmware file, see FirmwareUpdateUtils) over its own GATT
 * connection to the upgrade service, in chunks of 20 bytes, then an empty write that ends the
 * image. The callback runs on the main thread.
 */
public class OtaUpgrader {

	public interface Callback {

		/**
		 * Posted after each acknowledged data chunk, with offset as the bytes acknowledged and
		 * total as the image length; it is not posted for the closing empty write.
		 */
		void onProgress(int offset, int total);

		/**
		 * @param result 0 on success, otherwise a GATT error status
		 */
		void onFinish(int result);
	}

	private static final int CHUNK_SIZE = 20;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private final int rawResId;
	private final String deviceId;
	private final Callback callback;

	/**
	 * Empty until start has read the image, so getPatchSize returns 0 before that or after a read
	 * failure.
	 */
	private byte[] patch = new byte[0];
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic dataCharacteristic;
	/**
	 * Bytes of the image the device has acknowledged; past the image length once the end was sent.
	 */
	private int offset;
	private boolean finished;

	public OtaUpgrader(Context context, int rawResId, String deviceId, Callback callback) {
		this.context = context;
		this.rawResId = rawResId;
		this.deviceId = deviceId;
		this.callback = callback;
	}

	/**
	 * Reads the image and connects; the transfer goes on in the GATT callbacks.
	 */
	public void start() {
		try {
			ByteArrayOutputStream image = new ByteArrayOutputStream();
			// Lines are joined without separators, so the frame boundaries of the file are lost in
			// the image.
			for (byte[] line : FirmwareUpdateUtils.readFirmwareUpdateFile(context, rawResId)) {
				image.write(line);
			}
			patch = image.toByteArray();
		} catch (IOException e) {
			Timber.tag(OtaUpgrader.class.getSimpleName()).e(e, "Could not read chip image");
			finish(BluetoothGatt.GATT_FAILURE);
			return;
		}
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceId);
		gatt = device.connectGatt(context, false, gattCallback);
	}

	/**
	 * Drops the connection; no callback follows. Safe to call more than once.
	 */
	public void stop() {
		finished = true;
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
	}

	public int getPatchSize() {
		return patch.length;
	}

	private void writeNextChunk() {
		byte[] chunk = Arrays.copyOfRange(patch, offset, Math.min(offset + CHUNK_SIZE, patch.length));
		dataCharacteristic.setValue(chunk);
		// A write the stack does not start gets no onCharacteristicWrite, so the transfer ends
		// here instead of waiting.
		if (!gatt.writeCharacteristic(dataCharacteristic)) {
			finish(BluetoothGatt.GATT_FAILURE);
		}
	}

	/**
	 * Reports the result once.
	 */
	private void finish(final int result) {
		if (!finished) {
			finished = true;
			// Posting keeps onFinish on the main thread, whichever thread called finish.
			handler.post(() -> callback.onFinish(result));
		}
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// Any other state, a later disconnect included, reports GATT_FAILURE, which finish
			// ignores once a result has been reported.
			if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
				gatt.discoverServices();
			} else {
				finish(BluetoothGatt.GATT_FAILURE);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			dataCharacteristic = GattUtils.getCharacteristic(gatt, Constants.UUID_UPGRADE_SERVICE, Constants.UUID_UPGRADE_DATA);
			if (status != BluetoothGatt.GATT_SUCCESS || dataCharacteristic == null) {
				finish(BluetoothGatt.GATT_FAILURE);
			} else {
				writeNextChunk();
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// Acknowledgements arriving after stop or a reported result are dropped, so no further
			// chunk is written.
			if (finished) {
				return;
			}
			if (status != BluetoothGatt.GATT_SUCCESS) {
				finish(status);
			} else if (offset >= patch.length) {
				// The empty write that ends the image was taken.
				finish(BluetoothGatt.GATT_SUCCESS);
			} else {
				// Advances by the length of the value just written, so the short last chunk counts
				// its real size.
				offset += characteristic.getValue().length;
				// Copied to a final local because offset may change again before the posted
				// runnable runs.
				final int progress = offset;
				handler.post(() -> callback.onProgress(progress, patch.length));
				writeNextChunk();
			}
		}
	};
}
