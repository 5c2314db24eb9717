/*
 * Describes one heating period with start and end times held as plain strings and its temperature;
 * nothing here checks the time format.
 */
package de.eq3.cbcs.platform.api.dto.model.profiles;

import javax.validation.constraints.NotNull;

public interface IPeriod {

	@NotNull
	String getStarttime();

	void setStarttime(String starttime);

	@NotNull
	String getEndtime();

	void setEndtime(String endtime);

	@NotNull
	double getTemperature();

	void setTemperature(double temperature);
}
