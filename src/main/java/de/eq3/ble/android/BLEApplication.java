/*
 * Creates the app's shared objects once at process start: the device cache, the profile cache, the
 * BluetoothAPI and a single RxBleClient. Other components reach them through the CacheProvider and
 * ProfileCacheProvider getters, getBluetoothAPI, and the static getRxBleClient lookup. onCreate
 * also installs a process-wide RxJava error handler. onTerminate saves the cache and then
 * disconnects devices.
 */
package de.eq3.ble.android;

import android.app.Application;
import android.content.Context;

import butterknife.ButterKnife;

import com.polidea.rxandroidble2.LogOptions;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.exceptions.BleException;

import de.eq3.ble.android.api.BluetoothAPI;
import de.eq3.ble.android.data.ProfileCache;
import de.eq3.ble.android.data.ProfileCacheProvider;
import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.cache.CacheProvider;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import timber.log.Timber;

public class BLEApplication extends Application implements CacheProvider, ProfileCacheProvider {

    private Cache cache;
    private ProfileCache profileCache;
    private BluetoothAPI bluetoothAPI;
    private RxBleClient rxBleClient;

    @Override public void onCreate() {
        super.onCreate();

        Timber.tag(BLEApplication.class.getSimpleName());

        // Both caches are created before BluetoothAPI, which receives this application in both of
        // its constructor arguments.
        cache = new Cache(this);
        profileCache = new ProfileCache(this);
        bluetoothAPI = new BluetoothAPI(this, this);

        ButterKnife.setDebug(true);

        rxBleClient = RxBleClient.create(this);
        RxBleClient.updateLogOptions(new LogOptions.Builder()
                .setLogLevel(5)
                .setMacAddressLogSetting(2)
                .setUuidsLogSetting(2)
                .setShouldLogAttributeValues(true)
                .build()
        );

        // RxJava 2 error handler: suppress undeliverable BLE errors
        RxJavaPlugins.setErrorHandler(throwable -> {
            // RxJava sends errors here that no subscriber can receive any more, such as a BLE
            // error after its subscription was disposed. An UndeliverableException wrapping a
            // BleException is only logged at verbose level. Any other throwable is rethrown, so it
            // goes on to the thread's uncaught-exception handling.
            if (throwable instanceof UndeliverableException
                    && throwable.getCause() instanceof BleException)
                Timber.v("Suppressed UndeliverableException: %s", throwable.toString());
            else
                throw new RuntimeException("Unexpected Throwable in RxJavaPlugins error handler", throwable);
        });
    }

    /**
     * The context's application context must be this class, otherwise the cast throws
     * ClassCastException. It returns the one client created in onCreate.
     */
    public static RxBleClient getRxBleClient(Context context) {
        BLEApplication application = (BLEApplication) context.getApplicationContext();
        return application.rxBleClient;
    }

    @Override public void onTerminate() {
        // The cache is persisted before devices are disconnected, and both happen before the
        // superclass teardown.
        cache.persist();
        bluetoothAPI.disconnectFromAllDevices(false);

        super.onTerminate();
    }

    @Override public Cache getCache() {
        return cache;
    }

    @Override public ProfileCache getProfileCache() {
        return profileCache;
    }

    public BluetoothAPI getBluetoothAPI() {
        return bluetoothAPI;
    }
}
