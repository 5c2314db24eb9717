/*
 * Watches one meta group. It listens to GROUP_CHANGED, the same event as GroupMonitor, and reloads
 * only when the broadcast's ID equals metaGroupId, or on every broadcast when metaGroupId is null.
 */
package de.eq3.ble.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import androidx.annotation.Nullable;

import de.eq3.ble.android.data.cache.BroadcastEvent;
import de.eq3.ble.android.data.model.groups.MetaGroup;

public abstract class MetaGroupMonitor extends MonitorCallbacks<MetaGroup> {

    private String metaGroupId;

    public MetaGroupMonitor(Context ctx, String metaGroupId) {
        super(ctx);
        this.metaGroupId = metaGroupId;
    }

    @Override
    protected Loader<Container<MetaGroup>> getMonitor() {
        return new MonitorLoader<MetaGroup>(ctx, metaGroupId, BroadcastEvent.GROUP_CHANGED) {
            @Override
            protected MetaGroup loadData(@Nullable String id) {
                // Looks up by the stored metaGroupId. A meta group missing from the cache yields
                // null and so onNotFoundOrDeleted.
                return getCache().getMetaGroup(metaGroupId);
            }
        };
    }

}
