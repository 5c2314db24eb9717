/*
 * Watches one group. The loader reacts to GROUP_CHANGED broadcasts whose "ID" extra equals groupID
 * and reloads the group from the cache. A null result goes to onNotFoundOrDeleted; otherwise it
 * goes to onLoad.
 */
package de.eq3.base.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import de.eq3.base.android.data.cache.BroadcastEvent;
import de.eq3.base.android.data.model.Group;

/**
 * Provides callbacks when the chosen group changed or deleted.
 *
 */
public abstract class GroupMonitor<G extends Group> extends
		MonitorCallbacks<G> {

	private String groupID;

	public GroupMonitor(final Context ctx, final String groupID) {
		super(ctx);
		this.groupID = groupID;
	}

	@Override
	protected Loader<Container<G>> getMonitor() {
		return new MonitorLoader<G>(ctx, groupID, BroadcastEvent.GROUP_CHANGED){

			@SuppressWarnings("unchecked")
			@Override
			protected G loadData(final String receivedId) {
				// The cast is unchecked, so a G that does not match the cached group type fails
				// only where the value is used.
				return (G) getCache().getGroup(groupID);
			}

		};
	}

}
