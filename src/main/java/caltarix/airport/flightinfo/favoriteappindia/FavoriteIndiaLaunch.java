/*
 * Splash screen that starts ads, makes sure both location permissions are granted, then waits 4.5
 * seconds and replaces itself with FavoriteIndiaMain. On Android 6.0 and later the wait starts
 * only once both permissions are granted, either already or through the request answered in
 * onRequestPermissionsResult, and a denial finishes the splash. Earlier versions go straight to
 * the wait.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import utils.AdHelper;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteIndiaLaunch extends AppCompatActivity {

    /**
     * Created during construction on the main thread, so the posted Runnable runs there too;
     * onDestroy clears it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.atlanta_launch);
        AdHelper.initAds(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermissions();
            return;
        }
        delayThenOpenMain();
    }

    /**
     * Finishing right after the start keeps the splash out of the back stack. The interstitial is
     * then requested with this finishing activity.
     */
    private void openMainActivity() {
        startActivity(new Intent(this, FavoriteIndiaMain.class));
        finish();
        AdHelper.showInterstitialAd(this);
    }
    /**
     * Returns true when nothing is needed, because the platform is below 6.0 or the permission is
     * already granted. Otherwise it adds the permission to missingPermissions and returns whether
     * the system advises showing a rationale.
     */
    private boolean addPermissionIfNeeded(List<String> missingPermissions, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        missingPermissions.add(permission);
        return shouldShowRequestPermissionRationale(permission);
    }
    private void delayThenOpenMain() {
        handler.postDelayed(new Runnable() {
            public void run() {
                FavoriteIndiaLaunch.this.openMainActivity();
            }
        }, 4500);
    }

    private void requestLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            List<String> missingPermissions = new ArrayList<>();
            if (!addPermissionIfNeeded(missingPermissions, "android.permission.ACCESS_COARSE_LOCATION")) {
                permissionsNeeded.add("ACCESS_COARSE_LOCATION");
            }
            if (!addPermissionIfNeeded(missingPermissions, "android.permission.ACCESS_FINE_LOCATION")) {
                permissionsNeeded.add("ACCESS_FINE_LOCATION");
            }

            // If any permission is missing, only the request is made and the wait depends on its
            // result.
            if (missingPermissions.size() > 0) {
                requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 111);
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
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 111) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Both entries default to granted, so a permission left out of the request because it was
        // already granted still counts. For example, if only fine was requested and then denied,
        // coarse stays granted, fine reads denied, and the splash finishes.
        Map<String, Integer> results = new HashMap<>();
        results.put("android.permission.ACCESS_COARSE_LOCATION", PackageManager.PERMISSION_GRANTED);
        results.put("android.permission.ACCESS_FINE_LOCATION", PackageManager.PERMISSION_GRANTED);

        for (int index = 0; index < permissions.length; index++) {
            results.put(permissions[index], grantResults[index]);
        }
        if (results.get("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && results.get("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            delayThenOpenMain();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
