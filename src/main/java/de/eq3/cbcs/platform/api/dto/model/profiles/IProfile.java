package de.eq3.cbcs.platform.api.dto.model.profiles;

import java.util.Map;

import javax.validation.constraints.NotNull;

/** Represents a heating profile as part of a {@link IGroup} with concrete
 * heating group properties (e.g. {@link IHeatingGroup}).
 * 
 * @param <PD>
 *          type of the profile day object */
public interface IProfile<PD extends IProfileDay<? extends IPeriod>> {

	/**
	 * Keyed by DayOfWeek, so there are at most seven entries, one profile day per weekday.
	 */
	@NotNull
	Map<DayOfWeek, PD> getProfileDays();

	void setProfileDays(Map<DayOfWeek, PD> profileDays);

}
