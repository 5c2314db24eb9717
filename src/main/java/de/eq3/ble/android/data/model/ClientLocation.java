/*
 * Plain mutable holder for a home's location behind the ILocation accessors; every field starts
 * null, and no value is checked or converted on the way in or out.
 */
package de.eq3.ble.android.data.model;

import de.eq3.cbcs.platform.api.dto.model.ILocation;

/**
 * POJO model for the location of the home
 */
public class ClientLocation implements ILocation {

    private String locationId;
    private String city;
    /**
     * Coordinates are kept as the strings given; nothing here parses them into numbers or checks
     * their range.
     */
    private String latitude;
    private String longitude;
    /**
     * Stored as text, so a postcode with leading zeros keeps them.
     */
    private String postcode;
    /**
     * Stored as given; no code format is enforced here.
     */
    private String country;

    @Override
    public String getLocationId() {
        return locationId;
    }

    @Override
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getLatitude() {
        return latitude;
    }

    @Override
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public String getLongitude() {
        return longitude;
    }

    @Override
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String getPostcode() {
        return postcode;
    }

    @Override
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public void setCountry(String country) {
        this.country = country;
    }
}
