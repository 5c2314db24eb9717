/*
 * Gives access to the app's shared Cache to code that holds one.
 */
package de.eq3.base.android.data.cache;

public interface CacheProvider {

    public Cache getCache();

}
