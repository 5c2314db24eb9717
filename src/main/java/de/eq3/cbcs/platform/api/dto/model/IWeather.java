package de.eq3.cbcs.platform.api.dto.model;

import de.eq3.cbcs.platform.api.dto.model.common.WeatherCondition;
import de.eq3.cbcs.platform.api.dto.model.common.WeatherDayTime;

import javax.validation.constraints.NotNull;

/**
 * Model of a generic weather data element.
 */
public interface IWeather {


	/**
	 * @return Weather condition.
	 */
	@NotNull
	WeatherCondition getWeatherCondition();

	/**
	 * @param aWeatherCondition Weather condition.
	 */
	void setWeatherCondition(WeatherCondition aWeatherCondition);

	/**
	 * @return Current temperature.
	 */
	@NotNull
	double getTemperature();

	/**
	 * @param aTemperature Current temperature.
	 */
	void setTemperature(double aTemperature);
	
	/**
	 * @return Day time.
	 */
	@NotNull
	WeatherDayTime getWeatherDayTime();
	
	/**
	 * @param aDayTime Time of day.
	 */
	void setWeatherDayTime(WeatherDayTime aDayTime);
}
