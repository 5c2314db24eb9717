/*
 * Mutable weather model behind the IWeather interface, holding a temperature, a weather condition
 * and a day-time phase. Before any setter runs it reads as 0.0 degrees, UNKNOWN condition and DAY,
 * which is also what a Container starts with.
 */
package de.eq3.base.android.data.model;

import de.eq3.cbcs.platform.api.dto.model.IWeather;
import de.eq3.cbcs.platform.api.dto.model.common.WeatherCondition;
import de.eq3.cbcs.platform.api.dto.model.common.WeatherDayTime;

public class Weather implements IWeather {

    private double temperature;
    /**
     * Non-null defaults let readers switch on these enums without first checking for null.
     */
    private WeatherCondition weatherCondition = WeatherCondition.UNKNOWN;
    private WeatherDayTime weatherDayTime = WeatherDayTime.DAY;

    @Override
    public double getTemperature() {
        return temperature;
    }

    @Override
    public void setTemperature(final double temperature) {
        this.temperature = temperature;
    }

    @Override
    public WeatherCondition getWeatherCondition() {
        return weatherCondition;
    }

    @Override
    public void setWeatherCondition(final WeatherCondition weatherCondition) {
        this.weatherCondition = weatherCondition;
    }

    @Override
    public WeatherDayTime getWeatherDayTime() {
        return weatherDayTime;
    }

    @Override
    public void setWeatherDayTime(final WeatherDayTime weatherDayTime) {
        this.weatherDayTime = weatherDayTime;
    }
}
