package de.eq3.base.android.data.util;

import de.eq3.base.android.data.cache.Cache;
import de.eq3.base.android.data.cache.CacheProvider;
import de.eq3.base.android.data.model.Device;
import de.eq3.base.android.data.model.Group;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Utility class when working with the group-model.
 *
 */
abstract public class GroupUtil {

    /**
     * @return if the given group contains devices of the specified device-type,
     *         return them, otherwise return an empty list.
     */
    public static <D extends Device> List<D> getDevicesOfType(final CacheProvider cacheProvider,
                                                              final Group group, final DeviceType devType) {
        // The result keeps the order of group.getDevices(). Each id is expected to resolve to a
        // cached device, since its type is read directly.
        final Cache cache = cacheProvider.getCache();
        final List<D> devs = new LinkedList<D>();

        for (final String deviceId : group.getDevices()) {

            // Unchecked: the caller picks D, so it must match the class the cache holds for
            // devType, or the cast fails where the elements are used.
            @SuppressWarnings("unchecked")
            final D dev = (D) cache.getDevice(deviceId);

            if (devType.equals(dev.getType())) {
                devs.add(dev);
            }
        }

        return devs;
    }

    /**
     * Same as getDevicesOfType, but with an array of possible device-types instead of
     * just one.
     */
    public static <D extends Device> List<D> getDevicesOfTypes(final CacheProvider cacheProvider,
                                                               final Group group, final DeviceType[] devType) {
        final Cache cache = cacheProvider.getCache();
        final List<D> devs = new LinkedList<D>();
        // Arrays.asList wraps the array for contains(). An empty array matches nothing and yields
        // an empty list.
        final List<DeviceType> devTypes = Arrays.asList(devType);

        for (final String deviceId : group.getDevices()) {

            @SuppressWarnings("unchecked")
            final D dev = (D) cache.getDevice(deviceId);

            if (devTypes.contains(dev.getType())) {
                devs.add(dev);
            }
        }

        return devs;
    }

}
