package utils;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The app's ad units, and the calls that load and show its interstitial and banner ads.
 */
public class AdHelper {
    public static String appOpenAdUnitId = "ca-app-pub-3940256099942544/9257395921";
    static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    private static InterstitialAd interstitialAd;

    /**
     * Loads the interstitial that showInterstitialAd shows later.
     */
    public static void initAds(Context context) {
        InterstitialAd.load(context, interstitialAdUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Shows the loaded interstitial once. Nothing is shown while none has loaded.
     */
    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd = null;
        }
    }

    /**
     * Puts a new banner into the container, replacing the one it held.
     */
    public static void showBannerAd(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAdUnitId);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
