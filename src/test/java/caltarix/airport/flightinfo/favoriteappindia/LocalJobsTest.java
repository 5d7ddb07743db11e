/*
 * Checks, through Robolectric, the screens that work from bundled data or from the device. For the
 * airport list read from the asset, it covers the row count, the live search filter, a search
 * typed before loading finishes and the detail launch. For the altitude meter, it covers the shown
 * fix, the permission request and denial, and the prompt to turn location on. Screens are opened
 * through the Screens helpers, and background work runs by idling the main looper, or in one test
 * by holding AsyncTask work until the search is typed. A shadow Geocoder answers every lookup with
 * one fixed two-line address.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import static caltarix.airport.flightinfo.favoriteappindia.Screens.count;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.fromMenu;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.idleUntil;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.rowText;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.tapRow;
import static caltarix.airport.flightinfo.favoriteappindia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The airports from the bundled asset, and the altitude meter. */
@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {

    @Test
    public void airportsAreListedNarrowedByNameCityOrCountryAndOpenTheirDetails() {
        AirportActivity airports = fromMenu(R.id.btnAirports, AirportActivity.class);
        RecyclerView list = airports.findViewById(R.id.rvAirportList);
        // The list fills in the background, so the test waits until rows appear before counting
        // them.
        idleUntil(() -> count(list) > 0);
        // The asset yields 13 airports, and Indira Gandhi International Airport comes first.
        assertEquals(13, count(list));
        assertEquals("Indira Gandhi International Airport", rowText(list, 0, R.id.tvAirportName));
        EditText search = airports.findViewById(R.id.edSearch);
        // The rows are checked straight after setText with no idling, so the filter is applied
        // synchronously on each text change.
        search.setText("Changi");
        assertEquals("Singapore Changi Airport", rowText(list, 0, R.id.tvAirportName));
        // The query in capitals still matches, so matching ignores case. The first match's state
        // is Maharashtra.
        search.setText("MUMBAI");
        assertEquals("Maharashtra", rowText(list, 0, R.id.tvAirportState));
        // A fragment of a country name leaves a single row, and clearing the query brings back all
        // 13.
        search.setText("kingdom");
        assertEquals(1, count(list));
        search.setText("");
        assertEquals(13, count(list));
        search.setText("india");
        // "india" keeps 9 of the 13 rows. The second of those rows carries ICAO code VABB, which
        // is passed to AirportDetailActivity as the icao extra.
        assertEquals(9, count(list));
        tapRow(list, 1, R.id.llMainView);
        Intent details = shadowOf(airports).getNextStartedActivity();
        assertEquals(AirportDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("VABB", details.getStringExtra("icao"));
    }

    @Test
    public void airportSearchTypedWhileTheListLoadsIsAppliedOnceItHas() {
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is queued in held instead of running, so the list is still empty when the
        // search text is typed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        AirportActivity airports = fromMenu(R.id.btnAirports, AirportActivity.class);
        ((EditText) airports.findViewById(R.id.edSearch)).setText("Changi");
        // Running the held work and then idling the main looper delivers the loaded list. It must
        // already be narrowed by the text typed earlier, leaving one row, Changi.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = airports.findViewById(R.id.rvAirportList);
        assertEquals(1, count(list));
        assertEquals("Singapore Changi Airport", rowText(list, 0, R.id.tvAirportName));
    }

    private static LocationManager locationManager() {
        // Robolectric shadows this service, so the tests can turn location on or off and feed in
        // fixes.
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Builds a GPS fix at fixed coordinates with 8 m horizontal accuracy, the given altitude in
     * metres and the current time.
     */
    private static Location fix(double altitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(19.0896);
        location.setLongitude(72.8656);
        location.setAltitude(altitude);
        location.setAccuracy(8f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The device's geocoder backend: one two-line address. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Ignores its arguments and returns the same single address for any position and any
         * maxResults.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Sahar Road, Mumbai");
            address.setAddressLine(1, "Maharashtra 400099");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = StreetGeocoder.class, qualifiers = "de-rDE")
    public void altitudeMeterShowsOneFixWithItsAddress() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setLocationEnabled(true);
        AltitudeMeterActivity meter = fromMenu(R.id.btnAltitude, AltitudeMeterActivity.class);
        // With permission granted and location on, a dialog is showing before any fix arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(locationManager()).simulateLocation(fix(123.456));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("19.0896", text(meter, R.id.tvGpsLatitude));
        assertEquals("72.8656", text(meter, R.id.tvGpsLongitude));
        // An altitude of 123.456 m is shown with one decimal as 123.5 m.
        assertEquals("123.5 m", text(meter, R.id.tvGpsValue));
        assertEquals("8.0", text(meter, R.id.tvGpsHorizontalAccuracy));
        // The fix sets no vertical accuracy, and its text appears with the German decimal comma.
        assertEquals("3,1", text(meter, R.id.tvGpsElevationAccuracy));
        // Each address line is followed by a newline, the last one included.
        assertEquals("Sahar Road, Mumbai\nMaharashtra 400099\n", text(meter, R.id.tvAddress));
        // The dialog shown at start is closed once the first fix has been displayed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(locationManager()).simulateLocation(fix(500));
        shadowOf(Looper.getMainLooper()).idle();
        // A second fix at 500 m leaves the display at 123.5 m, so only the first fix is shown.
        assertEquals("123.5 m", text(meter, R.id.tvGpsValue));
    }

    @Test
    public void altitudeMeterAsksForPermissionAndToastsWhenDenied() {
        AltitudeMeterActivity meter = Robolectric.buildActivity(AltitudeMeterActivity.class).setup().get();
        String[] asked = shadowOf(meter).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // Request code 1 with result -1, which is PackageManager.PERMISSION_DENIED, makes the
        // screen show the denial toast.
        meter.onRequestPermissionsResult(1, asked, new int[] {-1});
        assertEquals("Permission is denied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void altitudeMeterAsksToTurnLocationOnUntilItIsOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With location off, the screen opens its prompt dialog instead of waiting for a fix.
        shadowOf(locationManager()).setLocationEnabled(false);
        AltitudeMeterActivity meter = Robolectric.buildActivity(AltitudeMeterActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // Pressing OK closes the prompt and starts the location source settings for a result.
        Intent settings = shadowOf(meter).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf(meter).receiveResult(settings, 0, null);
        Dialog again = ShadowDialog.getLatestDialog();
        // Coming back from settings with location still off builds a new prompt, not the old one,
        // and it again has an OK button.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertTrue(again.findViewById(R.id.btnOk) != null);

        shadowOf(locationManager()).setLocationEnabled(true);
        shadowOf(meter).receiveResult(settings, 0, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Once location is on, the result from settings leads to a showing dialog that has no OK
        // button, so it is not the prompt.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) == null);
    }
}
