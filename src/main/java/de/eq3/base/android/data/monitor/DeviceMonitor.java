/*
 * Watches one device. The loader reacts to DEVICE_CHANGED broadcasts whose "ID" extra equals
 * deviceID and reloads the device from the cache in the background. A null result goes to
 * onNotFoundOrDeleted; otherwise it goes to onLoad.
 */
package de.eq3.base.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import de.eq3.base.android.data.cache.BroadcastEvent;
import de.eq3.base.android.data.model.Device;

/**
 * Provides callbacks when the chosen device changed or deleted.
 *
 */
public abstract class DeviceMonitor<D extends Device> extends
		MonitorCallbacks<D> {

	private String deviceID;

	public DeviceMonitor(final Context ctx, final String deviceID) {
		super(ctx);
		this.deviceID = deviceID;
	}

	@Override
	protected Loader<Container<D>> getMonitor() {
		return new MonitorLoader<D>(ctx, deviceID, BroadcastEvent.DEVICE_CHANGED){

			@SuppressWarnings("unchecked")
			@Override
			protected D loadData(final String receivedId) {
				// The cast is unchecked, so a D that does not match the cached device type fails
				// only where the value is used.
				return (D) getCache().getDevice(deviceID);
			}

		};
	}

}
