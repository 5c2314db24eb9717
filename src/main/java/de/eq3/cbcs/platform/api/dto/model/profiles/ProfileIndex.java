package de.eq3.cbcs.platform.api.dto.model.profiles;

/** Enumeration for {@link IHeatingGroup#getActiveProfile()} and available
 * profiles {@link IHeatingGroup#getProfiles()}.
 * 
 */
public enum ProfileIndex {
	/**
	 * Values are one-based: PROFILE_2.getValue() is 2 while PROFILE_2.ordinal() is 1. Use
	 * getValue() for the external number.
	 */
	PROFILE_1(1), PROFILE_2(2), PROFILE_3(3);

	int value;

	private ProfileIndex(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
