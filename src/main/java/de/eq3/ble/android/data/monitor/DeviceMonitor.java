/*
 * Watches one device in the cache. The loader reloads on each DEVICE_CHANGED broadcast whose ID
 * extra equals deviceID, or on all of them when deviceID is null, and delivers the cached device.
 */
package de.eq3.ble.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import androidx.annotation.Nullable;

import de.eq3.ble.android.data.cache.BroadcastEvent;
import de.eq3.ble.android.data.model.Device;

public abstract class DeviceMonitor<D extends Device> extends MonitorCallbacks<D> {

    private String deviceID;

    public DeviceMonitor(Context ctx, String deviceID) {
        super(ctx);
        this.deviceID = deviceID;
    }

    @Override
    protected Loader<Container<D>> getMonitor() {
        return new MonitorLoader<D>(ctx, deviceID, BroadcastEvent.DEVICE_CHANGED) {
            @Override
            protected D loadData(@Nullable String id) {
                // Looks up by the stored deviceID, not the id argument. The cast to D is
                // unchecked, and a device missing from the cache yields null and so
                // onNotFoundOrDeleted.
                return (D) getCache().getDevice(deviceID);
            }
        };
    }

}
