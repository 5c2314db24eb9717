/*
 * Sends cache change events as local broadcasts, each an intent for a BroadcastEvent carrying the
 * origin and, when given, an id. Between beginWithholdingNotifications and
 * fireWithheldNotifications, events are collected in a set that drops exact duplicates, and are
 * sent together on firing. The immediate-send flag and the pending set are touched only inside
 * synchronized methods, under this object's monitor.
 */
package de.eq3.ble.android.data.cache;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.eq3.ble.android.data.model.common.Origin;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * Manages notifications of the cache regarding to updated data
 */
public class Notifier {
    public static final String ORIGIN = "origin";
    public static final String ID = "ID";
    private LocalBroadcastManager broadcastManager;
    private boolean sendNotificationsImmediately;

    private Set<Notif> withheldNotifications;

    /**
     * Package-private, so only classes in this package can construct a Notifier; it starts in
     * immediate mode.
     */
    Notifier(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        sendNotificationsImmediately = true;
    }

    public synchronized void notifyDeviceChanged(String deviceId, Origin origin) {
        notifyChange(BroadcastEvent.DEVICE_CHANGED, deviceId, origin);
    }

    public synchronized void notifyGroupChanged(String groupId, Origin origin) {
        notifyChange(BroadcastEvent.GROUP_CHANGED, groupId, origin);
    }

    public synchronized void notifyHomeChanged(Origin origin) {
        notifyChange(BroadcastEvent.HOME_CHANGED, null, origin);
    }

    public synchronized void notifyWeatherLocationChanged(Origin origin) {
        notifyChange(BroadcastEvent.WEATHER_LOCATION_CHANGED, null, origin);
    }

    public synchronized void notifyDeviceInclusionRequestRecevied(String deviceId, Origin origin) {
        notifyChange(BroadcastEvent.DEVICE_INCLUSION_REQUEST, deviceId, origin);
    }

    /**
     * Not synchronized itself; each group goes out through a separate synchronized call, so other
     * events can interleave within a batch.
     */
    public void notifyGroupsChanged(Set<String> groupIds, Origin origin) {
        for (String id : groupIds) {
            notifyGroupChanged(id, origin);
        }
    }

    private void notifyChange(BroadcastEvent event, String id, Origin origin) {
        // A null origin is logged and replaced, so every intent and Notif carries a non-null
        // origin, which Notif.equals relies on.
        if (origin == null) {
            Timber.tag(Notifier.class.getSimpleName()).e("origin is null");
            origin = Origin.UNKOWN;
        }
        if (sendNotificationsImmediately) {
            broadcastManager.sendBroadcast(getIntent(event, id, origin));
        } else {
            // Example: two DEVICE_CHANGED events for d1 with the same origin collapse into one
            // entry; with different origins both are kept.
            withheldNotifications.add(new Notif(event, id, origin));
        }
    }

    synchronized public void beginWithholdingNotifications() {
        withheldNotifications = new HashSet<>();
        sendNotificationsImmediately = false;
    }

    /**
     * Must follow beginWithholdingNotifications, because the set exists only between the two
     * calls. Events go out in set iteration order, not the order they were raised.
     */
    synchronized public void fireWithheldNotifications() {
        sendNotificationsImmediately = true;
        for (Notif notification : withheldNotifications) {
            broadcastManager.sendBroadcast(notification.toIntent());
        }
        withheldNotifications = null;
    }

    private Intent getIntent(BroadcastEvent event, String id, Origin origin) {
        final Intent intent = event.asIntent();
        intent.putExtra(ORIGIN, origin);
        if (id != null) {
            intent.putExtra(ID, id);
        }
        return intent;
    }

    /**
     * An inner class rather than a static one, so toIntent can reuse the outer getIntent.
     */
    private class Notif {
        private final BroadcastEvent event;
        private final String id;
        private final Origin origin;

        private Notif(BroadcastEvent event, String id, Origin origin) {
            this.event = event;
            this.id = id;
            this.origin = origin;
        }

        Intent toIntent() {
            return getIntent(event, id, origin);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Notif notif = (Notif) o;

            if (event != notif.event) return false;
            if (!origin.equals(notif.origin)) return false;
            return id != null ? id.equals(notif.id) : notif.id == null;

        }

        @Override
        public int hashCode() {
            // Origin is left out of the hash but checked in equals, so equal objects still share a
            // hash, and events differing only in origin merely land in the same bucket.
            return 31 * event.hashCode() + (id != null ? id.hashCode() : 0);
        }
    }
}
