/*
 * Gives access to a Cache instance through a single getter.
 */
package de.eq3.ble.android.data.cache;

public interface CacheProvider {
  Cache getCache();
}
