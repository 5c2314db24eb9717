package de.eq3.cbcs.platform.api.dto.model;

import de.eq3.cbcs.platform.api.dto.model.common.APUpdateState;
import de.eq3.cbcs.platform.api.dto.model.common.AbsenceType;
import de.eq3.cbcs.platform.api.dto.model.common.DeviceUpdateStrategy;
import de.eq3.cbcs.platform.api.dto.model.common.EcoDuration;

import java.util.Set;

import javax.validation.constraints.NotNull;

/**
 * Model of a generic home registered at CBCS.<br>(Displays a full configuration including all devices, rooms, groups and access for one basestation (HomeCube, CUBE ...))
 */
public interface IHome<L extends ILocation> {

	/**
	 * @return Internal id of the home.
	 */
	@NotNull
	String getId();

	/**
	 * Id of the client which registered the home at CBCS.
	 * @return Set of clients connected to the home.
	 */
	@NotNull
	Set<String> getClients();

	/**
	 * @return Id of available room groups. Empty set if no room groups are available.
	 */
	@NotNull
	Set<String> getGroups();

	/**
	 * @return Id of available non-absence groups. Empty set if no non-absence groups are available.
	 */
	@NotNull
	Set<String> getNonAbsenceGroups();

	/**
	 * @return Timestamp of last update of an internally used metadata model.
	 */
	@NotNull
	long getLastReadyForUpdateTimestamp();

	/**
	 * @return Configured absence type for the complete home.
	 */
	@NotNull
	AbsenceType getAbsenceType();

	/**
	 * Sets configured absence type for the complete home.
	 * @param absenceType absence type
	 */
	void setAbsenceType(AbsenceType absenceType);

	/**
	 * @param aTimeZoneId Time-zone.
	 */
	void setTimeZoneId(String aTimeZoneId);

	/**
	 * @return Optional time-zone of the current AP location. Or NULL if no time-zone is assigned.
	 */
	String getTimeZoneId();

	/**
	 * @return Configured absence end date. (Last date included.) Or <code>NULL</code> if no end-date is configured.
	 */
	String getAbsenceEndTime();

	/**
	 * Configures absence end date. (Last date included.)
	 * @param absenceEndTime time in AbsenceType format
	 */
	void setAbsenceEndTime(String absenceEndTime);

	/**
	 * @return Configured duration for eco-mode.
	 */
	@NotNull
	EcoDuration getEcoDuration();

	/**
	 * Configures duration for eco-mode.
	 * @param duration duration for eco mode
	 */
	void setEcoDuration(EcoDuration duration);

	/**
	 * @return Configured temperature for eco-mode.
	 */
	@NotNull
	double getEcoTemperature();

	/**
	 * Configures temperature for eco-mode.
	 * @param ecoTemperature temperature for eco-mode
	 */
	void setEcoTemperature(double ecoTemperature);

	/**
	 * @return Current firmware version of the access point. Value can be set to <code>NULL</code> if not available. (Not available if no model metadata has yet been transferred.)
	 */
	String getCurrentAPVersion();

	/**
	 * @param aVersion Current version of the access point.
	 */
	void setCurrentAPVersion(String aVersion);

	/**
	 * @return Available firmware update. Value can be <code>NULL</code> if no update is available or not yet checked.
	 */
	String getAvailableAPVersion();

	/**
	 * @param aVersion Available update version of the access point.
	 */
	void setAvailableAPVersion(String aVersion);

	/**
	 * Configures how an update of the access point was applied.
	 * @param aUpdateState Update state
	 */
	void setUpdateState(APUpdateState aUpdateState);

	/**
	 * @return Current update state of the access point.
	 */
	@NotNull
	APUpdateState getUpdateState();

	/**
	 * Configures display of power meter related values.
	 * @param aCurrency the currency to use
	 */
	void setPowerMeterCurrency(String aCurrency);

	/**
	 * @return Optional currency for power meter related display. Or NULL if no currency is assigned.
	 */
	String getPowerMeterCurrency();

	/**
	 * Configures the unit price for power meter related values.
	 * @param aUnitPrice price of one-kilowatt hour.
	 */
	void setPowerMeterUnitPrice(double aUnitPrice);

	/**
	 * <b>Note</b><br>Power meter price should be an optional attribute. Currently it's been initialized with zero as default value.
	 * @return Optional price for one kWh for the power-meter.
	 */
	@NotNull
	double getPowerMeterUnitPrice();

	/**
	 * Sets strategy for firmware update of component devices.
	 *
	 * @param anUpdateStrategy Strategy for updating the component devices.
	 */
	void setDeviceUpdateStrategy(DeviceUpdateStrategy anUpdateStrategy);

	/**
	 * @return Strategy for firmware update of component devices.
	 */
	@NotNull
	DeviceUpdateStrategy getDeviceUpdateStrategy();

	/**
	 * @return <code>True</code> if a PIN was already assigned, otherwise <code>False</code>.
	 */
	boolean isPinAssigned();
	
	/**
	 * @return Location of the home. Or <code>NULL</code> if the location was not detected.
	 */
	L getLocation();
	
	/**
	 * Trigger for config relevant update of location data.
	 * @param aLocation Current location of the home.
	 */
	void setLocation(L aLocation);
	
	/**
	 * @return Period of time from one actuation to the next upstream message.
	 */
	Double getDutyCycle();
	
	/**
	 * Trigger for config relevant duty cycle.
	 * @param aDutyCycle Current duty cycle of the home.
	 */
	void setDutyCycle(Double aDutyCycle);

	/**
	 * @return <code>True</code> if the access point was connected while loading this metadata model. Otherwise <code>False</code>.
	 */
	@NotNull
	boolean isConnected();

	/**
	 * Set by polling.
	 * @param aConnected Connected state.
	 */
	void setConnected(boolean aConnected);
}
