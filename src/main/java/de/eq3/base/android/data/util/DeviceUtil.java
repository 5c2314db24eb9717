/*
 * Static helpers for the device model: resolving a device's meta-group through the cache that a
 * CacheProvider supplies, mapping a DeviceType to a display name, and deciding whether a firmware
 * update must be done by hand. getMetaGroupId only wraps getMetaGroup, so both follow the same
 * lookup rules.
 */
package de.eq3.base.android.data.util;

import android.content.Context;

import de.eq3.base.android.R;
import de.eq3.base.android.data.cache.Cache;
import de.eq3.base.android.data.cache.CacheProvider;
import de.eq3.base.android.data.model.Device;
import de.eq3.base.android.data.model.Home;
import de.eq3.base.android.data.model.groups.MetaGroup;
import de.eq3.cbcs.platform.api.dto.model.IDevice;
import de.eq3.cbcs.platform.api.dto.model.common.DeviceUpdateState;
import de.eq3.cbcs.platform.api.dto.model.common.DeviceUpdateStrategy;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;

import java.util.List;

/**
 * Utility class when working with the device-model.
 *
 */
abstract public class DeviceUtil {

    /**
     * Get the meta-group the a given device belongs to.
     */
    public static MetaGroup getMetaGroup(final CacheProvider cacheProvider, final IDevice dev) {

        final Cache cache = cacheProvider.getCache();
        final List<MetaGroup> metaGroups = cache.getMetaGroups();

        for (final String mgId : dev.getGroups()) {
            // The cached meta-group for this id is located in the meta-group list by equals; an id
            // whose cached object is not in that list gives -1, and the loop moves on to the
            // device's next group id.
            final int idx = metaGroups.indexOf(cache.getMetaGroup(mgId));

            if (idx >= 0) {
                MetaGroup result = null;

                try {
                    result = metaGroups.get(idx);
                }
                catch (final Exception e) {
                }

                // The first of the device's group ids that resolves to a listed meta-group decides
                // the result; later ids are not examined.
                return result;
            }
        }

        // Reached when dev.getGroups() is empty or none of its ids matches an entry of the
        // meta-group list.
        return null; // device does not know its meta-group
    }

    /**
     * Same as getMetaGroup(...), but only return its id or null if no meta group was found.
     */
    public static String getMetaGroupId(final CacheProvider cacheProvider, final IDevice dev) {
        final MetaGroup metaGroup = getMetaGroup(cacheProvider, dev);

        return (metaGroup != null) ? metaGroup.getId() : null;
    }

    public static String getDeviceTypeName(final Context ctx, final DeviceType deviceType) {
        if (deviceType == null) {
            // A null type gives an empty string, not "unknown type".
            return "";
        }

        int resId = 0;
        boolean unexpected = false;

        switch (deviceType) {

            case WALL_MOUNTED_THERMOSTAT:
                resId = R.string.WALL_MOUNTED_THERMOSTAT;
                break;
            case HEATING_THERMOSTAT:
                resId = R.string.HEATING_THERMOSTAT;
                break;
            case SHUTTER_CONTACT:
                resId = R.string.SHUTTER_CONTACT;
                break;
            case PUSH_BUTTON:
                resId = R.string.PUSH_BUTTON;
                break;
            case PLUGABLE_SWITCH_MEASURING:
                resId = R.string.PLUGABLE_SWITCH_MEASURING;
                break;
            case PLUGABLE_SWITCH:
                resId = R.string.PLUGABLE_SWITCH;
                break;
            default:
                unexpected = true;
                break;
        }

        // resId stays 0 only on the default branch, where unexpected is set, so getString never
        // receives 0; unlisted types get the fixed English text "unknown type".
        return unexpected ? "unknown type" : ctx.getResources().getString(resId);
    }

    /**
     * Answer if a manual firmware-update is required for the given device.
     */
    public static boolean isManualUpdateNeeded(final Home home, final Device dev) {
        // Example: update available, type not forcing manual updates, home strategy MANUALLY gives
        // true; with any other strategy it gives false. home is read only when the type does not
        // force a manual update.
        return (dev != null) && (dev.getUpdateState() == DeviceUpdateState.UPDATE_AVAILABLE)
                && (dev.getType().isManuallyUpdateForced() ||
                (DeviceUpdateStrategy.MANUALLY == home.getDeviceUpdateStrategy()));
    }

}
