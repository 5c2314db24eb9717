/*
 * Runs queued GATT reads and writes one at a time. Callers add requests and call execute, which
 * starts a chain only if none is running; each finished request must be followed by next(), or a 5
 * s handler timeout calls it. next polls the queue, issues the request and arms the timeout; an
 * empty queue ends the chain. deviceDisconnected advances at once when the in-flight request's
 * device drops.
 */
package de.eq3.ble.android.api.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Queue;

import timber.log.Timber;

public class GattRequestQueue implements Handler.Callback {

	private final static String TAG = GattRequestQueue.class.getSimpleName();
	private static final int TIMEOUT_GATT_REQUEST_MS = 5 * 1000;

	private class GattRequest {

		/**
		 * Compared in next to choose the GATT call.
		 */
		private final static int REQUEST_READ_CHAR = 1;
		private final static int REQUEST_WRITE_CHAR = 2;
		private final static int REQUEST_READ_DESC = 17;
		private final static int REQUEST_WRITE_DESC = 18;

		private final BluetoothGattCharacteristic mCharacteristic;
		private final BluetoothGatt mGatt;
		private final BluetoothGattDescriptor mDescriptor;
		private final int mRequestType;
		/**
		 * The characteristic's value when the request was queued; a write sends this value.
		 */
		private byte[] mValue;

		public GattRequest(int requestType, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			mGatt = gatt;
			mCharacteristic = characteristic;
			// The value is copied at queue time because later calls may change the shared
			// characteristic before this request runs; next restores it before writing.
			mValue = characteristic.getValue();
			mDescriptor = null;
			mRequestType = requestType;
		}

		public GattRequest(int requestType, BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
			mGatt = gatt;
			// No value is kept, so writeDescriptor sends the descriptor's value as it is at
			// dispatch time.
			mDescriptor = descriptor;
			mCharacteristic = null;
			mRequestType = requestType;
		}
	}

	/**
	 * Same number as a code in FirmwareUpdater, but each Handler only sees its own messages.
	 */
	private static final int TIMEOUT_TYPE_GATT_REQUEST = -1010;

	private final Handler mHandler = new Handler(this);

	private final Queue<GattRequest> mRequestQueue = new ArrayDeque<GattRequest>();
	/**
	 * Device of the request in flight, or null when the queue is idle.
	 */
	private String lastDeviceAddress;

	/**
	 * True from execute until next finds the queue empty.
	 */
	private boolean mIsRunning;

	public synchronized void addReadDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
		// Null inputs are logged and dropped, not queued.
		if (gatt == null || descriptor == null) {
			Timber.tag(TAG).d("addReadDescriptor(): invalid data");
			return;
		}
		mRequestQueue.add(new GattRequest(GattRequest.REQUEST_READ_DESC, gatt, descriptor));
	}

	public synchronized void addWriteDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
		if (gatt == null || descriptor == null) {
			Timber.tag(TAG).d("addWriteDescriptor(): invalid data");
			return;
		}
		mRequestQueue.add(new GattRequest(GattRequest.REQUEST_WRITE_DESC, gatt, descriptor));
	}

	public synchronized void addReadCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		if (gatt == null || characteristic == null) {
			Timber.tag(TAG).d("addReadCharacteristic(): invalid data");
			return;
		}
		mRequestQueue.add(new GattRequest(GattRequest.REQUEST_READ_CHAR, gatt, characteristic));
	}

	public synchronized void addWriteCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		if (gatt == null || characteristic == null) {
			Timber.tag(TAG).d("addWriteCharacteristic(): invalid data");
			return;
		}
		mRequestQueue.add(new GattRequest(GattRequest.REQUEST_WRITE_CHAR, gatt, characteristic));
	}

	public synchronized void clear() {
		// Leaves mIsRunning and any pending timeout as they are, so the in-flight request still
		// ends through next.
		mRequestQueue.clear();
	}

	/**
	 * A disconnect of the in-flight device advances the queue at once instead of waiting out the
	 * timeout, skipping the device's other waiting requests.
	 */
	public void deviceDisconnected(String address) {
		// address must not be null; with an idle queue lastDeviceAddress is null and nothing
		// happens.
		if(address.equals(lastDeviceAddress)) {
			next(address);
		}
	}

	public void next() {
		next(null);
	}


	public void next(String address) {
		// Cancelled first so the previous request's timeout cannot advance past the request issued
		// now.
		cancelRequestTimeout();

		GattRequest request;
		// Only the poll holds the lock; the GATT call runs outside it.
		synchronized (this) {
			Timber.tag(TAG).d("next: queue size=" + mRequestQueue.size() + "mIsRunning= " + mIsRunning);
			if ((request = mRequestQueue.poll()) == null) {
				Timber.tag(TAG).d("next: no request()");
				// Clearing the flag lets the next execute start a new chain.
				mIsRunning = false;
				lastDeviceAddress = null;
				return;
			}
		}

		// Requests for the given address are dropped
		boolean skip = false;
		// Skipping stops at the first request for another device. Example: with [A, A, B, A],
		// next(A) drops two A requests, issues B and leaves the last A queued.
		if (request.mGatt.getDevice() != null && address != null && address.equals(request.mGatt.getDevice().getAddress()))
		{
			skip = true;
		}
		if(request.mGatt.getDevice() != null && !skip) {
			lastDeviceAddress = request.mGatt.getDevice().getAddress();
		}

		if(skip) {
			next(address);
		} else {
			if (request.mRequestType == GattRequest.REQUEST_READ_CHAR) {
				// The timeout is armed before the GATT call, so a call that fails to start still
				// advances the queue after 5 s.
				startRequestTimeout(request);
				request.mGatt.readCharacteristic(request.mCharacteristic);
			} else if (request.mRequestType == GattRequest.REQUEST_WRITE_CHAR) {
				startRequestTimeout(request);
				// Restores the value copied at queue time before the write.
				request.mCharacteristic.setValue(request.mValue);
				request.mGatt.writeCharacteristic(request.mCharacteristic);
			} else if (request.mRequestType == GattRequest.REQUEST_READ_DESC) {
				startRequestTimeout(request);
				request.mGatt.readDescriptor(request.mDescriptor);
			} else if (request.mRequestType == GattRequest.REQUEST_WRITE_DESC) {
				startRequestTimeout(request);
				request.mGatt.writeDescriptor(request.mDescriptor);
			}
		}
	}

	private void startRequestTimeout(GattRequest request) {
		mHandler.sendMessageDelayed(mHandler.obtainMessage(TIMEOUT_TYPE_GATT_REQUEST, request),
				TIMEOUT_GATT_REQUEST_MS);
	}

	private void cancelRequestTimeout() {
		mHandler.removeMessages(TIMEOUT_TYPE_GATT_REQUEST);
	}

	public void execute() {
		synchronized (this) {
			Timber.tag(TAG).d("execute: queue size=" + mRequestQueue.size() + "mIsRunning= " + mIsRunning);
			// A second execute while running returns; the running chain picks up newly added
			// requests.
			if (mIsRunning) {
				return;
			}
			mIsRunning = true;
		}
		next();
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == TIMEOUT_TYPE_GATT_REQUEST) {
			// A timeout calls next with no address, so no queued request is skipped.
			next();
		}
		return true;
	}
}
