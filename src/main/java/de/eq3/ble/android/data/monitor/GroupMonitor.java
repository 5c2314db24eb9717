/*
 * Watches one group in the cache. The loader reloads on each GROUP_CHANGED broadcast whose ID
 * extra equals groupID, or on all of them when groupID is null, and delivers the cached group.
 */
package de.eq3.ble.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import androidx.annotation.Nullable;

import de.eq3.ble.android.data.cache.BroadcastEvent;
import de.eq3.ble.android.data.model.Group;

public abstract class GroupMonitor<G extends Group> extends MonitorCallbacks<G> {

    private String groupID;

    public GroupMonitor(Context ctx, String groupID) {
        super(ctx);
        this.groupID = groupID;
    }

    @Override
    protected Loader<Container<G>> getMonitor() {
        return new MonitorLoader<G>(ctx, groupID, BroadcastEvent.GROUP_CHANGED) {
            @Override
            protected G loadData(@Nullable String id) {
                // Looks up by groupID, not the id argument. The cast to G is unchecked, and a
                // missing group gives null and so onNotFoundOrDeleted.
                return (G) getCache().getGroup(groupID);
            }
        };
    }

}
