/*
 * Gives each cache event its own broadcast action string and builds matching Intents and
 * IntentFilters from it. This lets senders and receivers agree on the action without sharing
 * string constants.
 */
package de.eq3.base.android.data.cache;

import android.content.Intent;
import android.content.IntentFilter;

public enum BroadcastEvent {

    SOCKET_CONNECTED,
    SOCKET_DISCONNECTED,
    DEVICE_CHANGED,
    GROUP_CHANGED,
    HOME_CHANGED,
    DEVICE_INCLUSION_REQUEST,
    WEATHER_LOCATION_CHANGED,
    AUTHTOKEN_INVALID;

    public Intent asIntent() {
        return new Intent(getAction());
    }

    public boolean matches(Intent intent) {
        // Compares only the action, and ignores extras such as the ID and origin that Notifier
        // adds.
        return getAction().equals(intent.getAction());
    }

    public IntentFilter asFilter() {
        return new IntentFilter(getAction());
    }

    /**
     * Builds the action from the enum's canonical name, "#" and the constant name, for example
     * "de.eq3.base.android.data.cache.BroadcastEvent#DEVICE_CHANGED".
     */
    private String getAction() {
        return getClass().getCanonicalName() + "#" + toString();
    }

}
