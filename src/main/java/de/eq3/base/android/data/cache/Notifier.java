/*
 * Turns cache changes into local broadcasts whose action comes from BroadcastEvent, with an origin
 * extra and an optional ID extra. Normally each change is broadcast at once. Between
 * beginWithholdingNotifications and fireWithheldNotifications, changes are collected in a set
 * instead, so repeated changes to the same item are sent once when fired. The public notify
 * methods are synchronized on this instance, so the flag and the set are changed under one
 * monitor.
 */
package de.eq3.base.android.data.cache;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import de.eq3.base.android.data.model.common.Origin;

import java.util.HashSet;
import java.util.Set;

public class Notifier {
	
	public static final String ID = "ID";
	public static final String ORIGIN = "origin";
	
	private LocalBroadcastManager broadcastManager;
	/**
	 * Starts true. When false, notifyChange adds to withheldNotifications, which is only non-null
	 * between begin and fire.
	 */
	private boolean sendNotificationsImmediately;
	/**
	 * A HashSet, so duplicates by event and ID (as Notif.equals checks them) are kept only once.
	 */
	private Set<Notif> withheldNotifications;
	
	Notifier(Context ctx) {
        broadcastManager = LocalBroadcastManager.getInstance(ctx);
        sendNotificationsImmediately = true;
	}
	
	// ## notify api ## //
	
	public synchronized void notifyDeviceChanged(String deviceID, Origin origin) {
		notifyChange(BroadcastEvent.DEVICE_CHANGED, deviceID, origin);
	}
	
	public synchronized void notifyGroupChanged(String groupID, Origin origin) {
		notifyChange(BroadcastEvent.GROUP_CHANGED, groupID, origin);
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
     * Not synchronized itself, but each notifyGroupChanged call is. Another thread's notification
     * can interleave between groups.
     */
    public void notifyGroupsChanged(Set<String> groups, Origin origin) {
	    for(String groupId : groups) {
	        notifyGroupChanged(groupId, origin);
	    }
    }
	
	private void notifyChange(BroadcastEvent event, String id, Origin origin) {
        // A null origin is logged and replaced, so every broadcast carries an origin extra.
        if (origin == null) {
            Log.e(getClass().getSimpleName(), "origin is null");
            origin = Origin.UNKOWN;
        }

        if (sendNotificationsImmediately) {
            broadcastManager.sendBroadcast(getIntent(event, id, origin));
        } else {
            withheldNotifications.add(new Notif(event, id, origin));
        }
	}
	
	// ## withhold api ## //
	
	public synchronized void beginWithholdingNotifications() {
		// Each begin starts a fresh set, so changes withheld before an earlier begin and not yet
		// fired are dropped.
		withheldNotifications = new HashSet<Notif>();
		sendNotificationsImmediately = false;
	}
	
	/**
	 * The flag is reset before sending. Fire must follow begin, or the set is null.
	 */
	public synchronized void fireWithheldNotifications() {
		sendNotificationsImmediately = true;
		for (Notif notification : withheldNotifications) {
			broadcastManager.sendBroadcast(notification.toIntent());
		}
		// Cleared to null, so a later begin is needed before withholding again.
		withheldNotifications = null;
	}
	
	// ## priv api ## //
	
	private Intent getIntent(BroadcastEvent event, String id, Origin origin) {
		Intent intent = event.asIntent();
		intent.putExtra(ORIGIN, origin);
		// Home and weather events pass no ID, so their intents carry only the origin extra.
		if (id != null) intent.putExtra(ID, id);
		return intent;
	}
	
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
			return Notifier.this.getIntent(event, id, origin);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			Notif notif = (Notif) o;

			if (event != notif.event) return false;
			// Origin takes part in equality, so the same event and ID from two origins are both
			// kept.
			if (!origin.equals(notif.origin)) return false;
			if (id != null ? !id.equals(notif.id) : notif.id != null) return false;

			return true;
		}

		@Override
		public int hashCode() {
			// Origin is left out of the hash. Equal Notifs still hash the same, because they share
			// event and ID.
			int result = event.hashCode();
			result = 31 * result + (id != null ? id.hashCode() : 0);
			return result;
		}
	}
}
