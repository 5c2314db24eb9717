package de.eq3.ble.android.data.monitor;

import android.content.AsyncTaskLoader;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.eq3.ble.android.data.cache.BroadcastEvent;
import de.eq3.ble.android.data.model.common.Origin;

/**
 * Loads data in the background and reloads it whenever a matching local broadcast of the given
 * event arrives. A null id accepts broadcasts of that event for any ID.
 */
abstract class MonitorLoader<DynData> extends AsyncTaskLoader<Container<DynData>> {

    private final BroadcastEvent event;
    private Container<DynData> data;
    private String id;

    private BroadcastReceiver receiver;

    private String lastId;
    private Origin lastOrigin;

    public MonitorLoader(Context ctx, String id, BroadcastEvent event) {
        super(ctx);
        this.id = id;
        this.event = event;
    }

    @Override
    public Container<DynData> loadInBackground() {
        // The origin is cloned so this container keeps its own copy while later broadcasts replace
        // lastOrigin. clone returns Object, hence the cast.
        data = new Container<>(loadData(lastId), (Origin) lastOrigin.clone());
        return data;
    }

    /**
     * Receives the ID from the last matching broadcast, which is null before any broadcast.
     * Implementations may instead use their own stored id.
     */
    protected abstract DynData loadData(String id);

    @Override
    public void deliverResult(Container<DynData> data) {
        if (isReset()) {
            // the loader has been reset; ignore the result
            return;
        }

        this.data = data;

        if (isStarted()) {
            // this is the active result of the loader, forward it to the client
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        // Hands back the cached result at once, so a restarted client sees data before any reload.
        if (data != null) {
            deliverResult(data);
        }

        // Any load started from here reports MONITOR as its origin. This includes a load triggered
        // by a broadcast that arrived while the loader was stopped.
        lastOrigin = Origin.MONITOR;
        // Register only once per loader lifetime. onReset unregisters it and clears the field.
        if (receiver == null) {
            receiver =  new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String id = intent.getStringExtra("ID");

                    if (MonitorLoader.this.id == null || MonitorLoader.this.id.equals(id)) {
                        // Origin and ID are stored before onContentChanged. That call may start
                        // loadInBackground, which reads them.
                        lastOrigin = intent.getParcelableExtra("origin");
                        lastId = id;
                        onContentChanged();
                    }
                }
            };
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, event.asFilter());
        }

        if (takeContentChanged() || data == null) {
            // If something has changed or we have no data, kick off a load
            // Otherwise the loader has not changed,
            // so just keep delivering the latest data
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // The loader is in a stopped state,
        // so cancel any running load
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Ensure the loader has been stopped
        onStopLoading();

        // At this point we can release the resources associated with 'data'
        if (data != null) {
            data = null;
        }

        // The Loader is being reset, so we should stop monitoring for
        // changes
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }

        // Back to the initial state, so a reused loader starts as if new.
        lastOrigin = Origin.MONITOR;
        lastId = null;
    }
}
