/*
 * Model of a heating group: a Group reporting type HEATING that holds the group-wide climate
 * settings and live readings, plus the weekly profiles keyed by ProfileIndex and which of them is
 * active. Each accessor reads or writes its field directly, with no validation or cross-checks. So
 * a set point outside the min and max temperatures, or an activeProfile missing from the profiles
 * map, is stored as given. Fields typed as boxed Double or Boolean, or as objects, start out null,
 * while the primitive ones start at 0 or false.
 */
package de.eq3.ble.android.data.model.groups;

import de.eq3.ble.android.data.model.Group;
import de.eq3.ble.android.data.model.profile.ProfileMetaData;
import de.eq3.cbcs.platform.api.dto.model.common.ControlMode;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;
import de.eq3.cbcs.platform.api.dto.model.groups.IHeatingGroup;
import de.eq3.cbcs.platform.api.dto.model.profiles.ProfileIndex;

import java.util.Date;
import java.util.HashMap;

public class HeatingGroup extends Group implements IHeatingGroup<ProfileMetaData, ChannelIdentifier> {

    // fields
    private HashMap<ProfileIndex, ProfileMetaData> profiles;
    private ProfileIndex activeProfile;
    private double windowOpenTemperature;
    private double minTemperature;
    private double maxTemperature;
    /**
     * Boxed, so null means no set point is known, unlike minTemperature and maxTemperature, which
     * default to 0.0.
     */
    private Double setPointTemperature;
    private Boolean windowOpen;
    private int boostDuration;
    /**
     * Stored independently of boostDuration; setting one does not change the other.
     */
    private boolean boostMode;
    private ControlMode controlMode;
    /**
     * Kept as the raw string received; nothing here parses or checks it.
     */
    private String nextSwitchPoint;
    private Double actualTemperature;
    private Double windowOpenDuration;
    private Double comfortTemperature;
    private Double ecoTemperature;
    /**
     * Nullable Boolean, so getOperationLocked can return null as well as true or false.
     */
    private Boolean operationLocked;
    /**
     * Date is mutable and is stored and returned by reference, so changing the instance a caller
     * holds changes this group's value.
     */
    private Date vacationEndDate;

    // ========================================================== Inherited

    @Override
    public GroupType getType() {
        return GroupType.HEATING;
    }


    @Override
    public HashMap<ProfileIndex, ProfileMetaData> getProfiles() {
        // Returns the held map itself, so changes made through it show up in this group.
        return profiles;
    }

    public void setProfiles(HashMap<ProfileIndex, ProfileMetaData> profiles) {
        this.profiles = profiles;
    }

    @Override
    public ProfileIndex getActiveProfile() {
        return activeProfile;
    }

    @Override
    public void setActiveProfile(ProfileIndex activeProfile) {
        // Only replaces the field; the profiles map is neither consulted nor changed.
        this.activeProfile = activeProfile;
    }

    @Override
    public double getWindowOpenTemperature() {
        return windowOpenTemperature;
    }

    @Override
    public void setWindowOpenTemperature(double windowOpenTemperature) {
        this.windowOpenTemperature = windowOpenTemperature;
    }

    @Override
    public double getMinTemperature() {
        return minTemperature;
    }

    @Override
    public void setMinTemperature(double minTemperature) {
        this.minTemperature = minTemperature;
    }

    @Override
    public double getMaxTemperature() {
        return maxTemperature;
    }

    @Override
    public void setMaxTemperature(double maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    @Override
    public Double getSetPointTemperature() {
        return setPointTemperature;
    }

    @Override
    public void setSetPointTemperature(Double setPointTemperature) {
        this.setPointTemperature = setPointTemperature;
    }

    @Override
    public Boolean isWindowOpen() {
        // Returns the Boolean field as is; assigning the result to a boolean throws
        // NullPointerException while the field is still null.
        return windowOpen;
    }


    @Override
    public void setWindowOpen(Boolean windowOpen) {
        this.windowOpen = windowOpen;
    }

    @Override
    public int getBoostDuration() {
        return boostDuration;
    }

    @Override
    public void setBoostDuration(int boostDuration) {
        this.boostDuration = boostDuration;
    }

    @Override
    public boolean isBoostMode() {
        return boostMode;
    }

    @Override
    public void setBoostMode(boolean boostMode) {
        this.boostMode = boostMode;
    }

    @Override
    public ControlMode getControlMode() {
        return controlMode;
    }

    @Override
    public void setControlMode(ControlMode controlMode) {
        this.controlMode = controlMode;
    }

    @Override
    public String getNextSwitchPoint() {
        return nextSwitchPoint;
    }

    @Override
    public void setNextSwitchPoint(String nextSwitchPoint) {
        this.nextSwitchPoint = nextSwitchPoint;
    }

    @Override
    public Double getActualTemperature() {
        return actualTemperature;
    }

    @Override
    public void setActualTemperature(Double actualTemperature) {
        this.actualTemperature = actualTemperature;
    }

    public Double getWindowOpenDuration() {
        return windowOpenDuration;
    }

    public void setWindowOpenDuration(Double windowOpenDuration) {
        this.windowOpenDuration = windowOpenDuration;
    }

    public Double getComfortTemperature() {
        return comfortTemperature;
    }

    public void setComfortTemperature(Double comfortTemperature) {
        this.comfortTemperature = comfortTemperature;
    }

    public Double getEcoTemperature() {
        return ecoTemperature;
    }

    public void setEcoTemperature(Double ecoTemperature) {
        this.ecoTemperature = ecoTemperature;
    }

    public Boolean getOperationLocked() {
        return operationLocked;
    }

    public void setOperationLocked(Boolean operationLocked) {
        this.operationLocked = operationLocked;
    }

    public Date getVacationEndDate() {
        return vacationEndDate;
    }

    public void setVacationEndDate(Date vacationEndDate) {
        this.vacationEndDate = vacationEndDate;
    }
}
