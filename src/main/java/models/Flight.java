/*
 * Holds one flight as nine strings: an id, the flight number, a status, the airline's name and
 * ICAO code, and the IATA code and city at each end of the route. Values are set one by one after
 * construction, and any that are never set stay null, so a reader showing them must allow for
 * that.
 */
package models;

/**
 * One of an airline's flights as AirlineRelatedFlightActivity reads it from the live feed.
 */
public class Flight {
    private String id;
    private String number;
    private String status;
    private String airline;
    private String airlineIcao;
    /**
     * Each end of the route is a pair, an IATA code and a city, set independently. Nothing ties a
     * code to its city, so setting one leaves the other as it was.
     */
    private String originIata;
    private String originCity;
    private String destinationIata;
    private String destinationCity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getAirlineIcao() {
        return airlineIcao;
    }

    public void setAirlineIcao(String airlineIcao) {
        this.airlineIcao = airlineIcao;
    }

    public String getOriginIata() {
        return originIata;
    }

    public void setOriginIata(String originIata) {
        this.originIata = originIata;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public String getDestinationIata() {
        return destinationIata;
    }

    public void setDestinationIata(String destinationIata) {
        this.destinationIata = destinationIata;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }
}
