/*
 * Holds one airport's name, city, state, country, time zone and ICAO code as strings. An instance
 * is built with no arguments and filled through its setters, and any field that is never set stays
 * null, so a screen showing it must allow for that.
 */
package models;

/**
 * An airport from assets/airports.json as AirportActivity lists it.
 */
public class Airport {
    private String name;
    private String city;
    private String state;
    private String country;
    private String tz;
    private String icao;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public String getIcao() {
        return icao;
    }

    public void setIcao(String icao) {
        this.icao = icao;
    }
}
