/*
 * Watches the weather location of the cached home. The loader's id is null, so every
 * WEATHER_LOCATION_CHANGED broadcast triggers a reload, and the result is the home's current
 * location.
 */
package de.eq3.ble.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import androidx.annotation.Nullable;

import de.eq3.ble.android.data.cache.BroadcastEvent;
import de.eq3.ble.android.data.model.ClientLocation;

public abstract class WeatherLocationMonitor extends MonitorCallbacks<ClientLocation> {

    public WeatherLocationMonitor(Context ctx) {
        super(ctx);
    }

    @Override
    protected Loader<Container<ClientLocation>> getMonitor() {
        return new MonitorLoader<ClientLocation>(ctx, null, BroadcastEvent.WEATHER_LOCATION_CHANGED) {
            @Override
            protected ClientLocation loadData(@Nullable String id) {
                // The location is read from the home each time, so the result reflects the cache
                // at load time.
                return getCache().getHome().getLocation();
            }
        };
    }
}
