package caltarix.airport.flightinfo.favoriteappindia;

import static caltarix.airport.flightinfo.favoriteappindia.Screens.count;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.idleUntil;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.rowText;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.startNext;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5, 6, 8, 12 and 14 against the stand-in web server (stubs/webserver.py). */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @Test
    public void airlinesAreListedNarrowedAndOpenTheirFlights() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btnAirlines).performClick();
        AirlineDetailActivity airlines = startNext(menu, AirlineDetailActivity.class);
        RecyclerView list = airlines.findViewById(R.id.rvAirlines);
        idleUntil(() -> count(list) > 0);
        assertEquals(7, count(list));
        ((EditText) airlines.findViewById(R.id.edSearchAirline)).setText("igo");
        assertEquals(1, count(list));
        assertEquals("IndiGo", rowText(list, 0, R.id.tvAirlineName));
        tapRow(list, 0, R.id.llMainView);

        AirlineRelatedFlightActivity flights = startNext(airlines, AirlineRelatedFlightActivity.class);
        RecyclerView flightList = flights.findViewById(R.id.rvAirlineRelated);
        idleUntil(() -> count(flightList) >= 0);
        assertEquals(4, count(flightList));
        assertEquals("6E2131 - IndiGo", rowText(flightList, 0, R.id.tvLabel));
        assertEquals("New Delhi (DEL)", rowText(flightList, 0, R.id.tvFrom));
        assertEquals("Mumbai (BOM)", rowText(flightList, 0, R.id.tvTo));
        tapRow(flightList, 0, R.id.llMainView);
        FlightDetailsActivity details = startNext(flights, FlightDetailsActivity.class);
        assertTrue(details.flightId.startsWith("6E2131-"));
    }
}
