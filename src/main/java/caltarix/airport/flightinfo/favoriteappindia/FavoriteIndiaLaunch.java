package caltarix.airport.flightinfo.favoriteappindia;

import utils.AdHelper;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splash screen: starts the ads, asks for location permissions, then opens FavoriteIndiaMain after
 * a delay.
 */
public class FavoriteIndiaLaunch extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.atlanta_launch);
        AdHelper.initAds(this);
        // Runtime permissions exist only from API 23. Older devices go straight to the delayed
        // start.
        if (Build.VERSION.SDK_INT >= 23) {
            requestLocationPermissions();
            return;
        }
        delayThenOpenMain();
    }

    /**
     * This activity is finished before the interstitial is shown, and is passed as the ad's host.
     */
    private void openMainActivity() {
        startActivity(new Intent(this, FavoriteIndiaMain.class));
        finish();
        AdHelper.showInterstitialAd(this);
    }
    /**
     * Returns true when the permission is already granted. Otherwise it adds the permission to the
     * list and returns whether a rationale should be shown.
     */
    private boolean addPermissionIfNeeded(List<String> list, String str) {
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(str) == 0) {
            return true;
        }
        list.add(str);
        return shouldShowRequestPermissionRationale(str);
    }
    private void delayThenOpenMain() {
        handler.postDelayed(new Runnable() {
            public void run() {
                FavoriteIndiaLaunch.this.openMainActivity();
            }
        }, 4500);
    }

    private void requestLocationPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List arrayList = new ArrayList();
            List arrayList2 = new ArrayList();
            if (!addPermissionIfNeeded(arrayList2, "android.permission.ACCESS_COARSE_LOCATION")) {
                arrayList.add("ACCESS_COARSE_LOCATION");
            }
            if (!addPermissionIfNeeded(arrayList2, "android.permission.ACCESS_FINE_LOCATION")) {
                arrayList.add("ACCESS_FINE_LOCATION");
            }

            // Requests only the missing permissions. If none are missing, the main screen opens
            // after the delay.
            if (arrayList2.size() > 0) {
                requestPermissions((String[]) arrayList2.toArray(new String[arrayList2.size()]), 111);
                return;
            }
            delayThenOpenMain();
        }
    }
    @Override
    protected void onDestroy() {
        // A splash left before the delay ends opens neither the main screen nor its ad.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i != 111) {
            super.onRequestPermissionsResult(i, strArr, iArr);
            return;
        }
        // Both entries default to 0, PERMISSION_GRANTED. A permission granted earlier, and so left
        // out of this request, still counts as granted.
        Map hashMap = new HashMap();
        hashMap.put("android.permission.ACCESS_COARSE_LOCATION", 0);
        hashMap.put("android.permission.ACCESS_FINE_LOCATION", 0);

        for (int i2 = 0; i2 < strArr.length; i2++) {
            hashMap.put(strArr[i2], Integer.valueOf(iArr[i2]));
        }
        // Both coarse and fine must be granted. Otherwise a long toast is shown and the app
        // closes.
        if (((Integer) hashMap.get("android.permission.ACCESS_COARSE_LOCATION")).intValue() == 0 && ((Integer) hashMap.get("android.permission.ACCESS_FINE_LOCATION")).intValue() == 0) {
            delayThenOpenMain();
        } else if (Build.VERSION.SDK_INT >= 23) {
            Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", 1).show();
            finish();
        }
    }
}
