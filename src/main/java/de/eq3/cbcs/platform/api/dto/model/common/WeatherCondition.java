/*
 * Offers UNKNOWN as the only weather condition.
 */
package de.eq3.cbcs.platform.api.dto.model.common;

/**
 * Weather condition given to weather data through IWeather's setWeatherCondition.
 */
public enum WeatherCondition {
	UNKNOWN
}
