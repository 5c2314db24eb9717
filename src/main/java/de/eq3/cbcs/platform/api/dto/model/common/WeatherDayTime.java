/*
 * Time-of-day phase attached to weather data through IWeather.getWeatherDayTime.
 */
package de.eq3.cbcs.platform.api.dto.model.common;

public enum WeatherDayTime {
	DAY,
	TWILIGHT,
	NIGHT
}
