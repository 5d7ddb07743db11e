/*
 * Covers the app's entry flow under Robolectric: the launcher's permission check and timed
 * hand-off to the start screen, the start screen's banner, privacy link and back handling, the
 * exit screen, and the menu's buttons. The start and exit screens talk through an activity result:
 * RESULT_OK from the exit screen finishes the start screen, and RESULT_CANCELED leaves it open.
 * Delays are driven by idling the main looper for set durations instead of by real waits.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import static caltarix.airport.flightinfo.favoriteappindia.Screens.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.PromoData;

/** Splash, start screen, exit screen and the menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndMenuTest {

    /**
     * Both location permissions are granted, so the splash asks for nothing and moves on after its
     * delay. Nothing has started at 4400 ms and the start screen has started at 4600 ms, so the
     * delay lies between the two. The splash then finishes and leaves a dialog showing.
     */
    @Test
    public void splashWithBothPermissionsOpensStartScreenAfterDelayAndShowsInterstitial() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        FavoriteIndiaLaunch splash = Robolectric.buildActivity(FavoriteIndiaLaunch.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(FavoriteIndiaMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Without grants, the splash requests both permissions at once, which Robolectric records as a
     * REQUEST_PERMISSIONS intent. Results {0, -1} mean granted, then denied; a single denial
     * finishes the splash with a toast, and 5 s of idling then starts nothing.
     */
    @Test
    public void splashAsksForMissingPermissionsAndClosesWhenOneIsDenied() {
        FavoriteIndiaLaunch splash = Robolectric.buildActivity(FavoriteIndiaLaunch.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        splash.onRequestPermissionsResult(111, asked, new int[] {0, -1});
        assertTrue(splash.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * rwstart on the start screen opens the menu. The buttons and screens arrays pair up by index,
     * so both must keep the same length and order; each button must start its screen with no
     * extras.
     */
    @Test
    public void startButtonOpensMenuAndMenuOpensEachFeatureScreen() {
        FavoriteIndiaMain start = Robolectric.buildActivity(FavoriteIndiaMain.class).setup().get();
        start.findViewById(R.id.rwstart).performClick();
        MainActivity menu = startNext(start, MainActivity.class);
        int[] buttons = {R.id.btnAirlines, R.id.btnAirports, R.id.btnAltitude, R.id.btnFlightNo, R.id.btnFlightRoute, R.id.btnHistory, R.id.btnWeather};
        Class<?>[] screens = {AirlineDetailActivity.class, AirportActivity.class, AltitudeMeterActivity.class, SearchByFlightNoActivity.class,
            SearchByFlightRoute.class, SearchHistoryActivity.class, SelectWeatherCityActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertNull(intent.getExtras());
        }
    }

    /**
     * The loaded flag is read from the AdView placed first in ll_ad_container.
     */
    @Test
    public void startScreenShowsBannerPrivacyLinkOnlyOnlineAndBackOpensExitScreen() {
        ActivityController<FavoriteIndiaMain> controller = Robolectric.buildActivity(FavoriteIndiaMain.class).setup();
        FavoriteIndiaMain start = controller.get();
        LinearLayout ads = start.findViewById(R.id.ll_ad_container);
        assertTrue(((AdView) ads.getChildAt(0)).loaded);

        // While a network is active, the privacy icon opens PromoData's policy URL with
        // ACTION_VIEW; after the active network is cleared, the same click starts nothing and
        // raises a toast instead.
        start.findViewById(R.id.iv_privacy).performClick();
        Intent privacy = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(PromoData.privacyPolicyUrl, privacy.getDataString());
        shadowOf((ConnectivityManager) start.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start.findViewById(R.id.iv_privacy).performClick();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());

        // Back does not finish the start screen; it starts FavoriteIndiaEnd for a result, and only
        // RESULT_OK finishes the start screen.
        start.onBackPressed();
        assertFalse(start.isFinishing());
        Intent exit = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(FavoriteIndiaEnd.class.getName(), exit.getComponent().getClassName());
        shadowOf(start).receiveResult(exit, Activity.RESULT_CANCELED, null);
        assertFalse(start.isFinishing());
        shadowOf(start).receiveResult(exit, Activity.RESULT_OK, null);
        assertTrue(start.isFinishing());
    }

    @Test
    public void exitScreenPromotesAppsRatesAndCloses() {
        FavoriteIndiaEnd exit = Robolectric.buildActivity(FavoriteIndiaEnd.class).setup().get();
        RecyclerView promos = exit.findViewById(R.id.rv_splash);
        // The exit screen lists 12 promos; the first row shows the first PromoData item's name,
        // and tapping the row opens that item's link.
        assertEquals(12, promos.getAdapter().getItemCount());
        String firstName = Screens.rowText(promos, 0, R.id.tvPromoName);
        Screens.row(promos, 0).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(PromoData.promoItems.get(0).getLink(), store.getDataString());
        assertEquals(PromoData.promoItems.get(0).getName(), firstName);
        assertTrue(((AdView) ((LinearLayout) exit.findViewById(R.id.ll_ad_container)).getChildAt(0)).loaded);

        // rate_now opens the store page for this package. After checkActivities(true), starting an
        // intent that no activity resolves throws, so the same click falls back to a toast.
        exit.findViewById(R.id.rate_now).performClick();
        assertEquals("market://details?id=caltarix.airport.flightinfo.favoriteappindia", shadowOf(exit).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        exit.findViewById(R.id.rate_now).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // Back alone is swallowed here; the never button finishes the screen with RESULT_OK, the
        // result that closes the start screen.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.never).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
    }

    @Test
    public void exitScreenCancelReturnsWithoutResult() {
        // tv_cancel finishes with RESULT_CANCELED, the result that keeps the start screen open.
        FavoriteIndiaEnd exit = Robolectric.buildActivity(FavoriteIndiaEnd.class).setup().get();
        exit.findViewById(R.id.tv_cancel).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
    }
}
