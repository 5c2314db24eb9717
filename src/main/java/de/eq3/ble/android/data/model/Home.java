/*
 * Mutable model of the home as a whole, implementing IHome with ClientLocation as its location
 * type: connection and access-point version and update state, time zone, location, absence and eco
 * settings, power meter pricing, duty cycle, PIN flag and device update strategy. Accessors read
 * or write one field each without checks. The client, group and non-absence group id sets start
 * empty and are returned live, so callers edit them in place, while setGroups and
 * setNonAbsenceGroups replace the whole reference instead.
 */
package de.eq3.ble.android.data.model;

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
    private APUpdateState updateState;
    /**
     * Initialised to an empty string rather than null, as is absenceEndTime, so getTimeZoneId and
     * getAbsenceEndTime return non-null until a setter passes null.
     */
    private String timeZoneId = "";
    private ClientLocation location;

    /**
     * Has no setter, so this set is only changed through the reference returned by getClients.
     */
    private Set<String> clients = new HashSet<>();
    private Set<String> groups = new HashSet<>();

    private AbsenceType absenceType;
    private String absenceEndTime = "";
    private Set<String> nonAbsenceGroups = new HashSet<>();

    private EcoDuration ecoDuration;
    /**
     * Primitive doubles read 0.0 when never set, whereas dutyCycleValue is a boxed Double that
     * stays null, so an absent duty cycle can be told apart from zero.
     */
    private double ecoTemperature;
    private String powerMeterCurrency;
    private double powerMeterUnitPrice;

    private Double dutyCycleValue;

    private boolean pinAssigned;

    private DeviceUpdateStrategy deviceUpdateStrategy;
    /**
     * Primitive long, so it reads 0 until assigned.
     */
    private long lastReadyForUpdateTimestamp;

    /**
     * A new home reports APUpdateState.UP_TO_DATE rather than null until setUpdateState is called.
     */
    public Home() {
        this.updateState = APUpdateState.UP_TO_DATE;
    }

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
     * Replaces the set reference, so a set obtained earlier from getGroups no longer reflects this
     * home afterwards.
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
    public void setAbsenceEndTime(String absenceEndTime) {
        this.absenceEndTime = absenceEndTime;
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
    public void setEcoTemperature(double ecoTemperature) {
        this.ecoTemperature = ecoTemperature;
    }

    @Override
    public EcoDuration getEcoDuration() {
        return ecoDuration;
    }

    @Override
    public void setEcoDuration(EcoDuration ecoDuration) {
        this.ecoDuration = ecoDuration;
    }

    @Override
    public Double getDutyCycle() {
        // Returns the stored field as it is, including null.
        return dutyCycleValue;
    }

    @Override
    public void setDutyCycle(Double dutyCycleValue) {
        this.dutyCycleValue = dutyCycleValue;
    }


    @Override
    public boolean isPinAssigned() {
        return pinAssigned;
    }

    public void setPinAssigned(boolean pinAssigned) {
        this.pinAssigned = pinAssigned;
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

    /**
     * Like setGroups, this swaps the reference, so earlier results of getNonAbsenceGroups no
     * longer reflect this home.
     */
    public void setNonAbsenceGroups(Set<String> nonAbsenceGroups) {
        this.nonAbsenceGroups = nonAbsenceGroups;
    }
}
