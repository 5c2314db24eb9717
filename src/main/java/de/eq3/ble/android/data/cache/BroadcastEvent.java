package de.eq3.ble.android.data.cache;

import android.content.Intent;
import android.content.IntentFilter;

/**
 *         <p>
 *         Events about changes to a data structure, broadcast via
 *         the LocalBroadcastManager
 *         </p>
 *         <p>
 *         - DEVICE_CHANGED
 *         A device was added/updated/deleted.
 *         - GROUP_CHANGED
 *         A group was added/updated/deleted.
 *         - HOME_CHANGED
 *         The home state was updated
 *         </p>
 */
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

  /**
   * Compares only the action. Extras are not checked, and an intent without an action never
   * matches.
   */
  public boolean matches(Intent intent) {
    return getAction().equals(intent.getAction());
  }

  public IntentFilter asFilter() {
    return new IntentFilter(getAction());
  }

  /**
   * The action is the class name, "#" and the constant, for example
   * "de.eq3.ble.android.data.cache.BroadcastEvent#DEVICE_CHANGED". Renaming a constant changes its
   * action.
   */
  private String getAction() {
    return BroadcastEvent.class.getCanonicalName() + "#" + this.toString();
  }
}
