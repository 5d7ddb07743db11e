/*
 * Loads an app-open ad, keeps it for up to four hours, and shows it over the current activity when
 * the whole process comes back to the foreground. The constructor registers for per-activity
 * callbacks, which keep currentActivity up to date, and for process lifecycle events, whose
 * ON_START calls showAdIfAvailable. A show attempt with no fresh ad starts a load instead.
 * Dismissing a shown ad clears it and loads the next one.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import utils.AdHelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

  /**
   * Static, so it is shared by every instance. It is set when an ad appears and cleared on
   * dismissal, which keeps a second ad from being shown over the first.
   */
  private static boolean isShowingAd = false;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private final Myapplication application;
  private AppOpenAd appOpenAd = null;
  private Activity currentActivity;
  /**
   * Epoch milliseconds at which the cached ad loaded; it stays zero until the first load succeeds.
   */
  private long loadTime = 0;

  public AppOpenManager(Myapplication myApplication) {
    this.application = myApplication;
    this.application.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  private AdRequest createAdRequest() {
    return new AdRequest.Builder().build();
  }

  /**
   * The comparison is strict: with hours 4, an ad loaded 3 h 59 min ago passes and one loaded
   * exactly 4 h ago does not.
   */
  private boolean isLoadTimeWithinHours(long hours) {
    return new Date().getTime() - this.loadTime < hours * DateUtils.HOUR_IN_MILLIS;
  }


  /**
   * Does nothing while a fresh ad is cached. A failed load leaves appOpenAd null, so the next
   * showAdIfAvailable call tries again.
   */
  public void loadAd() {
    if (isAdAvailable()) {
      return;
    }
    this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
      @Override
      public void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenManager.this.appOpenAd = appOpenAd;
        AppOpenManager.this.loadTime = new Date().getTime();
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
      }
    };
    AppOpenAd.load(this.application, AdHelper.appOpenAdUnitId, createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
  }

  public boolean isAdAvailable() {
    return this.appOpenAd != null && isLoadTimeWithinHours(4);
  }

  public void showAdIfAvailable() {
    if (isShowingAd || !isAdAvailable()) {
      Log.d("AppOpenManager", "Can not show ad.");
      loadAd();
      return;
    }
    Log.d("AppOpenManager", "Will show ad.");
    this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override
      public void onAdDismissedFullScreenContent() {
        // The ad must be cleared before loadAd, because a still-fresh ad would make isAdAvailable
        // true and loadAd would return without loading.
        AppOpenManager.this.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        loadAd();
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
      }

      @Override
      public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
      }
    });
    // The splash activity, matched by a class name containing "FavoriteIndiaLaunch", never gets
    // the ad. Nothing is shown either while the process is below STARTED.
    if (!currentActivity.getLocalClassName().contains("FavoriteIndiaLaunch") && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      appOpenAd.show(currentActivity);
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    this.currentActivity = activity;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    this.currentActivity = activity;
  }

  @Override
  public void onActivityPreCreated(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Set to null when any activity is destroyed; the next onActivityStarted or onActivityResumed
    // sets it again.
    this.currentActivity = null;
  }

  /**
   * Runs on the process-wide ON_START, when the app's first activity starts after all of them had
   * stopped, not on every activity start.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    showAdIfAvailable();
    Log.d("AppOpenManager", "onStart");
  }
}
