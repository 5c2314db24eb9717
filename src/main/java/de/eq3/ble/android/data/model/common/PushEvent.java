/*
 * Model of a pushed server event, built from JSON by parse, carrying the event type, its Origin,
 * the affected devices, groups and ids, and the home. There are no setters; callers read the
 * result through the IPushEvent getters.
 */
package de.eq3.ble.android.data.model.common;

import de.eq3.ble.android.data.JsonSingleton;
import de.eq3.ble.android.data.model.Device;
import de.eq3.ble.android.data.model.Group;
import de.eq3.ble.android.data.model.Home;
import de.eq3.cbcs.platform.api.dto.push.IPushEvent;
import de.eq3.cbcs.platform.api.dto.push.eventtype.EventType;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class PushEvent implements IPushEvent<Home, Device, Group, Origin> {
    private EventType eventType;
    private Origin origin;
    /**
     * Collections start as empty HashSets, so a JSON message that omits them still yields
     * non-null, empty collections from the getters.
     */
    private HashSet<Device> devices = new HashSet<>();
    private HashSet<Group> groups = new HashSet<>();
    private HashSet<String> ids = new HashSet<>();
    private Home home;

    @Override
    public EventType getEventType() {
        return eventType;
    }

    @Override
    public Origin getOrigin() {
        return origin;
    }

    @Override
    public HashSet<Device> getDevices() {
        return devices;
    }

    @Override
    public HashSet<Group> getGroups() {
        return groups;
    }

    @Override
    public Set<String> getIds() {
        return ids;
    }

    @Override
    public Home getHome() {
        return home;
    }

    /**
     * Delegates to the shared Jackson mapper in JsonSingleton; malformed or mismatched JSON
     * surfaces as an IOException.
     */
    public static PushEvent parse(String jsonString) throws IOException {
        return JsonSingleton.JACKSON.readValue(jsonString, PushEvent.class);
    }
}
