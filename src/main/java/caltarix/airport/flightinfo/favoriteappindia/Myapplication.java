/*
 * At process start, stores this application in a static field, installs multidex support, starts
 * Mobile Ads SDK initialization and keeps an AppOpenManager built from this application in a
 * static field.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

public class Myapplication extends MultiDexApplication {
    private static Myapplication instance;
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        // Initialization runs asynchronously, and the empty listener means nothing here waits for
        // it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Initialize AppOpenManager
        appOpenManager = new AppOpenManager(this);
    }
}
