/*
 * Holds the app's in-memory Container of home, groups, meta groups, devices and clients, and
 * mirrors it to a JSON file. Reads take a read lock and changes take the write lock. After each
 * change the lock is released first, and then Notifier broadcasts which device, group or home
 * changed, tagged with an Origin. Each constructor installs a default container before loading the
 * file, so getters have data even when the file is missing or unreadable. persist writes the
 * current container back through the shared Jackson mapper.
 */
package de.eq3.base.android.data.cache;

import android.content.Context;

import de.eq3.base.android.data.JsonSingleton;
import de.eq3.base.android.data.model.Client;
import de.eq3.base.android.data.model.Container;
import de.eq3.base.android.data.model.Device;
import de.eq3.base.android.data.model.Group;
import de.eq3.base.android.data.model.Home;
import de.eq3.base.android.data.model.Weather;
import de.eq3.base.android.data.model.common.Origin;
import de.eq3.base.android.data.model.groups.HeatingGroup;
import de.eq3.base.android.data.model.groups.HomeGroup;
import de.eq3.base.android.data.model.groups.InboxGroup;
import de.eq3.base.android.data.model.groups.MetaGroup;
import de.eq3.cbcs.platform.api.dto.model.common.AbsenceType;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Cache {

    /**
     * One read-write lock guards the container reference and its maps. Many readers can run at
     * once, but a writer runs alone.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    /**
     * Never null after construction, because each constructor sets a default before loading.
     */
    private Container container;
    private File containerCache;
    private Notifier notifier;

    /**
     * Keeps the file under the app cache directory. The default container is set and announced
     * before load, which replaces it only if the file parses.
     */
    public Cache(Context ctx) {
        containerCache = new File(ctx.getCacheDir(), "container.json");
        notifier = new Notifier(ctx);
        updateContainer(newDefaultContainer(), Origin.SELF);
        load();
    }

    /**
     * Uses a private app directory instead of the cache directory. If the older cache-directory
     * file exists, its contents are loaded, written to the new location, and the old file is
     * deleted before the normal load.
     */
    public Cache(Context ctx, String newDir) {
        final File oldCache = new File(ctx.getCacheDir(), "container.json");
        containerCache = new File(ctx.getDir(newDir, Context.MODE_PRIVATE), "container.json");
        notifier = new Notifier(ctx);
        updateContainer(newDefaultContainer(), Origin.SELF);
        if (oldCache.exists()) {
            load(oldCache);
            persist();
            oldCache.delete();
        }
        load();
    }

    private Container newDefaultContainer() {
        Container defaultContainer = new Container();
        Home defaultHome = new Home();
        defaultHome.setAbsenceType(AbsenceType.NOT_ABSENT);
        defaultHome.setConnected(false);
        defaultContainer.setHome(defaultHome);
        return defaultContainer;
    }

    /**
     * @deprecated use full cache member api!
     */
    @Deprecated
    public Container getContainer() {
        // Returns the live container without taking the lock, so the caller works on state that
        // writers change.
        return container;
    }

    // ## member.cache api ## //

    public Home getHome() {
        readLock.lock();
        try {
            return container.getHome();
        } finally {
            readLock.unlock();
        }
    }

    public Weather getWeather() {
        readLock.lock();
        try {
            return container.getWeather();
        } finally {
            readLock.unlock();
        }
    }

    public Group getGroup(String groupId) {
        readLock.lock();
        try {
            // Returns null for an unknown ID, as a map lookup does.
            return container.getGroups().get(groupId);
        } finally {
            readLock.unlock();
        }
    }

    public MetaGroup getMetaGroup(String metaGroupId) {
        readLock.lock();
        try {
            return container.getMetaGroups().get(metaGroupId);
        } finally {
            readLock.unlock();
        }
    }

    public List<MetaGroup> getMetaGroups() {
        readLock.lock();
        try {
            // Copies the values into a new list, so the caller can iterate it after the lock is
            // released.
            List<MetaGroup> metaGroups = new ArrayList<>(container.getMetaGroups().size());
            for (MetaGroup metaGroup : container.getMetaGroups().values()) {
                metaGroups.add(metaGroup);
            }
            return metaGroups;
        } finally {
            readLock.unlock();
        }
    }

    public HeatingGroup getHeatingGroup(String groupId) {
        readLock.lock();
        try {
            return container.getHeatingGroup(groupId);
        } finally {
            readLock.unlock();
        }
    }

    public Device getDevice(String deviceId) {
        readLock.lock();
        try {
            return container.getDevices().get(deviceId);
        } finally {
            readLock.unlock();
        }
    }

    public InboxGroup getInboxGroup() {
        readLock.lock();
        try {
            return container.getInboxGroup();
        } finally {
            readLock.unlock();
        }
    }

    public HomeGroup getHomeGroup() {
        readLock.lock();
        try {
            return container.getHomeGroup();
        } finally {
            readLock.unlock();
        }
    }

    public List<HeatingGroup> getHeatingGroups() {
        readLock.lock();
        try {
            // getHome takes the read lock again in the same thread. This works because the read
            // lock is reentrant.
            Home home = getHome();
            // Follows the order of group IDs stored on Home. IDs with no group, or with a
            // non-heating group, are left out by the instanceof check.
            List<HeatingGroup> groups = new ArrayList<HeatingGroup>(home.getGroups().size());
            for (String groupId : home.getGroups()) {
                Group group = container.getGroups().get(groupId);
                if (group instanceof HeatingGroup) {
                    groups.add((HeatingGroup) group);
                }
            }
            return groups;
        } finally {
            readLock.unlock();
        }
    }

    public List<Device> getDevices(Group group) {
        readLock.lock();
        try {
            // Keeps the order of the group's device IDs and skips IDs that have no cached device.
            List<Device> devices = new ArrayList<Device>(group.getDevices().size());
            for (String deviceId : group.getDevices()) {
                Device device = container.getDevices().get(deviceId);
                if (device != null) {
                    devices.add(device);
                }
            }
            return devices;
        } finally {
            readLock.unlock();
        }
    }

    public Client getClient(String clientId) {
        readLock.lock();
        try {
            return container.getClients().get(clientId);
        } finally {
            readLock.unlock();
        }
    }

    // ## cache.member api ## //

    public void updateContainer(Container container, Origin origin) {
        writeLock.lock();
        try {
            // Swaps in the whole container at once. All maps are then read from the new instance.
            this.container = container;
        } finally {
            writeLock.unlock();
        }
        // Notifications are sent after the lock is released: one per device, one per group and
        // meta group ID, and a home change.
        for (String deviceID : this.container.getDevices().keySet()) {
            notifier.notifyDeviceChanged(deviceID, origin);
        }
        notifier.notifyGroupsChanged(this.container.getGroups().keySet(), origin);
        notifier.notifyGroupsChanged(this.container.getMetaGroups().keySet(), origin);
        notifier.notifyHomeChanged(origin);
    }

    /**
     * The command mutates the container under the write lock. Its notifications are sent only
     * after the lock is released, so listeners that read the cache are not blocked.
     */
    public void update(CacheUpdateCommand updateCommand) {
        writeLock.lock();
        try {
            updateCommand.update(container);
        } finally {
            writeLock.unlock();
        }
        updateCommand.sendNotifications(notifier);
    }

    public void updateHome(Home home, Origin origin) {
        writeLock.lock();
        try {
            container.setHome(home);
        } finally {
            writeLock.unlock();
        }
        notifier.notifyHomeChanged(origin);
    }

    public void updateGroup(Group group, Origin origin) {
        writeLock.lock();
        try {
            // Meta groups live in their own map and are cast to MetaGroup. A META-typed group that
            // is not a MetaGroup throws ClassCastException here.
            if (GroupType.META.equals(group.getType())) {
                container.getMetaGroups().put(group.getId(), (MetaGroup) group);
            } else {
                container.getGroups().put(group.getId(), group);
            }
        } finally {
            writeLock.unlock();
        }
        notifier.notifyGroupChanged(group.getId(), origin);
        // The parent meta group is announced too, because its view includes this group.
        if (group.getMetaGroupId() != null) {
            notifier.notifyGroupChanged(group.getMetaGroupId(), origin);
        }
        notifier.notifyHomeChanged(origin);
    }

    public void deleteGroup(String groupID, Origin origin) {
        writeLock.lock();
        try {
            // Regular groups are checked first. An ID found in neither map returns early.
            if (container.getGroups().containsKey(groupID)) {
                container.getGroups().remove(groupID);
            } else if (container.getMetaGroups().containsKey(groupID)) {
                container.getMetaGroups().remove(groupID);
            } else {
                // Returning inside try still runs finally, which unlocks. No notifications go out
                // for an unknown ID.
                return;
            }
        } finally {
            writeLock.unlock();
        }
        notifier.notifyGroupChanged(groupID, origin);
        notifier.notifyHomeChanged(origin);
    }

    public void updateDevice(Device device, Origin origin) {
        writeLock.lock();
        try {
            container.getDevices().put(device.getId(), device);
        } finally {
            writeLock.unlock();
        }
        notifier.notifyDeviceChanged(device.getId(), origin);
        notifier.notifyGroupsChanged(device.getGroups(), origin);
        notifier.notifyHomeChanged(origin);
    }

    public void deleteDevice(String deviceID, Origin origin) {
        Device oldDevice;
        writeLock.lock();
        try {
            if (!container.getDevices().containsKey(deviceID)) {
                return;
            }
            // The removed device is kept so that its groups can be announced after the lock is
            // released.
            oldDevice = container.getDevices().remove(deviceID);
        } finally {
            writeLock.unlock();
        }
        notifier.notifyDeviceChanged(deviceID, origin);
        // remove can still return null if the map held a null value for this key.
        if (oldDevice != null) {
            notifier.notifyGroupsChanged(oldDevice.getGroups(), origin);
        }
        notifier.notifyHomeChanged(origin);
    }

    public boolean hasDevices() {
        readLock.lock();
        try {
            return !container.getDevices().isEmpty();
        } finally {
            readLock.unlock();
        }
    }

    public Notifier getNotifier() {
        return notifier;
    }

    private void load(File persistenceFile) {
        // Any read or parse error is ignored, and the current container stays in place. On success
        // all entries are announced with Origin.SELF.
        try {
            // read from persisted container-cache and create it
            Container cachedContainer = JsonSingleton.JACKSON.readValue(persistenceFile, Container.class);
            // set cached-container
            updateContainer(cachedContainer, Origin.SELF);
        } catch (Exception e) {
        }
    }

    private void load() {
        load(containerCache);
    }

    public void persist() {
        // Uses the read lock, because writing the file only reads the container. Other readers can
        // proceed, but writers wait. IOException is dropped, so a failed write leaves the old file
        // state.
        readLock.lock();
        try {
            JsonSingleton.JACKSON.writeValue(containerCache, container);
        } catch (IOException e) {
        } finally {
            readLock.unlock();
        }
    }

}
