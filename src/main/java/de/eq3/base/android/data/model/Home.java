/*
 * Mutable model of a home as exchanged through the IHome interface: connection state, access point
 * firmware versions and update state, time zone, location, absence and eco settings, duty cycle,
 * power meter pricing and the device update strategy. Clients, groups and non-absence groups are
 * held as sets of id strings, not as objects, so they must be resolved against a container's maps
 * by id. Most properties are plain get/set pairs.
 */
package de.eq3.base.android.data.model;

import de.eq3.cbcs.platform.api.dto.model.IHome;
import de.eq3.cbcs.platform.api.dto.model.common.APUpdateState;
import de.eq3.cbcs.platform.api.dto.model.common.AbsenceType;
import de.eq3.cbcs.platform.api.dto.model.common.DeviceUpdateStrategy;
import de.eq3.cbcs.platform.api.dto.model.common.EcoDuration;

import java.util.HashSet;
import java.util.Set;

public class Home implements IHome<ClientLocation> {

    private String id;
    private boolean connected;
    private String currentAPVersion;
    private String availableAPVersion;
    /**
     * Starts as an empty string rather than null, so callers can read it before any value arrives
     * without a null check.
     */
    private String timeZoneId = "";
    /**
     * Id strings, not client objects; getClients returns this live set, so callers that change it
     * change the home.
     */
    private Set<String> clients = new HashSet<>();
    private Set<String> nonAbsenceGroups = new HashSet<>();
    private ClientLocation location;
    /**
     * Stays null until set, so readers must treat a missing absence type separately.
     */
    private AbsenceType absenceType;

    private Set<String> groups = new HashSet<>();

    /**
     * Stored as text in whatever format the sender uses; empty until set, not parsed here.
     */
    private String absenceEndTime = "";
    private double ecoTemperature;
    private EcoDuration ecoDuration;
    /**
     * A boxed Double, so null can mean no duty cycle has been reported, unlike the primitive
     * fields, which default to 0.
     */
    private Double dutyCycleValue;
    /**
     * Defaults to UP_TO_DATE, so a new home reports no pending update until told otherwise.
     */
    private APUpdateState updateState = APUpdateState.UP_TO_DATE;
    private boolean pinAssigned;
    private String powerMeterCurrency;
    private double powerMeterUnitPrice;
    private DeviceUpdateStrategy deviceUpdateStrategy;
    /**
     * Read through getLastReadyForUpdateTimestamp; no setter for it appears in this class, so it
     * stays 0 unless assigned by other means.
     */
    private long lastReadyForUpdateTimestamp;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Set<String> getClients() {
        return clients;
    }

    @Override
    public Set<String> getGroups() {
        return groups;
    }

    /**
     * Replaces the whole set reference instead of copying into it, so later changes to the
     * caller's set show up here.
     */
    public void setGroups(Set<String> groups) {
        this.groups = groups;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public String getCurrentAPVersion() {
        return currentAPVersion;
    }

    @Override
    public void setCurrentAPVersion(String currentAPVersion) {
        this.currentAPVersion = currentAPVersion;
    }

    @Override
    public String getAvailableAPVersion() {
        return availableAPVersion;
    }

    @Override
    public void setAvailableAPVersion(String availableAPVersion) {
        this.availableAPVersion = availableAPVersion;
    }

    @Override
    public APUpdateState getUpdateState() {
        return updateState;
    }

    @Override
    public void setUpdateState(APUpdateState updateState) {
        this.updateState = updateState;
    }

    @Override
    public String getTimeZoneId() {
        return timeZoneId;
    }

    @Override
    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    @Override
    public ClientLocation getLocation() {
        return location;
    }

    @Override
    public void setLocation(ClientLocation location) {
        this.location = location;
    }

    @Override
    public AbsenceType getAbsenceType() {
        return absenceType;
    }

    @Override
    public void setAbsenceType(AbsenceType absenceType) {
        this.absenceType = absenceType;
    }

    @Override
    public String getAbsenceEndTime() {
        return absenceEndTime;
    }

    @Override
    public void setAbsenceEndTime(String endTime) {
        this.absenceEndTime = endTime;
    }

    @Override
    public Set<String> getNonAbsenceGroups() {
        return nonAbsenceGroups;
    }

    @Override
    public double getEcoTemperature() {
        return ecoTemperature;
    }

    @Override
    public void setEcoTemperature(double temperature) {
        this.ecoTemperature = temperature;
    }

    @Override
    public EcoDuration getEcoDuration() {
        return ecoDuration;
    }

    @Override
    public void setEcoDuration(EcoDuration ecoDuration) {
        this.ecoDuration = ecoDuration;
    }

    /**
     * Returns the stored Double unchanged, which may be null, so unboxing it into a double without
     * a check can throw NullPointerException.
     */
    @Override
    public Double getDutyCycle() {
        return dutyCycleValue;
    }

    @Override
    public void setDutyCycle(Double dutyCycle) {
        this.dutyCycleValue = dutyCycle;
    }

    @Override
    public boolean isPinAssigned() {
        return pinAssigned;
    }

    @Override
    public String getPowerMeterCurrency() {
        return powerMeterCurrency;
    }

    @Override
    public void setPowerMeterCurrency(String powerMeterCurrency) {
        this.powerMeterCurrency = powerMeterCurrency;
    }

    @Override
    public double getPowerMeterUnitPrice() {
        return powerMeterUnitPrice;
    }

    @Override
    public void setPowerMeterUnitPrice(double powerMeterUnitPrice) {
        this.powerMeterUnitPrice = powerMeterUnitPrice;
    }

    @Override
    public DeviceUpdateStrategy getDeviceUpdateStrategy() {
        return deviceUpdateStrategy;
    }

    @Override
    public void setDeviceUpdateStrategy(DeviceUpdateStrategy deviceUpdateStrategy) {
        this.deviceUpdateStrategy = deviceUpdateStrategy;
    }

    @Override
    public long getLastReadyForUpdateTimestamp() {
        return lastReadyForUpdateTimestamp;
    }

    public void setPinAssigned(boolean pinAssigned) {
        this.pinAssigned = pinAssigned;
    }

    /**
     * Like setGroups, keeps the caller's set itself as the new set.
     */
    public void setNonAbsenceGroups(Set<String> nonAbsenceGroups) {
        this.nonAbsenceGroups = nonAbsenceGroups;
    }
}
