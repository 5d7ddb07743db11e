/*
 * Holds one search result as twelve strings: an id, a label and a type, a position, the scheduled
 * ends, the aircraft type, route, registration, callsign and operator. Fields are filled through
 * setters after construction, and the label is the one value with a getter, so it is the text a
 * reader takes back out.
 */
package models;

/**
 * One result of the route search service.
 */
public class SearchResult {
    private String id;
    private String label;
    private String type;
    /**
     * Latitude and longitude are strings, so setting them does no numeric check, and an empty or
     * malformed value is stored as it is.
     */
    private String lat;
    private String lon;
    /**
     * The scheduled ends and the route are plain text in whatever form the caller sets; nothing
     * here splits or validates them.
     */
    private String scheduledFrom;
    private String scheduledTo;
    private String aircraftType;
    private String route;
    private String registration;
    private String callsign;
    private String operator;

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setScheduledFrom(String scheduledFrom) {
        this.scheduledFrom = scheduledFrom;
    }

    public void setScheduledTo(String scheduledTo) {
        this.scheduledTo = scheduledTo;
    }

    public void setAircraftType(String aircraftType) {
        this.aircraftType = aircraftType;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
