/*
 * Seeds the app's cache with a room and its thermostats for tests. One CacheUpdateCommand creates
 * a default thermostat for each address, links it to a new default group in both directions, adds
 * the group to the home and announces a home change. The cache is then persisted.
 */
package de.eq3.ble.android;

import de.eq3.ble.android.data.ModelUtil;
import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.cache.CacheUpdateCommand;
import de.eq3.ble.android.data.cache.Notifier;
import de.eq3.ble.android.data.model.Container;
import de.eq3.ble.android.data.model.Device;
import de.eq3.ble.android.data.model.common.Origin;
import de.eq3.ble.android.data.model.groups.HeatingGroup;

import org.robolectric.RuntimeEnvironment;

/**
 * Puts rooms into the app's cache for tests, the way the setup wizard adds a new room.
 */
public final class Rooms {

    /**
     * Adds a room with a thermostat for each address (its device id) and returns the room's group id.
     */
    public static String add(String label, String... addresses) {
        Cache cache = ((BLEApplication) RuntimeEnvironment.getApplication()).getCache();
        // The group is created outside the command, so its id can be used inside update and
        // returned afterwards.
        HeatingGroup group = ModelUtil.createDefaultGroup(label);
        cache.update(new CacheUpdateCommand() {
            @Override
            public void update(Container container) {
                for (String address : addresses) {
                    // Each device is named after the room and its address; room Kitchen and
                    // address A give the name "Kitchen A".
                    Device device = ModelUtil.createDefaultHeatingThermostat(address, label + " " + address);
                    // The device records the group both as its group id and in its group list, and
                    // the group lists the address, so each side finds the other.
                    device.setGroupId(group.getId());
                    device.addGroup(group.getId());
                    group.getDevices().add(address);
                    container.getDevices().put(address, device);
                }
                // With no addresses the room is still added, but it is empty.
                container.getGroups().put(group.getId(), group);
                container.getHome().getGroups().add(group.getId());
            }

            @Override
            public void sendNotifications(Notifier notifier) {
                notifier.notifyHomeChanged(Origin.SELF);
            }
        });
        // Persists the cache once all changes are in, before the id is handed back.
        cache.persist();
        return group.getId();
    }
}
