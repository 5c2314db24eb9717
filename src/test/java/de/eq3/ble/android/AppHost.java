/*
 * Drives the Android side around the app in Robolectric tests. It reaches the running
 * BLEApplication, seeds the cache by writing the file that its load reads, and switches the
 * location providers. It also launches the launcher activity and answers that activity's
 * Bluetooth, permission and location-settings requests. launch comes before agree, because agree
 * reads the requests that the started activity has left on its shadow.
 */
package de.eq3.ble.android;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.provider.Settings;

import de.eq3.ble.android.data.JsonSingleton;
import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.model.Container;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part around the app under Robolectric: starts the launcher activity as the manifest
 * declares it, and answers what the app asks of the system as a user who agrees.
 */
public final class AppHost {

    public static BLEApplication app() {
        // Robolectric creates the manifest's application class, and the cast fails if that class
        // is not BLEApplication.
        return (BLEApplication) RuntimeEnvironment.getApplication();
    }

    /** Writes container.json with the app's own mapper and has the app's cache read it again. */
    public static void loadContainer(Container container) throws Exception {
        // Mode 0 is Context.MODE_PRIVATE. The file goes into the app's own data directory before
        // the cache is told to load.
        JsonSingleton.JACKSON.writeValue(new File(app().getDir("data", 0), "container.json"), container);
        // load is private, so it is called by reflection. If that method is renamed,
        // getDeclaredMethod throws NoSuchMethodException.
        Method load = Cache.class.getDeclaredMethod("load");
        load.setAccessible(true);
        load.invoke(app().getCache());
    }

    public static void setLocationOn(boolean on) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Both the GPS and the network provider are switched, so a check of either one sees the
        // same setting.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** Starts the activity that the manifest declares as launcher. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // resolveActivity returns null when the package declares no launcher activity, and the
        // next line then throws a NullPointerException.
        ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(launcher, main).setup();
    }

    /**
     * Answers the enable-Bluetooth request, the location permission request and the location
     * settings screen as a user who agrees, until the activity asks nothing more.
     */
    public static void agree(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // The shadow keeps returning the same last permission request, so the request answered
        // last is remembered and compared by identity. Without that, the loop would grant the same
        // request forever.
        ShadowActivity.PermissionsRequest answered = null;
        while (true) {
            // Peeking first tells an empty queue apart from a pending start, and
            // getNextStartedActivityForResult then removes the intent, so each start is answered
            // once.
            Intent started = shadow.peekNextStartedActivityForResult() == null ? null : shadow.getNextStartedActivityForResult().intent;
            if (started != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(started.getAction())) {
                // The adapter is switched on before RESULT_OK arrives, so the app's check after
                // the result finds Bluetooth enabled.
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
                shadow.receiveResult(started, Activity.RESULT_OK, null);
            } else if (started != null && Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(started.getAction())) {
                setLocationOn(true);
                shadow.receiveResult(started, Activity.RESULT_OK, null);
            } else if (shadow.getLastRequestedPermission() != null && shadow.getLastRequestedPermission() != answered) {
                ShadowActivity.PermissionsRequest request = answered = shadow.getLastRequestedPermission();
                // granting fine location grants coarse location too
                shadowOf(app()).grantPermissions(request.requestedPermissions);
                shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // Every requested permission is reported granted, in the order requested, through
                // the activity's own callback.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            } else {
                // The loop ends only when no start for a result is queued and no new permission
                // request has appeared.
                return;
            }
            // Idling lets the activity react to the answer and perhaps issue its next request
            // before the loop checks again.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
