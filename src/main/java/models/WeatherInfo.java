/*
 * Holds one place's current weather as nine strings: the temperature with its minimum and maximum,
 * humidity, cloud, wind speed and direction, and sunrise and sunset. Because every value is text,
 * units and formatting are fixed by whoever sets them, and a screen can show a value as it is. A
 * value that is never set stays null.
 */
package models;

/**
 * A place's current weather as WeatherActivity shows it.
 */
public class WeatherInfo {
    private String temp;
    private String minTemp;
    private String maxTemp;
    private String humidity;
    private String cloud;
    private String windSpeed;
    /**
     * Wind direction is text as well, so any conversion to a compass point happens before it is
     * set or after it is read.
     */
    private String windDegrees;
    /**
     * Sunrise and sunset are strings, not timestamps, so their format and time zone are decided
     * where they are set.
     */
    private String sunrise;
    private String sunset;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getWindDegrees() {
        return windDegrees;
    }

    public void setWindDegrees(String windDegrees) {
        this.windDegrees = windDegrees;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }
}
