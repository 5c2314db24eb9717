/*
 * Holds the client-side snapshot of one home's data: the home itself, plus maps keyed by id for
 * devices, groups, meta groups and clients, and the current weather. setGroups replaces the group
 * map and, in the same pass, records the ids of the inbox and home groups, which getInboxGroup and
 * getHomeGroup then use to look those groups up. Getters return the live maps, so changes made
 * through them reach the container directly.
 */
package de.eq3.base.android.data.model;

import de.eq3.base.android.data.model.groups.HeatingGroup;
import de.eq3.base.android.data.model.groups.HomeGroup;
import de.eq3.base.android.data.model.groups.InboxGroup;
import de.eq3.base.android.data.model.groups.MetaGroup;
import de.eq3.cbcs.platform.api.dto.model.IContainer;

import java.util.HashMap;
import java.util.Map;

public class Container implements IContainer<MetaGroup,Group,Device,Home,Weather,Client> {

    private Home home;
    /**
     * Cached ids, kept only by setGroups; adding or removing groups through the map from getGroups
     * does not update them.
     */
    private String homeGroupId;
    private String inboxId;

    private HashMap<String,Device> devices = new HashMap<>();
    private HashMap<String,Group> groups = new HashMap<>();
    private HashMap<String,MetaGroup> metaGroups = new HashMap<>();
    private HashMap<String,Client> clients = new HashMap<>();
    private Weather weather = new Weather();

    public Map<String, Group> getGroups() {
        return groups;
    }

    public Map<String, MetaGroup> getMetaGroups() {
        return metaGroups;
    }

    /**
     * The map is adopted as is, not copied. Both cached ids are cleared first, so a map with no
     * inbox or home group leaves them null. If several groups of one kind are present, the one met
     * last in HashMap iteration order wins.
     */
    public void setGroups(HashMap<String, Group> groups) {
        this.groups = groups;

        inboxId = null;
        homeGroupId = null;

        for (Group group : groups.values()) {
            if (group instanceof InboxGroup) {
                inboxId = group.getId();
            } else if (group instanceof HomeGroup) {
                homeGroupId = group.getId();
            }
        }
    }

    @Override
    public Map<String, Device> getDevices() {
        return devices;
    }

    @Override
    public Map<String, Client> getClients() {
        return clients;
    }

    public void setClients(HashMap<String, Client> clients) {
        this.clients = clients;
    }

    @Override
    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public void setDevices(HashMap<String, Device> devices) {
        this.devices = devices;
    }

    @Override
    public Home getHome() {
        return home;
    }

    public void setHome(Home home) {
        this.home = home;
    }

    @Deprecated
    public HeatingGroup getHeatingGroup(String groupId) throws IllegalArgumentException {
        Group group = groups.get(groupId);
        if (group == null) return null;
        if (!(group instanceof HeatingGroup)) {
            throw new IllegalArgumentException(
                    "group with groupId " + groupId +
                    " is not a HeatingGroup, but a " + group.getClass().getSimpleName());
        }
        return (HeatingGroup)group;
    };

    public InboxGroup getInboxGroup() {
        // With inboxId null this looks up the null key, which normally maps to nothing, so the
        // result is null until setGroups has seen an InboxGroup.
        return (InboxGroup) groups.get(inboxId);
    }

    public HomeGroup getHomeGroup() {
        return (HomeGroup) groups.get(homeGroupId);
    }
}
