/*
 * Base activity that gives its fragments the application's general cache and profile cache,
 * reached by casting the host activity to ProfileCacheProvider.
 */
package de.eq3.ble.android.ui.boilerplate;

import de.eq3.ble.android.BLEApplication;
import de.eq3.ble.android.boilerplate.BaseActivity;
import de.eq3.ble.android.data.ProfileCache;
import de.eq3.ble.android.data.ProfileCacheProvider;
import de.eq3.ble.android.data.cache.Cache;

public class BLEActivity extends BaseActivity<BLEApplication> implements ProfileCacheProvider {

    @Override
    public Cache getCache() {
        return getApp().getCache();
    }

    @Override
    public ProfileCache getProfileCache() {
        return getApp().getProfileCache();
    }


}
