/*
 * Holds one dated flight as a mutable bean. Its fields cover the flight's identity and status; an
 * origin block and a destination block, each with a name, city, coordinates, terminal and gate;
 * scheduled and live times; a time zone for each end; the airline's name and codes; and the
 * aircraft's registration, model and image. It implements Serializable so the whole object can be
 * put into an Intent extra. That works because every field is a String or a double, so adding a
 * field of a type that is not serializable would make writing it fail with
 * NotSerializableException.
 */
package models;

import java.io.Serializable;

/**
 * One dated flight as the searches and FlightDetailsActivity read it; passed between them as an intent extra.
 */
public class Flight2 implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class's
     * members. Adding, removing or renaming a member changes that value, and serialized bytes
     * written before the change then fail to read.
     */
    private String id;
    private String flightNumber;
    private String status;
    private String originName;
    private String originCity;
    /**
     * The coordinates are doubles and default to 0.0 when unset, so an origin whose position was
     * never set reads as latitude 0, longitude 0 rather than as missing.
     */
    private double originLatitude;
    private double originLongitude;
    /**
     * The terminal and gate are plain strings and stay null unless set, so a screen showing them
     * needs a fallback text.
     */
    private String originTerminal;
    private String originGate;
    private String destinationName;
    private String destinationCity;
    /**
     * The destination fields mirror the origin block one for one, so code handling one end of the
     * flight can be applied to the other by switching getters.
     */
    private double destinationLatitude;
    private double destinationLongitude;
    private String destinationTerminal;
    private String destinationGate;
    /**
     * Four times are kept, all as text: scheduled departure and arrival, actual departure and
     * estimated arrival. Nothing here parses or compares them, and they carry no zone of their
     * own, which is why each end's time zone is stored separately below.
     */
    private String scheduledDeparture;
    private String scheduledArrival;
    private String actualDeparture;
    private String estimatedArrival;
    /**
     * Departure and arrival belong to different places, so each end keeps its own zone string.
     * These fields have setters only.
     */
    private String originTimezone;
    private String destinationTimezone;
    /**
     * The airline is kept as a name plus both its ICAO and IATA codes, so a caller can match on
     * either code set.
     */
    private String airlineName;
    private String airlineIcao;
    private String airlineIata;
    /**
     * The registration, model and image describe the aircraft. The image is a string, so it holds
     * text that refers to a picture, not the picture's data.
     */
    private String registration;
    private String aircraftModel;
    private String aircraftImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public double getOriginLatitude() {
        return originLatitude;
    }

    public void setOriginLatitude(double originLatitude) {
        this.originLatitude = originLatitude;
    }

    public double getOriginLongitude() {
        return originLongitude;
    }

    public void setOriginLongitude(double originLongitude) {
        this.originLongitude = originLongitude;
    }

    public String getOriginTerminal() {
        return originTerminal;
    }

    public void setOriginTerminal(String originTerminal) {
        this.originTerminal = originTerminal;
    }

    public String getOriginGate() {
        return originGate;
    }

    public void setOriginGate(String originGate) {
        this.originGate = originGate;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public double getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(double destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public double getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(double destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public String getDestinationTerminal() {
        return destinationTerminal;
    }

    public void setDestinationTerminal(String destinationTerminal) {
        this.destinationTerminal = destinationTerminal;
    }

    public String getDestinationGate() {
        return destinationGate;
    }

    public void setDestinationGate(String destinationGate) {
        this.destinationGate = destinationGate;
    }

    public String getScheduledDeparture() {
        return scheduledDeparture;
    }

    public void setScheduledDeparture(String scheduledDeparture) {
        this.scheduledDeparture = scheduledDeparture;
    }

    public String getScheduledArrival() {
        return scheduledArrival;
    }

    public void setScheduledArrival(String scheduledArrival) {
        this.scheduledArrival = scheduledArrival;
    }

    public String getActualDeparture() {
        return actualDeparture;
    }

    public void setActualDeparture(String actualDeparture) {
        this.actualDeparture = actualDeparture;
    }

    public String getEstimatedArrival() {
        return estimatedArrival;
    }

    public void setEstimatedArrival(String estimatedArrival) {
        this.estimatedArrival = estimatedArrival;
    }

    public void setOriginTimezone(String originTimezone) {
        this.originTimezone = originTimezone;
    }

    public void setDestinationTimezone(String destinationTimezone) {
        this.destinationTimezone = destinationTimezone;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getAirlineIcao() {
        return airlineIcao;
    }

    public void setAirlineIcao(String airlineIcao) {
        this.airlineIcao = airlineIcao;
    }

    public String getAirlineIata() {
        return airlineIata;
    }

    public void setAirlineIata(String airlineIata) {
        this.airlineIata = airlineIata;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getAircraftModel() {
        return aircraftModel;
    }

    public void setAircraftModel(String aircraftModel) {
        this.aircraftModel = aircraftModel;
    }

    public String getAircraftImage() {
        return aircraftImage;
    }

    public void setAircraftImage(String aircraftImage) {
        this.aircraftImage = aircraftImage;
    }
}
