/*
 * Mutable location record for a home, keyed by a location id that is the only field marked
 * not-null.
 */
package de.eq3.cbcs.platform.api.dto.model;

import javax.validation.constraints.NotNull;

public interface ILocation {

	@NotNull
	String getLocationId();

	String getCity();

	void setCity(String city);

	/**
	 * Latitude and longitude are kept as text, not numeric types.
	 */
	String getLatitude();

	void setLatitude(String latitude);

	String getLongitude();

	void setLongitude(String longitude);

	String getPostcode();

	void setPostcode(String postcode);

	String getCountry();

	void setCountry(String country);

	void setLocationId(String locationId);
}
