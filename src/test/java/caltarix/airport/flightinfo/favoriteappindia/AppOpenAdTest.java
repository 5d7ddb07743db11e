/*
 * Drives the app-open ad manager through Robolectric, reading its private and static fields by
 * reflection. The first test starts the splash screen and checks that an ad has loaded. It then
 * brings the splash back and finds no dialog, opens the menu after a background period and sees
 * the ad dialog, dismisses it, and checks that a different ad was loaded. The second test moves
 * the stored load time to check that an ad counts as available only up to four hours after
 * loading. After each test the manager is removed as an observer of the process lifecycle, so it
 * does not stay attached.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app-open ad that Myapplication's AppOpenManager shows when the app comes to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    /**
     * Reads a declared field of type, private or not, from owner. Pass null as owner for a static
     * field.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static AppOpenManager manager() throws Exception {
        // The manager sits in a static field of Myapplication, hence the null owner.
        return (AppOpenManager) field(null, Myapplication.class, "appOpenManager");
    }

    @After
    public void detachManager() throws Exception {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager());
    }

    private static void idle(long millis) {
        // Advances the paused main looper by the given time, running every task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void adLoadsOnFirstStartAndShowsOnReturnButNeverOverSplash() throws Exception {
        // Sets up the process lifecycle owner so that app-level start and stop events are
        // dispatched under Robolectric, which the manager needs to see the app come to the
        // foreground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<FavoriteIndiaLaunch> splash = Robolectric.buildActivity(FavoriteIndiaLaunch.class).setup();
        idle(100);
        assertTrue(manager().isAdAvailable());

        splash.pause().stop();
        // ProcessLifecycleOwner reports the app as stopped only after a short delay, and a second
        // of idle time covers it, so the following resume counts as a return to the foreground.
        idle(1000);
        splash.restart().resume();
        idle(100);
        // The splash screen is back in the foreground with an ad loaded, yet no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        splash.pause().stop();
        idle(1000);
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The ad that was just shown is kept so that, after dismissal, the test can check it was
        // replaced by a new object.
        Object shownAd = field(manager(), AppOpenManager.class, "appOpenAd");

        ad.dismiss();
        idle(100);
        // isShowingAd is a static field of AppOpenManager, so it is read with a null owner.
        assertFalse((Boolean) field(null, AppOpenManager.class, "isShowingAd"));
        assertTrue(manager().isAdAvailable());
        assertNotSame(shownAd, field(manager(), AppOpenManager.class, "appOpenAd"));
        menu.pause().stop().destroy();
    }

    @Test
    public void loadedAdCountsAsAvailableForFourHoursOnly() throws Exception {
        AppOpenManager manager = manager();
        manager.loadAd();
        idle(100);
        assertTrue(manager.isAdAvailable());
        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Four hours is 4 × 3,600,000 = 14,400,000 ms. A load time 60,000 ms short of that age
        // still counts as available, and one millisecond past it does not.
        loadTime.setLong(manager, System.currentTimeMillis() - 4 * 3600000L + 60000);
        assertTrue(manager.isAdAvailable());
        loadTime.setLong(manager, System.currentTimeMillis() - 4 * 3600000L - 1);
        assertFalse(manager.isAdAvailable());
        // Loading again resets the load time, so the expired manager reports an ad available once
        // more.
        manager.loadAd();
        idle(100);
        assertTrue(manager.isAdAvailable());
    }
}
