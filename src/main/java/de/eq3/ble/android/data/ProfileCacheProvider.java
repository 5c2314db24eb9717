/*
 * Gives access to a ProfileCache instance through a single getter.
 */
package de.eq3.ble.android.data;

public interface ProfileCacheProvider {
	ProfileCache getProfileCache();
}
