/*
 * Pairs a loaded value with the Origin that caused the load; MonitorCallbacks treats a null value
 * as not found or deleted.
 */
package de.eq3.ble.android.data.monitor;

import de.eq3.ble.android.data.model.common.Origin;

class Container<DynData> {
    private final DynData data;
    private final Origin     origin;

    public Container(DynData data, Origin origin) {
        this.data = data;
        this.origin = origin;
    }

    public DynData getData() {
        return data;
    }

    public Origin getOrigin() {
        return origin;
    }
}
