/*
 * Plain weather model holding temperature, condition and day time behind the IWeather accessors,
 * each reading or writing one field without checks.
 */
package de.eq3.ble.android.data.model;

import de.eq3.cbcs.platform.api.dto.model.IWeather;
import de.eq3.cbcs.platform.api.dto.model.common.WeatherCondition;
import de.eq3.cbcs.platform.api.dto.model.common.WeatherDayTime;

/**
 * POJO model for the weather
 */
public class Weather implements IWeather {
    /**
     * Left at the primitive default 0.0 until setTemperature runs.
     */
    private double temperature;
    private WeatherCondition weatherCondition;
    private WeatherDayTime weatherDayTime;

    /**
     * Sets condition UNKNOWN and day time DAY so both getters return non-null on a fresh instance,
     * such as the one Container creates for its weather field.
     */
    public Weather() {
        this.weatherCondition = WeatherCondition.UNKNOWN;
        this.weatherDayTime = WeatherDayTime.DAY;
    }

    @Override
    public double getTemperature() {
        return temperature;
    }

    @Override
    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    @Override
    public WeatherCondition getWeatherCondition() {
        return weatherCondition;
    }

    @Override
    public void setWeatherCondition(WeatherCondition weatherCondition) {
        this.weatherCondition = weatherCondition;
    }

    @Override
    public WeatherDayTime getWeatherDayTime() {
        return weatherDayTime;
    }

    @Override
    public void setWeatherDayTime(WeatherDayTime weatherDayTime) {
        this.weatherDayTime = weatherDayTime;
    }
}
