/*
 * Reloads the home from the cache on every HOME_CHANGED broadcast. The loader is given a null id,
 * so every such broadcast passes its filter whatever ID it carries. A null home goes to
 * onNotFoundOrDeleted.
 */
package de.eq3.base.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import de.eq3.base.android.data.cache.BroadcastEvent;
import de.eq3.base.android.data.model.Home;

/**
 * Provides callbacks when the home changed or deleted.
 *
 */
public abstract class HomeMonitor extends MonitorCallbacks<Home> {

	public HomeMonitor(final Context ctx) {
		super(ctx);
	}

	@Override
	protected Loader<Container<Home>> getMonitor() {
		return new MonitorLoader<Home>(ctx, null, BroadcastEvent.HOME_CHANGED){

			@Override
			protected Home loadData(final String receivedId) {
				return getCache().getHome();
			}

		};
	}

}
