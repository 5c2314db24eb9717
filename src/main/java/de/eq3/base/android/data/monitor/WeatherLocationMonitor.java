/*
 * Reloads the home's weather location whenever WEATHER_LOCATION_CHANGED is broadcast. The id is
 * null, so the loader takes every broadcast of that event.
 */
package de.eq3.base.android.data.monitor;

import android.content.Context;
import android.content.Loader;

import de.eq3.base.android.data.cache.BroadcastEvent;
import de.eq3.base.android.data.model.ClientLocation;

/**
 * This Monitor can be used to update the locale weather location.
 *
 */
public abstract class WeatherLocationMonitor extends
		MonitorCallbacks<ClientLocation> {

	public WeatherLocationMonitor(final Context ctx) {
		super(ctx);
	}

	@Override
	protected Loader<Container<ClientLocation>> getMonitor() {
		return new MonitorLoader<ClientLocation>(ctx, null, BroadcastEvent.WEATHER_LOCATION_CHANGED){

			@Override
			protected ClientLocation loadData(final String receivedId) {
				// A null location is reported through onNotFoundOrDeleted rather than onLoad.
				return getCache().getHome().getLocation();
			}

		};
	}

}
