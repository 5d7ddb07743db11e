/*
 * Carries one airport's details: its name, location parts, contact data and codes as strings, and
 * its coordinates as doubles. An instance starts empty and is filled through setters. Unset
 * strings stay null, while unset coordinates read as 0.0, which is a real point on the map, so a
 * reader cannot tell a missing coordinate from one at zero.
 */
package models;

/**
 * One airport's details from the airport-info service.
 */
public class AirportInfo {
    private String name;
    private String country;
    private String state;
    private String city;
    private String countryIso;
    private String iata;
    private String icao;
    /**
     * Latitude and longitude are doubles in degrees, declared apart from each other; each is read
     * back only through its own getter.
     */
    private double latitude;
    private String location;
    private String phone;
    private double longitude;
    private String postalCode;
    private String website;
    /**
     * The street number and the street are separate strings, so a caller building an address line
     * joins them itself and must handle either one being null.
     */
    private String streetNumber;
    private String street;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The ISO country code is kept beside the country name, so a caller can show or match either
     * without deriving one from the other.
     */
    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setIata(String iata) {
        this.iata = iata;
    }

    public void setIcao(String icao) {
        this.icao = icao;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
