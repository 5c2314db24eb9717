/*
 * Adapts the LoaderManager callbacks to the monitors. onCreateLoader asks the subclass for its
 * MonitorLoader, and each finished load is split into onLoad for a value or onNotFoundOrDeleted
 * for null, with the Origin passed along. It is also the CacheProvider that the loaders read from
 * in loadData, which runs on the loader's background thread.
 */
package de.eq3.ble.android.data.monitor;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;

import androidx.annotation.NonNull;

import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.cache.CacheProvider;
import de.eq3.ble.android.data.model.common.Origin;

abstract class MonitorCallbacks<DynData> implements LoaderManager.LoaderCallbacks<Container<DynData>>, CacheProvider {

    protected Context  ctx;
    private CacheProvider cacheProvider;

    public MonitorCallbacks(Context ctx) {
        this.ctx = ctx;
        // The context becomes the provider only if it implements CacheProvider. Otherwise
        // setCacheProvider must be called before the first load, since getCache dereferences the
        // provider.
        if (ctx instanceof CacheProvider) {
            cacheProvider = (CacheProvider) ctx;
        }
    }

    public void setCacheProvider(CacheProvider cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Cache getCache() {
        return cacheProvider.getCache();
    }

    @Override
    public Loader<Container<DynData>> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; each call builds a new loader from the subclass.
        return getMonitor();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Container<DynData>> loader, Container<DynData> container) {
        // A null value covers both a first load with nothing to find and an item removed from the
        // cache.
        if (container.getData() == null) {
            onNotFoundOrDeleted(container.getOrigin());
        }
        else {
            onLoad(container.getData(), container.getOrigin());
        }
    }

    @Override
    public void onLoaderReset(Loader<Container<DynData>> loader) {
        onReset();
    }

    protected abstract Loader<Container<DynData>> getMonitor();

    public void onNotFoundOrDeleted(Origin origin) {

    }

    public abstract void onLoad(DynData data, Origin origin);

    public void onReset() {
    }
}
