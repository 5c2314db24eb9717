/*
 * Watches one meta group through the same GROUP_CHANGED event that group monitors use. The loader
 * filters by metaGroupId, reloads through getMetaGroup, and reports null as not found or deleted.
 */
package de.eq3.base.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import de.eq3.base.android.data.cache.BroadcastEvent;
import de.eq3.base.android.data.model.groups.MetaGroup;

/**
 * Provides callbacks when the chosen meta group changed or deleted.
 *
 */
public abstract class MetaGroupMonitor extends
		MonitorCallbacks<MetaGroup> {

	private String metaGroupId;

	public MetaGroupMonitor(final Context ctx, final String metaGroupId) {
		super(ctx);
		this.metaGroupId = metaGroupId;
	}

	@Override
	protected Loader<Container<MetaGroup>> getMonitor() {
		// The id filter keeps changes to other groups from triggering a reload.
		return new MonitorLoader<MetaGroup>(ctx, metaGroupId, BroadcastEvent.GROUP_CHANGED){

			@Override
			protected MetaGroup loadData(final String receivedId) {
				return getCache().getMetaGroup(metaGroupId);
			}

		};
	}

}
