/*
 * Abstract base model shared by device subtypes, holding identity, label, reachability, battery,
 * status timestamp, update state and firmware and chip version fields behind the IDevice
 * accessors. Every accessor reads or writes one field directly with no validation. The group
 * membership set is handed out live, so getGroups, addGroup and removeGroup all act on the same
 * HashSet.
 */
package de.eq3.ble.android.data.model;

import de.eq3.cbcs.platform.api.dto.model.IDevice;
import de.eq3.cbcs.platform.api.dto.model.common.DeviceUpdateState;

import java.util.HashSet;
import java.util.Set;

public abstract class Device implements IDevice {
    private String id;

    /**
     * Kept alongside groups, but nothing here keeps this single id and the groups set in step, so
     * setting one leaves the other unchanged.
     */
    private String groupId;
    /**
     * Starts empty rather than null; as a HashSet it ignores a duplicate add and a remove of an
     * absent id.
     */
    private Set<String> groups = new HashSet<>();

    private String label;
    /**
     * These boxed Booleans stay null until set, so callers unboxing isUnreach or isLowBat must
     * handle null.
     */
    private Boolean unreach;
    private Boolean lowBat;
    private long lastStatusUpdate;
    private DeviceUpdateState updateState;

    private String firmwareVersion;
    private String availableFirmwareVersion;
    private Integer bleChipMajorVersion;
    private Integer bleChipMinorVersion;
    private Boolean readyForUpdate;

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
    @Deprecated
    public String getGroupId() {
        return groupId;
    }

    @Override
    @Deprecated
    public void setGroupId(String groupId) {
        this.groupId = groupId;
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
    public Boolean isLowBat() {
        return lowBat;
    }

    @Override
    public void setLowBat(Boolean lowBat) {
        this.lowBat = lowBat;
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
    public Set<String> getGroups() {
        return groups;
    }

    @Override
    public void addGroup(String id) {
        groups.add(id);
    }

    @Override
    public void removeGroup(String id) {
        groups.remove(id);
    }

    @Override
    public DeviceUpdateState getUpdateState() {
        return updateState;
    }

    public void setUpdateState(DeviceUpdateState updateState) {
        this.updateState = updateState;
    }

    @Override
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public String getAvailableFirmwareVersion() {
        return availableFirmwareVersion;
    }

    public Integer getBleChipMajorVersion() {
        // Returns null until the setter runs; the int setter boxes its argument, so once set this
        // is never null.
        return bleChipMajorVersion;
    }

    public void setBleChipMajorVersion(int version) {
        this.bleChipMajorVersion = version;
    }

    public Integer getBleChipMinorVersion() {
        return bleChipMinorVersion;
    }

    public void setBleChipMinorVersion(int version) {
        this.bleChipMinorVersion = version;
    }
}
