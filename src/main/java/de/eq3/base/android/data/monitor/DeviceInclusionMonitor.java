package de.eq3.base.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import de.eq3.base.android.data.cache.BroadcastEvent;

/**
 * This Monitor will be notified about device inclusion requests and delivers
 * the received device id.
 */
public abstract class DeviceInclusionMonitor extends
		MonitorCallbacks<String> {

	public DeviceInclusionMonitor(final Context ctx) {
		super(ctx);
	}

	@Override
	protected Loader<Container<String>> getMonitor() {
		// A null id lets every inclusion request through. The first load runs before any
		// broadcast, with a null id, so it ends in onNotFoundOrDeleted.
		return new MonitorLoader<String>(ctx, null, BroadcastEvent.DEVICE_INCLUSION_REQUEST){

			@Override
			protected String loadData(final String receivedId) {
				return receivedId;
			}

		};
	}

}
