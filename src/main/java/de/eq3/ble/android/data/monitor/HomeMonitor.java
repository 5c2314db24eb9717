/*
 * Watches the cached home. The loader's id is null, so every HOME_CHANGED broadcast triggers a
 * reload, whatever ID it carries.
 */
package de.eq3.ble.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import androidx.annotation.Nullable;

import de.eq3.ble.android.data.cache.BroadcastEvent;
import de.eq3.ble.android.data.model.Home;

public abstract class HomeMonitor extends MonitorCallbacks<Home> {

    public HomeMonitor(Context ctx) {
        super(ctx);
    }

    @Override
    protected Loader<Container<Home>> getMonitor() {
        return new MonitorLoader<Home>(ctx, null, BroadcastEvent.HOME_CHANGED) {
            @Override
            protected Home loadData(@Nullable String id) {
                // getCache resolves to the enclosing monitor's provider and runs on the loader's
                // background thread.
                return getCache().getHome();
            }
        };
    }
}
