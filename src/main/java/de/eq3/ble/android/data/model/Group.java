/*
 * Shared state of every group kind: identity, label, links to a meta group and a home, status
 * flags, and the ids of member devices and channels. The accessors are plain reads and writes with
 * no checks.
 */
package de.eq3.ble.android.data.model;

import de.eq3.ble.android.data.model.groups.ChannelIdentifier;
import de.eq3.cbcs.platform.api.dto.model.IGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Abstract base for all groups. The concrete type comes from getType(), which the group
 * deserializer reads back as "type". The device and channel sets are live and never null.
 */
public abstract class Group implements IGroup<ChannelIdentifier> {

    private String id;
    private String label;
    private String metaGroupId;
    private String homeId;
    /**
     * Stays 0 until set; the class stores the value without interpreting it.
     */
    private long lastStatusUpdate;
    /**
     * Boxed so an unknown state can stay null; isLowBat and isUnreach then return null, and
     * unboxing that into a boolean throws NullPointerException.
     */
    private Boolean lowBat;
    private Boolean unreach;
    private Set<String> devices = new HashSet<>();
    private Set<ChannelIdentifier> channels = new HashSet<>();

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getMetaGroupId() {
        return metaGroupId;
    }

    @Override
    public void setMetaGroupId(String metaGroupId) {
        this.metaGroupId = metaGroupId;
    }

    @Override
    public String getHomeId() {
        return homeId;
    }

    @Override
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public long getLastStatusUpdate() {
        return lastStatusUpdate;
    }

    @Override
    public void setLastStatusUpdate(long lastStatusUpdate) {
        this.lastStatusUpdate = lastStatusUpdate;
    }

    @Override
    public Boolean isLowBat() {
        return lowBat;
    }

    @Override
    public void setLowBat(Boolean lowBat) {
        this.lowBat = lowBat;
    }

    @Override
    public Boolean isUnreach() {
        return unreach;
    }

    @Override
    public void setUnreach(Boolean unreach) {
        this.unreach = unreach;
    }

    @Override
    @Deprecated
    public Set<String> getDevices() {
        return devices;
    }

    /**
     * Stores the caller's set itself, so later changes to that set show through getDevices.
     */
    public void setDevices(Set<String> devices) {
        this.devices = devices;
    }

    @Override
    public Set<ChannelIdentifier> getChannels() {
        // No setter exists, so the returned set is the only way to change the channels.
        return channels;
    }
}
