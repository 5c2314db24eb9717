/*
 * Drives a firmware update of one device: it picks an update file by device type, registers as the
 * api's firmware listener and sends the image frame by frame, package by package, as device
 * callbacks arrive. performUpdate sends the start command; startTransmission sends the first
 * package, sendNextPackage sends the package after the acknowledged one, sendNextFrame moves to
 * the next frame and restartFrameTransmission resends the current frame from package 0. Each send
 * arms a 20 s frame timeout that reports cancellation if no callback arrives. After updateFinished
 * a 20 s wait for a time request follows; that request leads to success after 5 s, while the wait
 * running out reports failure.
 */
package de.eq3.ble.android.api.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import de.eq3.ble.android.R;
import de.eq3.ble.android.api.BluetoothAPI;
import de.eq3.ble.android.api.IFirmwareUpdateListener;
import de.eq3.ble.android.api.command.SendFirmwareDataCommand;
import de.eq3.ble.android.api.command.StartFirmwareUpdateCommand;

import java.io.IOException;
import java.util.List;

public class FirmwareUpdater implements IFirmwareUpdateListener, Handler.Callback {

	public interface FirmwareUpdateProcessListener {

		void firmwareUpdateProgress(String deviceId, int frameNumber);

		void firmwareUpdateFinished(String deviceId, boolean success);

		void firmwareUpdateCanceled(String deviceId);
	}
	/**
	 * Restarted by every send in sendNextFirmwareData.
	 */
	private static final long FRAME_RESPONSE_TIMEOUT = 20 * 1000;
	private static final long TIMEOUT_REQUEST_TIME_MS = 20 * 1000;
	private static final long DELAY_SEND_TIME_MS = 5 * 1000;

	/**
	 * Message codes told apart only in handleMessage.
	 */
	private static final int TIMEOUT_TYPE = -2020;
	private static final int DELAY_TYPE = -1010;
	private static final int FRAME_TIMEOUT_TYPE = -3030;
	/**
	 * Handler(Callback) binds to the constructing thread's Looper, so the updater must be created
	 * on a thread that has one.
	 */
	private final Handler mHandler = new Handler(this);

	private int firmwareUpdateFrameCounter = 0;
	private int firmwareUpdatePackageCounter = 0;
	/**
	 * Set when a frame's first package goes out and cleared when a package is acknowledged; while
	 * set, repeated frame starts are ignored.
	 */
	private boolean wasFrameStartSend = false;
	/**
	 * Makes finishUpdate report once; performUpdate does not reset it.
	 */
	private boolean wasFinishSend = false;

	private final List<byte[]> firmwareData;
	private final FirmwareUpdateProcessListener listener;
	private final String deviceId;
	private final BluetoothAPI api;

	public FirmwareUpdater(FirmwareUpdateProcessListener listener, Context context, BluetoothAPI api,
			String deviceId) throws IOException {
		this.listener = listener;
		// Both type checks fail for a disconnected device, which then gets the primary file.
		if (api.isDeviceConnectedAndPrimaryType(deviceId)) {
			firmwareData = FirmwareUpdateUtils.readFirmwareUpdateFile(context, R.raw.update);
		} else if (api.isDeviceConnectedAndAlternativeType(deviceId)) {
			firmwareData = FirmwareUpdateUtils.readFirmwareUpdateFile(context, R.raw.update_2);
		} else {
			// Fall back to the primary update file
			firmwareData = FirmwareUpdateUtils.readFirmwareUpdateFile(context, R.raw.update);
		}
		this.api = api;
		this.api.setFirmwareUpdateListener(this);
		this.deviceId = deviceId;
	}

	public int getUpdateSize() {
		// Counts frames, the unit that firmwareUpdateProgress reports.
		return firmwareData.size();
	}

	public void performUpdate() {
		firmwareUpdateFrameCounter = 0;
		firmwareUpdatePackageCounter = 0;
		wasFrameStartSend = false;
		StartFirmwareUpdateCommand command = new StartFirmwareUpdateCommand();
		api.sendCommandToDevice(deviceId, command);
	}

