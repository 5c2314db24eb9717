package de.eq3.cbcs.platform.api.dto.model;

import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;

import java.util.Set;

import javax.validation.constraints.NotNull;

/**
 * Model for a generic group.
 */
public interface IGroup<CH extends IChannelIdentifier> {

	/**
	 * @return Internal id of the group.
	 */
	@NotNull
	String getId();

	/**
	 * @return Optional label for group.
	 */
	@NotNull
	String getLabel();

	/**
	 * @param label New label.
	 */
	void setLabel(String label);

	/**
	 * Id of the meta-group this group belongs to.
	 *
	 * @return Id of meta-group.
	 */
	String getMetaGroupId();

	/**
	 * Id of the meta-group this group belongs to.
	 *
	 * @param metaGroupId Id of meta-group.
	 */
	void setMetaGroupId(String metaGroupId);

	/**
	 * Id of the home this group belongs to.
	 *
	 * @param homeId Id of home.
	 */
	void setHomeId(String homeId);

	/**
	 * Id of the home this group belongs to.
	 *
	 * @return Id of home.
	 */
	@NotNull
	String getHomeId();

	/**
	 * @return Type of the group.
	 */
	@NotNull
	GroupType getType();

	/**
	 * @return Timestamp of last status update of this group.
	 */
	@NotNull
	long getLastStatusUpdate();

	/**
	 * Timestamp of last status update of this group.<br>Is set from CBCS context.
	 *
	 * @param lastStatusUpdate
	 */
	void setLastStatusUpdate(long lastStatusUpdate);

	/**
	 * @return <code>True</code> if a device in this group has low battery.
	 */
	Boolean isLowBat();

	/**
	 * Is set from CBCS context.
	 *
	 * @param lowBat Low battery state.
	 */
	void setLowBat(Boolean lowBat);

	/**
	 * @return <code>True</code> if a device in this group is unreachable.
	 */
	Boolean isUnreach();

	/**
	 * Is set from CBCS context.
	 * @param unreach Unreach state.
	 */
	void setUnreach(Boolean unreach);

	/**
	 * @return Set of devices currently assigned to this group.
	 */
	@NotNull
	@Deprecated
	Set<String> getDevices();

	/**
	 * @return Set of channels currently assigned to this group.
	 */
	@NotNull
	Set<CH> getChannels();
}
