package de.eq3.cbcs.platform.api.dto.model.profiles;

import java.util.List;

import javax.validation.constraints.NotNull;

/** Represents a day within a heating profile weekly planner.
 * 
 * @param <P>
 *          type of the period object */
public interface IProfileDay<P extends IPeriod> {

	/** @return List of {@link IPeriod} objects that describe heating periods. */
	@NotNull
	List<P> getHeatingPeriods();

	void setHeatingPeriods(List<P> heatingPeriods);
	
	/** @return Base temperature for this day. This is the temperature when no
	 *         further period of this day applies. */
	@NotNull
	double getBaseTemperature();

	/**
	 * The argument is the base temperature returned by getBaseTemperature(), which applies when no
	 * period does.
	 */
	void setBaseTemperature(double fallbackTemperature);

}
