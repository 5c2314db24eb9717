package de.eq3.base.android.data.monitor;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;

import de.eq3.base.android.data.cache.Cache;
import de.eq3.base.android.data.cache.CacheProvider;
import de.eq3.base.android.data.model.common.Origin;

/**
 * Base implementation of {@link LoaderManager.LoaderCallbacks} to reload the
 * data into memory and deliver it to {@link #onLoad(Object, Origin)} together
 * with its origin.
 * <p>
 * {@link #onNotFoundOrDeleted(Origin)} will be fired instead when the loaded
 * data is <code>null</code>.
 * <p>
 * A {@link CacheProvider} is needed to access the cache. If the given
 * <code>Context</code> is also a {@link CacheProvider} it will be used
 * automatically, otherwise it has to be set with
 * {@link #setCacheProvider(CacheProvider)}.
 *
 * @param <DynData>
 */
abstract class MonitorCallbacks<DynData> implements
		LoaderManager.LoaderCallbacks<Container<DynData>>, CacheProvider {

	protected Context ctx;
	private CacheProvider cacheProvider;

	public MonitorCallbacks(final Context ctx) {
		this.ctx = ctx;
		// A Context is used as provider only if it is a CacheProvider. Otherwise setCacheProvider
		// must be called before the first load, or getCache fails.
		if (ctx instanceof CacheProvider)
			this.cacheProvider = (CacheProvider) ctx;
	}

	public void setCacheProvider(final CacheProvider cacheProvider) {
		this.cacheProvider = cacheProvider;
	}

	@Override
	public Cache getCache() {
		return cacheProvider.getCache();
	}

	/**
	 * Called when the monitored data was not found or deleted.
	 *
	 * @param origin
	 */
	public void onNotFoundOrDeleted(final Origin origin) {

	}

	/**
	 * Called to reset the loaded data.
	 */
	public void onReset() {

	}

	/**
	 * Called on notification of new data.
	 *
	 * @param data
	 * @param origin
	 */
	public abstract void onLoad(final DynData data, final Origin origin);

	@Override
	public Loader<Container<DynData>> onCreateLoader(final int id,
			final Bundle args) {
		// The loader id and args are ignored. Each call builds a new loader.
		return getMonitor();
	}

	@Override
	public void onLoadFinished(final Loader<Container<DynData>> loader,
			final Container<DynData> data) {
		// A null result goes to onNotFoundOrDeleted with its origin and never to onLoad. The
		// container itself is assumed non-null.
		if (data.getData() == null) {
			onNotFoundOrDeleted(data.getOrigin());
		} else {
			onLoad(data.getData(), data.getOrigin());
		}
	}

	@Override
	public void onLoaderReset(final Loader<Container<DynData>> loader) {
		onReset();
	}

	/**
	 * Needs to be implemented to get the inner monitor which will be used to
	 * provide the updates.
	 */
	protected abstract Loader<Container<DynData>> getMonitor();

}
