/*
 * Holds one airport record as eighteen string fields: name, city, state, country and codes, the
 * carriers and direct-flight figures, runway length, elevation, coordinates, contact details,
 * type, time zone, link and woeid. Every value is kept as text exactly as it was set, so nothing
 * is checked or converted here, and unset fields stay null.
 */
package models;

/**
 * An airport from assets/airports.json with every key that the route search and weather screens read.
 */
public class Airport2 {
    private String name;
    private String carriers;
    private String city;
    private String code;
    private String country;
    /**
     * Counts and lengths such as directFlights and runwayLength are strings, so a caller that
     * needs to compare or add them must parse them first and handle empty or malformed text.
     */
    private String directFlights;
    private String runwayLength;
    private String elev;
    private String email;
    private String icao;
    /**
     * Latitude and longitude are text too, unlike in the other airport models. A value is stored
     * as given, and any distance or map use needs a parse that can fail.
     */
    private String lat;
    private String lon;
    private String phone;
    private String state;
    private String type;
    private String tz;
    private String url;
    private String woeid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCarriers(String carriers) {
        this.carriers = carriers;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDirectFlights(String directFlights) {
        this.directFlights = directFlights;
    }

    public void setRunwayLength(String runwayLength) {
        this.runwayLength = runwayLength;
    }

    public void setElev(String elev) {
        this.elev = elev;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIcao(String icao) {
        this.icao = icao;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWoeid(String woeid) {
        this.woeid = woeid;
    }
}
