package de.eq3.base.android.data.monitor;

import android.content.AsyncTaskLoader;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import de.eq3.base.android.data.cache.BroadcastEvent;
import de.eq3.base.android.data.model.common.Origin;

/**
 * Reloads the data into memory when the cache notifies about changing.
 *
 * <p>
 * This loader listens for the local broadcast of the given
 * {@link BroadcastEvent} and reloads the data together with the
 * {@link Origin} of the change.
 *
 * @param <DynData>
 */
abstract class MonitorLoader<DynData> extends
		AsyncTaskLoader<Container<DynData>> {

	private Container<DynData> data;

	/**  ID of the Object to observe. */
	private String id;

	/** The event indicates the Type to observe. */
	private final BroadcastEvent event;

	/** Origin of the last change. */
	private Origin lastOrigin;

	/** Changed ID of the last change. */
	private String lastId;

	private BroadcastReceiver receiver;

	public MonitorLoader(final Context context, final String id,
			final BroadcastEvent event) {
		super(context);
		this.id = id;
		this.event = event;
	}

	@Override
	public Container<DynData> loadInBackground() {
		// Broadcasts can replace lastOrigin while this runs in the background, so a copy is taken.
		// lastOrigin must be non-null here.
		this.data = new Container<DynData>(loadData(lastId),
				(Origin) lastOrigin.clone());
		return this.data;
	}

	@Override
	public void deliverResult(final Container<DynData> data) {
		if (isReset()) {
			return;
		}

		// Kept so that onStartLoading can deliver it again without reloading.
		this.data = data;

		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		if (this.data != null) {
			deliverResult(this.data);
		}

		// Loads started here report Origin.MONITOR. This also replaces the origin of a change
		// received while stopped.
		this.lastOrigin = Origin.MONITOR;

		// Registered once until onReset, which unregisters it.
		if (this.receiver == null) {
			this.receiver = new BroadcastReceiver() {

				@Override
				public void onReceive(final Context context,
						final Intent intent) {

					// The broadcast carries the changed object's ID under "ID" and its Origin
					// under "origin".
					String receivedId = intent.getStringExtra("ID");

					// Id = null -> no observed id
					if (MonitorLoader.this.id == null
							|| MonitorLoader.this.id.equals(receivedId)) {
						lastOrigin = intent
								.getParcelableExtra("origin");
						lastId = receivedId;
						// Reloads now if started. Otherwise the change is flagged for
						// takeContentChanged on the next start.
						onContentChanged();
					}

				}
			};

			LocalBroadcastManager.getInstance(getContext()).registerReceiver(
					this.receiver, this.event.asFilter());
		}

		if (takeContentChanged() || this.data == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

	@Override
	protected void onReset() {
		// Ensure the loader is stopped
		onStopLoading();

		if (this.data != null) {
			this.data = null;
		}

		if (this.receiver != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
					this.receiver);
			this.receiver = null;
		}

		// Returns to the state of a fresh loader, so the next start loads with Origin.MONITOR.
		lastOrigin = Origin.MONITOR;
		lastId = null;

	}

	/**
	 * Needs to be implemented fetch the data into memory.
	 */
	protected abstract DynData loadData(final String receivedId);

}
