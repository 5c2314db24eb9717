package de.eq3.cbcs.platform.api.dto.model;

import de.eq3.cbcs.platform.api.dto.model.common.DeviceUpdateState;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;

import java.util.Set;

import javax.validation.constraints.NotNull;

/**
 * Model of a generic device contained in a home.
 */
public interface IDevice {

	/**
	 * @return Internal id of the device.
	 */
	@NotNull
	String getId();

	/**
	 * @return Optional label for the device.
	 */
	@NotNull
	String getLabel();

	/**
	 * @return Type of the device.
	 */
	@NotNull
	DeviceType getType();

	/**
	 * @return Update state of the device.<br>Indicates that an update is available or in progress.
	 */
	@NotNull
	DeviceUpdateState getUpdateState();

	/**
	 * @return Timestamp of last status update of this device.
	 */
	@NotNull
	long getLastStatusUpdate();

	/**
	 * Timestamp of last status update of this device.<br>Is set from CBCS context.
	 * @param aTimestamp
	 */
	void setLastStatusUpdate(long aTimestamp);

	/**
	 * @return Label of the internally currently used firmware version of this device.
	 */
	String getFirmwareVersion();

	/**
	 * @return Label of available firmware update. Or <code>NULL</code> if no update is available.
	 */
	String getAvailableFirmwareVersion();

	/**
	 * @return <code>True</code> if the battery of this device is low, otherwise <code>False</code>, <code>NULL</code> if low battery is not supported.
	 */
	Boolean isLowBat();

	/**
	 * Is set from CBCS context.
	 * @param aLowBat Low battery state.
	 */
	void setLowBat(Boolean aLowBat);

	/**
	 * @return <code>True</code> if the device is currently unreachable, otherwise <code>False</code>, <code>NULL</code> if unreach is not supported.
	 */
	Boolean isUnreach();

	/**
	 * Is set from CBCS context.
	 * @param aUnreach Unreach state.
	 */
	void setUnreach(Boolean aUnreach);

	/**
	 * @return Available groups the device is assigned to.<br>Empty set if device was not assigned to any group.
	 */
	@NotNull
	Set<String> getGroups();

	/**
	 * @return Id of the group the device is assigned to.
	 */
	@Deprecated
	@NotNull
	String getGroupId();

	/**
	 * @param groupId Id of the group the device is assigned to.
	 */
	@Deprecated
	void setGroupId(String groupId);

	void setLabel(String label);

	/**
	 * Group ids belong to the set reported by getGroups, which is empty, never null, when no group
	 * is assigned.
	 */
	void addGroup(String groupId);

	/**
	 * Removing the last group id should leave getGroups as an empty set rather than null.
	 */
	void removeGroup(String groupId);
}
