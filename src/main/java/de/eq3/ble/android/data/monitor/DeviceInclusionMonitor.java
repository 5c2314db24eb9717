/*
 * Reports device inclusion requests. The loader has a null id, so it reacts to every
 * DEVICE_INCLUSION_REQUEST broadcast, and its result is that broadcast's ID extra.
 */
package de.eq3.ble.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import androidx.annotation.Nullable;

import de.eq3.ble.android.data.cache.BroadcastEvent;

public abstract class DeviceInclusionMonitor extends MonitorCallbacks<String> {

    public DeviceInclusionMonitor(Context ctx) {
        super(ctx);
    }

    @Override
    protected Loader<Container<String>> getMonitor() {
        return new MonitorLoader<String>(ctx, null, BroadcastEvent.DEVICE_INCLUSION_REQUEST) {
            @Override
            protected String loadData(@Nullable String id) {
                // Before any broadcast arrives, lastId is still null, so the first load reaches
                // onNotFoundOrDeleted rather than onLoad.
                return id;
            }
        };
    }
}
