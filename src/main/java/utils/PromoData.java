package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * The promoted apps shown on the exit screen, the privacy policy link and the network check
 * that guards it.
 */
public class PromoData {
    public static ArrayList<PromoItem> promoItems = new ArrayList<>();
    public static String privacyPolicyUrl = "https://www.example.com/privacy-policy";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
