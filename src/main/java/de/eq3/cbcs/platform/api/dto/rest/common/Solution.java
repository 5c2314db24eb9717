/*
 * Names the solution areas the platform groups its features into.
 */
package de.eq3.cbcs.platform.api.dto.rest.common;

public enum Solution {
	INDOOR_CLIMATE, LIGHT_AND_SHADOW, SECURITY_AND_ALARM, WEATHER_AND_ENVIRONMENT, ACCESS_CONTROL;
}
