/*
 * Drives the app's screens under Robolectric and checks what they show once their web requests
 * have answered: the airline list and its flights, one airport, one flight and the weather of a
 * city. Each test opens a screen, either from the menu or straight from an intent, and waits on
 * the main looper with idleUntil until the loaded data appears before asserting. Map checks read
 * the markers, polylines and camera that the GoogleMap class in this document records instead of
 * drawing. Expected dates and times are computed from the clock in the matching time zone, so the
 * tests hold on any day and in any JVM zone.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import static caltarix.airport.flightinfo.favoriteappindia.Screens.count;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.fromMenu;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.idleUntil;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.rowText;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.startNext;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.tapRow;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.text;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import models.Flight2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Airlines and their flights, airport details, flight details and weather, against the stand-in web server (stubs/webserver.py). */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @Test
    public void airlinesAreListedNarrowedAndOpenTheirFlights() {
        AirlineDetailActivity airlines = fromMenu(R.id.btnAirlines, AirlineDetailActivity.class);
        RecyclerView list = airlines.findViewById(R.id.rvAirlines);
        // The rows come from an asynchronous load, so asserting the count of seven before this
        // wait could see an empty list.
        idleUntil(() -> count(list) > 0);
        assertEquals(7, count(list));
        ((EditText) airlines.findViewById(R.id.edSearchAirline)).setText("igo");
        assertEquals(1, count(list));
        assertEquals("IndiGo", rowText(list, 0, R.id.tvAirlineName));
        tapRow(list, 0, R.id.llMainView);

        // Tapping a row should have started the flights screen, and startNext brings up that
        // started activity so the test can carry on in it.
        AirlineRelatedFlightActivity flights = startNext(airlines, AirlineRelatedFlightActivity.class);
        RecyclerView flightList = flights.findViewById(R.id.rvAirlineRelated);
        idleUntil(() -> count(flightList) >= 0);
        assertEquals(4, count(flightList));
        assertEquals("6E2131 - IndiGo", rowText(flightList, 0, R.id.tvLabel));
        assertEquals("New Delhi (DEL)", rowText(flightList, 0, R.id.tvFrom));
        assertEquals("Mumbai (BOM)", rowText(flightList, 0, R.id.tvTo));
        tapRow(flightList, 0, R.id.llMainView);
        FlightDetailsActivity details = startNext(flights, FlightDetailsActivity.class);
        // The id handed to the details screen is the flight number, a hyphen and a suffix, the
        // same shape originToday builds.
        assertTrue(details.flightId.startsWith("6E2131-"));
    }

    /**
     * The callback is kept in a one-element array because a lambda can only assign into an
     * effectively final holder. SupportMapFragment posts each callback to the main looper, so the
     * map is read only after idleUntil has run that post.
     */
    private static GoogleMap map(AppCompatActivity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        idleUntil(() -> map[0] != null);
        return map[0];
    }

    @Test
    public void airportDetailsAreFilledAndMarkedOnTheMap() {
        AirportDetailActivity airport = Screens.start(AirportDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirportDetailActivity.class).putExtra("icao", "VABB"));
        // The name field stays empty until the airport response is applied, so its first non-empty
        // text marks the load as done.
        idleUntil(() -> text(airport, R.id.tvAirportName).length() > 0);
        assertEquals("Chhatrapati Shivaji Maharaj International Airport", text(airport, R.id.tvAirportName));
        assertEquals("Mumbai, Maharashtra, India", text(airport, R.id.tvAirportLocation));
        assertEquals("India (IN)", text(airport, R.id.tvAirportCountry));
        assertEquals("400099", text(airport, R.id.tvAirportPostal));
        assertEquals("Sahar Road", text(airport, R.id.tvStreetName));
        GoogleMap map = map(airport);
        assertEquals(1, map.markers.size());
        assertEquals(19.0896, map.markers.get(0).getPosition().latitude, 1e-9);
        // GoogleMap.moveCamera keeps the previous target when an update carries none, so this
        // longitude is the last target the screen set.
        assertEquals(72.8656, map.cameraTarget.longitude, 1e-9);
        assertEquals(11f, map.cameraZoom, 0);
        assertEquals(48, map.markers.get(0).getIcon().bitmap.getWidth());
    }

    /**
     * Builds the flight number, a hyphen and today's date in Asia/Kolkata as yyyyMMdd from
     * BASIC_ISO_DATE, so "AI805" gives AI805- followed by eight digits.
     */
    private static String originToday(String number) {
        return number + "-" + LocalDate.now(ZoneId.of("Asia/Kolkata")).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static FlightDetailsActivity details(String flightId, Flight2 handedOver) {
        FlightDetailsActivity details = Screens.start(FlightDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), FlightDetailsActivity.class)
                .putExtra("flightId", flightId).putExtra("flightData", handedOver));
        // Waits for the latest dialog to close. This needs the screen to have shown a dialog while
        // loading, because getLatestDialog gives null when none was shown.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return details;
    }

    @Test
    public void flightDetailsAreFilledWithRouteLineAndTwoMarkers() {
        // An empty Flight2 is handed over here, so every field asserted below has to come from the
        // response.
        FlightDetailsActivity details = details(originToday("AI805"), new Flight2());
        assertEquals("AI805", text(details, R.id.tvFlightNo));
        assertEquals("New Delhi (DEL)", text(details, R.id.arrIataCode));
        assertEquals("Mumbai (BOM)", text(details, R.id.depIataCode));
        // The expected date uses the Kolkata zone, the same one originToday uses, so the two agree
        // near midnight.
        assertEquals(LocalDate.now(ZoneId.of("Asia/Kolkata")).format(DateTimeFormatter.ofPattern("dd MMM yyyy")), text(details, R.id.fromDate));
        assertEquals("07:00 AM", text(details, R.id.fromSchDep));
        assertEquals("09:10 AM", text(details, R.id.toSchArr));
        assertEquals("3", text(details, R.id.depTerminal));
        assertEquals("--", text(details, R.id.arrGate));
        assertEquals("AIC", text(details, R.id.ivIata));
        assertEquals("VT-EXF", text(details, R.id.tvRegNo));
        GoogleMap map = map(details);
        assertEquals(2, map.polylines.get(0).getPoints().size());
        assertTrue(map.polylines.get(0).isClickable());
        assertEquals("Indira Gandhi International Airport", map.markers.get(0).getTitle());
        assertEquals(19.0896, map.markers.get(1).getPosition().latitude, 1e-9);
        // With two airports on the route the camera zoom ends at 2, while the single-airport
        // screen above ends at 11.
        assertEquals(2f, map.cameraZoom, 0);
    }

    @Test
    public void unparsableFlightFallsBackToTheFlightHandedOverButNon200DoesNot() {
        // The handed-over times are strings of a date, a clock time and AM or PM; the screen shows
        // the date part and the clock part apart.
        Flight2 handedOver = new Flight2();
        handedOver.setFlightNumber("AI380");
        handedOver.setScheduledDeparture("16/Dec/2026 11:00 PM");
        handedOver.setScheduledArrival("17/Dec/2026 06:10 AM");
        handedOver.setActualDeparture("16/Dec/2026 11:05 PM");
        handedOver.setEstimatedArrival("17/Dec/2026 06:00 AM");
        FlightDetailsActivity fallback = details(originToday("AI380"), handedOver);
        assertEquals("AI380", text(fallback, R.id.tvFlightNo));
        assertEquals("16/Dec/2026", text(fallback, R.id.fromDate));
        // Only the clock part of the scheduled departure is shown, so "11:00 PM" gives "11:00"
        // with the PM dropped.
        assertEquals("11:00", text(fallback, R.id.fromSchDep));
        // The arrival field shows the handed-over estimated arrival, "06:00", and not the
        // scheduled "06:10".
        assertEquals("06:00", text(fallback, R.id.toActArr));
        assertEquals("--", text(fallback, R.id.depTerminal));
        assertEquals(View.GONE, fallback.findViewById(R.id.rlAircraftInfo).getVisibility());

        // The same handed-over flight is passed with another date in the id, yet the number stays
        // empty and the aircraft panel stays visible, so the handover is not used for this
        // response.
        FlightDetailsActivity missing = details("AI380-19990101", handedOver);
        assertEquals("", text(missing, R.id.tvFlightNo));
        assertEquals(View.VISIBLE, missing.findViewById(R.id.rlAircraftInfo).getVisibility());
    }

    @Test
    public void weatherOfAPickedAirportIsShown() {
        SelectWeatherCityActivity cities = fromMenu(R.id.btnWeather, SelectWeatherCityActivity.class);
        RecyclerView list = cities.findViewById(R.id.rvAirportList);
        // The airport list fills asynchronously, and filtering it before this wait would find
        // nothing.
        idleUntil(() -> count(list) > 0);
        ((EditText) cities.findViewById(R.id.edSearch)).setText("heathrow");
        assertEquals(1, count(list));
        tapRow(list, 0, R.id.llMainView);
        WeatherActivity weather = startNext(cities, WeatherActivity.class);
        idleUntil(() -> text(weather, R.id.txtTemp).length() > 0);
        assertEquals("London", text(weather, R.id.tvCity));
        assertEquals("United Kingdom", text(weather, R.id.tvCountry));
        assertEquals("7℃", text(weather, R.id.txtTemp));
        assertEquals("87%", text(weather, R.id.txtHumidity));
        assertEquals("5.1m/s", text(weather, R.id.txtWindSpeed));
        // Builds sunrise as 08:01 London time on today's date, then converts it to the JVM default
        // zone and formats it with an English "h:mm a". The screen shows sunrise in local time, so
        // this makes the check pass in any zone and across daylight-saving changes.
        ZonedDateTime sunrise = LocalDate.now(ZoneId.of("Europe/London")).atTime(8, 1).atZone(ZoneId.of("Europe/London"));
        assertEquals(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH).format(sunrise.withZoneSameInstant(ZoneId.systemDefault())),
                text(weather, R.id.txtSunrise));

        // Started straight from an intent with the city and country extras, skipping the list, as
        // the list screen would.
        WeatherActivity polarNight = Screens.start(WeatherActivity.class, new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class)
                .putExtra("city", "Longyearbyen").putExtra("country", "Norway"));
        idleUntil(() -> text(polarNight, R.id.txtTemp).length() > 0);
        assertEquals("-12℃", text(polarNight, R.id.txtTemp));
        // Longyearbyen returns a temperature but leaves the sunrise field empty.
        assertEquals("", text(polarNight, R.id.txtSunrise));
    }

    @Test
    public void weatherOfflineToastsAndSendsNoRequest() {
        // Clearing the active network makes the screen's connectivity check see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WeatherActivity weather = Screens.start(WeatherActivity.class, new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class)
                .putExtra("city", "Mumbai").putExtra("country", "India"));
        assertEquals("Please Turn On your Internet to check Weather", ShadowToast.getTextOfLatestToast());
        // No dialog was ever shown, unlike a screen that loads, and the temperature stays empty,
        // so no weather request was made.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", text(weather, R.id.txtTemp));
    }
}
