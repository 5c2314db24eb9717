package de.eq3.ble.android.data.model;

import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.ble.android.data.model.groups.MetaGroup;
import de.eq3.cbcs.platform.api.dto.model.IContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the model state, keyed by id. The getters return the live maps, so changes made through
 * them change this container directly.
 */
public class Container implements IContainer<MetaGroup, Group, Device, Home, Weather, Client> {
    private HashMap<String, Device> devices = new HashMap<>();
    private HashMap<String, Group> groups = new HashMap<>();
    private HashMap<String, MetaGroup> metaGroups = new HashMap<>();
    private HashMap<String, Client> clients = new HashMap<>();
    /**
     * Weather starts as a default instance, so getWeather() is non-null until setWeather(null) is
     * called. Home starts null until setHome.
     */
    private Weather weather = new Weather();
    private Home home;

    @Override
    public Map<String, Group> getGroups() {
        return groups;
    }

    @Override
    public Map<String, MetaGroup> getMetaGroups() {
        return metaGroups;
    }

    /**
     * Replaces the map reference. A map returned earlier by getGroups() no longer reflects this
     * container.
     */
    public void setGroups(HashMap<String, Group> groups) {
        this.groups = groups;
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

    /**
     * get a heating group
     *
     * @param groupId the group id of the group to return
     * @return the requested HeatingGroup or null if there is no group with the given groupId
     * @throws IllegalArgumentException if there is a group with the given id but it isn't a heating group
     */
    @Deprecated
    public HeatingGroup getHeatingGroup(String groupId) throws IllegalArgumentException {
        // Returns null only when the id is absent. Any other Group type raises
        // IllegalArgumentException naming its class.
        final Group group = groups.get(groupId);

        if (group == null) {
            return null;
        } else if (group instanceof HeatingGroup) {
            return (HeatingGroup) group;
        } else {
            throw new IllegalArgumentException("group with groupId " + groupId + " is not a HeatingGroup, but a " + group.getClass().getSimpleName());
        }
    }
}
