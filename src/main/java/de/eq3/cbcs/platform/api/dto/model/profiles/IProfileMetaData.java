package de.eq3.cbcs.platform.api.dto.model.profiles;

import javax.validation.constraints.NotNull;

/** Represents property-like meta data of a profile configuration.
 * 
 * 
 * @see {@link IProfile} */
public interface IProfileMetaData {

	/** @return The {@link ProfileIndex} of this profile describing its position
	 *         within {@link IHeatingGroup#getActiveProfile()} */
	@NotNull
	ProfileIndex getIndex();

	/**
	 * ProfileIndex has only three values, so a group can tell at most three profiles apart.
	 */
	void setIndex(ProfileIndex index);

	/** @return Name of this profile. */
	@NotNull
	String getName();

	void setName(String name);

	/** @return Visibility flag of this profile when shown for selection to the
	 *         user. */
	@NotNull
	boolean isVisible();

	void setVisible(boolean visible);

	/** @return The ID of the group this profile belongs to. */
	@NotNull
	String getGroupId();

	/**
	 * Links this profile to the id of the group it belongs to.
	 */
	void setGroupId(String groupId);

}
