package de.eq3.cbcs.platform.api.dto.model.profiles;

/** Enumeration of week days used in profile configurations.
 * 
 * 
 * @see IProfile#getProfileDays() */
public enum DayOfWeek {
	/**
	 * This is separate from java.time.DayOfWeek, and the week starts on MONDAY.
	 */
	MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
}
