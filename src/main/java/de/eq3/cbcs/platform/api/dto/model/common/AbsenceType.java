package de.eq3.cbcs.platform.api.dto.model.common;

/**
 * Absence type.
 */
public enum AbsenceType {
	NOT_ABSENT,
	PERIOD,
	/**
	 * Absence dates use the form year_month_day hours:minutes, as the two constants below show.
	 */
	PERMANENT;

	/**
	 * First-possible date for absence for periodic absence (also fictive - e.g. not safed to bs).
	 */
	public static final String ABSENCE_FIRST_DATE = "2000_01_01 00:00";
	
	/**
	 * Last-possible date for absence for permanent absence (baseStation end time format) (also fictive - e.g. not safed to bs).
	 */
	public static final String ABSENCE_LAST_DATE = "2255_12_31 23:59";
}
