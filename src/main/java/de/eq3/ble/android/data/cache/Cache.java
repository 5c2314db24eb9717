/*
 * Keeps the in-memory model container, guards its reads and changes with one read-write lock, and
 * broadcasts change events through a Notifier after the lock is released. The constructor installs
 * a default container, then replaces it from container.json, or writes the default out if that
 * file is missing. The change methods alter memory only; the file is rewritten only when persist
 * is called. Devices, ordinary groups and meta groups live in three separate maps.
 */
package de.eq3.ble.android.data.cache;

import android.content.Context;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import de.eq3.ble.android.data.JsonSingleton;
import de.eq3.ble.android.data.model.Client;
import de.eq3.ble.android.data.model.Container;
import de.eq3.ble.android.data.model.Device;
import de.eq3.ble.android.data.model.Group;
import de.eq3.ble.android.data.model.Home;
import de.eq3.ble.android.data.model.Weather;
import de.eq3.ble.android.data.model.common.Origin;
import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.ble.android.data.model.groups.MetaGroup;
import de.eq3.cbcs.platform.api.dto.model.common.AbsenceType;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Cache {

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    private Container container;
    private File containerCache;
    private Notifier notifier;

    public Cache(Context context) {
        containerCache = new File(context.getDir("data", 0), "container.json");
        notifier = new Notifier(context);
        // The notifier must exist before this call, since updateContainer broadcasts through it.
        // The default must be in place before load, because a missing file makes load persist
        // whatever container is current.
        updateContainer(newDefaultContainer(), Origin.SELF);

        load();
    }

    /**
     * Home is marked not absent and not connected. This container is used until load succeeds, and
     * is kept if the file cannot be read.
     */
    private Container newDefaultContainer() {
        final Container container = new Container();
        final Home home = new Home();
        home.setAbsenceType(AbsenceType.NOT_ABSENT);
        home.setConnected(false);

        container.setHome(home);
        return container;
    }

    @Deprecated
    public Container getContainer() {
        return container;
    }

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
            return container.getGroups().get(groupId);
        } finally {
            readLock.unlock();
        }
    }

    public MetaGroup getMetaGroup(String groupId) {
        readLock.lock();
        try {
            return container.getMetaGroups().get(groupId);
        } finally {
            readLock.unlock();
        }
    }

    public List<MetaGroup> getMetaGroups() {
        readLock.lock();
        try {
            // Copies the values into a new list, so later changes to the map do not alter the
            // returned list.
            final List<MetaGroup> metaGroups = new ArrayList<>(container.getMetaGroups().size());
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

    public List<HeatingGroup> getHeatingGroups() {
        readLock.lock();
        try {
            // getHome takes the read lock again; the read lock is reentrant, so this nesting does
            // not block.
            final Home home = getHome();
            final List<HeatingGroup> heatingGroups = new ArrayList<>(home.getGroups().size());

            // Walks the home's group ids in order and keeps only those whose entry in the ordinary
            // group map is a HeatingGroup. Missing ids fail instanceof and are skipped; meta
            // groups sit in a separate map.
            for (String groupId : home.getGroups()) {
                Group group = container.getGroups().get(groupId);
                if (group instanceof HeatingGroup) {
                    heatingGroups.add((HeatingGroup) group);
                }
            }

            return heatingGroups;
        } finally {
            readLock.unlock();
        }
    }

    public List<Device> getDevices(Group group) {
        readLock.lock();
        try {
            // The result follows the group's device id order. Ids with no cached device are left
            // out, so the list can be shorter than the group's id list.
            List<Device> devices = new ArrayList<>(group.getDevices().size());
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

    public void updateContainer(Container container, Origin origin) {
        writeLock.lock();
        try {
            this.container = container;
        } finally {
            writeLock.unlock();
        }

        // Notifications go out after the lock is released: one device event per device, one group
        // event per ordinary and per meta group, then one home event.
        for (String deviceId : this.container.getDevices().keySet())
            notifier.notifyDeviceChanged(deviceId, origin);
        notifier.notifyGroupsChanged(this.container.getGroups().keySet(), origin);
        notifier.notifyGroupsChanged(this.container.getMetaGroups().keySet(), origin);
        notifier.notifyHomeChanged(origin);
    }

    public void update(CacheUpdateCommand command) {
        writeLock.lock();
        try {
            // The command changes the container under the write lock. Its notifications are sent
            // only after the lock is released, so no broadcast happens while the lock is held.
            command.update(container);
        } finally {
            writeLock.unlock();
        }
        command.sendNotifications(notifier);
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
            // META groups go to the meta group map and every other type to the ordinary map; a
            // META group must be a MetaGroup instance, or the cast throws.
            if (GroupType.META.equals(group.getType())) {
                container.getMetaGroups().put(group.getId(), (MetaGroup) group);
            } else {
                container.getGroups().put(group.getId(), group);
            }
        } finally {
            writeLock.unlock();
        }
        // Example: a heating group whose meta group id is m1 sends GROUP_CHANGED for its own id,
        // then for m1, then HOME_CHANGED.
        notifier.notifyGroupChanged(group.getId(), origin);
        if (group.getMetaGroupId() != null) {
            notifier.notifyGroupChanged(group.getMetaGroupId(), origin);
        }
        notifier.notifyHomeChanged(origin);
    }

    public void deleteGroup(String groupId, Origin origin) {
        writeLock.lock();
        try {
            // Ordinary groups are checked first, then meta groups. An id found in neither returns
            // early; the finally block still releases the lock, and no notification is sent.
            if (container.getGroups().containsKey(groupId)) {
                container.getGroups().remove(groupId);
            } else if (container.getMetaGroups().containsKey(groupId)) {
                container.getMetaGroups().remove(groupId);
            } else {
                return;
            }
        } finally {
            writeLock.unlock();
        }
        notifier.notifyGroupChanged(groupId, origin);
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

    public void deleteDevice(String deviceId, Origin origin) {
        Device removedDevice;
        writeLock.lock();
        try {
            // An unknown id returns without notifications; the finally block still unlocks.
            if (!container.getDevices().containsKey(deviceId)) {
                return;
            }
            removedDevice = container.getDevices().remove(deviceId);
        } finally {
            writeLock.unlock();
        }
        notifier.notifyDeviceChanged(deviceId, origin);
        // The key can exist with a null value, so group notifications are skipped when remove
        // returned nothing.
        if (removedDevice != null) {
            notifier.notifyGroupsChanged(removedDevice.getGroups(), origin);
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

    private void load(File file) {
        try {
            // A missing file makes the current container get written out. Any read or mapping
            // failure is printed, and the current container stays in use.
            if (file.exists()) {
                final Container container = JsonSingleton.JACKSON.readValue(file, Container.class);
                updateContainer(container, Origin.SELF);
            } else {
                persist();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void load() {
        load(containerCache);
    }

    public void persist() {
        // Only the read lock is held, so other readers may run during the write, but changes wait
        // until serialization finishes.
        readLock.lock();
        try {
            JsonSingleton.JACKSON.writeValue(containerCache, this.container);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            readLock.unlock();
        }
    }
}
