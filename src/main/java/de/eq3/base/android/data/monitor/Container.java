/*
 * Immutable pair of loaded data and the Origin of the change that caused the load, passed from
 * MonitorLoader to MonitorCallbacks.
 */
package de.eq3.base.android.data.monitor;

import de.eq3.base.android.data.model.common.Origin;

/**
 *
 * @param <Data> Daten
 */
class Container<Data> {

	private final Data data;
	private final Origin origin;

	public Container(Data data, Origin origin) {
		this.data = data;
		this.origin = origin;
	}

	public Data getData() {
		return data;
	}

	public Origin getOrigin() {
		return origin;
	}
}