	@Override
	public void startTransmission(String address) {
		if (deviceId.equals(address)) {
			if (!wasFrameStartSend) {
				wasFrameStartSend = true;
				sendNextFirmwareData();
			}
		}
	}

	@Override
	public void sendNextPackage(String address, int packageNumber) {
		if (deviceId.equals(address)) {
			// Only the acknowledgement for the package just sent advances. Example: with the
			// counter at 2, package 2 raises it to 3 and sends from 3 * PACKAGE_SIZE; a repeated
			// ack for 1 is ignored.
			if (packageNumber == firmwareUpdatePackageCounter) {
				mHandler.removeMessages(FRAME_TIMEOUT_TYPE);
				firmwareUpdatePackageCounter++;
				wasFrameStartSend = false;
				sendNextFirmwareData();
			}
		}
	}

	@Override
	public void sendNextFrame(String address) {
		if (deviceId.equals(address)) {
			if (!wasFrameStartSend) {
				mHandler.removeMessages(FRAME_TIMEOUT_TYPE);
				firmwareUpdateFrameCounter++;
				firmwareUpdatePackageCounter = 0;
				wasFrameStartSend = true;
				sendNextFirmwareData();
				// Reported after the increment, so the first report is 1.
				listener.firmwareUpdateProgress(address, firmwareUpdateFrameCounter);
			}
		}
	}

	@Override
	public void restartFrameTransmission(String address) {
		if (deviceId.equals(address)) {
			if (!wasFrameStartSend) {
				mHandler.removeMessages(FRAME_TIMEOUT_TYPE);
				firmwareUpdatePackageCounter = 0;
				wasFrameStartSend = true;
				sendNextFirmwareData();
			}
		}
	}

	@Override
	public void updateFinished(String address) {
		// The frame timeout stops here; from now on only the 20 s request timeout can end the
		// update.
		mHandler.removeMessages(FRAME_TIMEOUT_TYPE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(TIMEOUT_TYPE), TIMEOUT_REQUEST_TIME_MS);
	}

	@Override
	public void timeRequestHandled(String address) {
		// Only this device's time request after updateFinished, while TIMEOUT_TYPE waits, counts.
		if (!wasFinishSend && deviceId.equals(address) && mHandler.hasMessages(TIMEOUT_TYPE)) {
			// Swapping the timeout for the delay turns the outcome into success, reported 5 s
			// later.
			mHandler.removeMessages(TIMEOUT_TYPE);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(DELAY_TYPE), DELAY_SEND_TIME_MS);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case TIMEOUT_TYPE: {
				finishUpdate(false);
				break;
			}
			case DELAY_TYPE: {
				finishUpdate(true);
				break;
			}
			case FRAME_TIMEOUT_TYPE: {
				listener.firmwareUpdateCanceled(deviceId);
				break;
			}
		}
		// Every message counts as handled, including unknown codes.
		return true;
	}

	private void finishUpdate(boolean success) {
		if (!wasFinishSend) {
			listener.firmwareUpdateFinished(deviceId, success);
			// Unregistering stops further device callbacks from reaching this updater.
			api.setFirmwareUpdateListener(null);
			wasFinishSend = true;
		}
	}

	private void sendNextFirmwareData() {
		// Past the last frame nothing is sent, but the frame timeout below is still armed.
		if (firmwareData != null && firmwareData.size() > firmwareUpdateFrameCounter) {
			byte[] data = firmwareData.get(firmwareUpdateFrameCounter);
			// Example: package 3 starts at 3 * PACKAGE_SIZE; once that reaches the frame's length,
			// no command is sent.
			int index = firmwareUpdatePackageCounter * SendFirmwareDataCommand.PACKAGE_SIZE;
			if (index < data.length) {
				SendFirmwareDataCommand command = new SendFirmwareDataCommand(data, index, firmwareUpdatePackageCounter);
				api.sendCommandToDevice(deviceId, command);
			}
		}
		// Armed even when nothing was sent, so a stalled device cancels the update after 20 s.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(FRAME_TIMEOUT_TYPE), FRAME_RESPONSE_TIMEOUT);
	}
}
