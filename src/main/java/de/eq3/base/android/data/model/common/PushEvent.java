/*
 * Models one push message: an event type, the origin that caused it, and the changed devices,
 * groups, plain ids and home. parse turns a JSON string into an instance using the shared Jackson
 * mapper from JsonSingleton, so the field names must match the JSON keys that mapper expects.
 * Getters return the live collections.
 */
package de.eq3.base.android.data.model.common;

import de.eq3.base.android.data.JsonSingleton;
import de.eq3.base.android.data.model.Device;
import de.eq3.base.android.data.model.Group;
import de.eq3.base.android.data.model.Home;
import de.eq3.cbcs.platform.api.dto.push.IPushEvent;
import de.eq3.cbcs.platform.api.dto.push.eventtype.EventType;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class PushEvent  implements IPushEvent<Home, Device, Group, Origin> {

    private EventType eventType;
    private Origin origin;

    /**
     * Starts as an empty set, so a message whose JSON has no such key yields empty collections,
     * not null.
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
     * Throws IOException when the text is not valid JSON or does not map onto this class; nothing
     * is caught here.
     */
    public static PushEvent parse(final String message) throws IOException {
        return JsonSingleton.JACKSON.readValue(message, PushEvent.class);
    }
}
