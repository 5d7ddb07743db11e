/*
 * Shows the device's position, altitude, accuracy and a street address, using one fix from the
 * fused location provider. onCreate (with permission already granted), a granted permission result
 * and the return from system location settings all run the same check: if location is on,
 * requestLocationUpdates runs, otherwise showLocationSettingsDialog sends the user to settings and
 * onActivityResult checks again. The location callback fills the text views from the newest fix,
 * then reverse-geocodes it and adds the address lines to addressText before showing them. The
 * loading dialog opened by requestLocationUpdates is dismissed after the geocoder step, whether it
 * succeeds or throws.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Locale;

import utils.UnitFormatter;

public class AltitudeMeterActivity extends AppCompatActivity {
    /**
     * Created anew by each requestLocationUpdates call and not cancelable, so it covers the screen
     * until the location callback dismisses it.
     */
    ProgressDialog loadingDialog;

    TextView addressView;
    /**
     * Address lines are appended to this with +=, each followed by a newline, and the whole string
     * is then set on addressView.
     */
    String addressText= "";

    TextView latitudeView;
    TextView longitudeView;
    TextView gpsValueView;
    TextView horizontalAccuracyView;
    TextView elevationAccuracyView;

    /**
     * Reads the secure LOCATION_MODE setting, and any mode other than LOCATION_MODE_OFF counts as
     * enabled. If the setting is absent, SettingNotFoundException is caught and the result is
     * false.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        boolean isEnabled = false;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
                isEnabled = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            isEnabled = false;
        }


        return isEnabled;

    }
    /**
     * Shows the loading dialog, then asks the fused provider for high-accuracy updates with a 10 s
     * interval and a 3 s fastest interval, both given in milliseconds. Updates start only if fine
     * or coarse location is granted, and the callback is delivered on the main looper.
     */
    public void requestLocationUpdates(){
        loadingDialog = new ProgressDialog(AltitudeMeterActivity.this);
        loadingDialog.setTitle("Loading..");
        loadingDialog.setMessage("Please Wait.....");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        LocationRequest request = new LocationRequest();
        request.setInterval(10000);
        request.setFastestInterval(3000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        if (ContextCompat.checkSelfPermission(AltitudeMeterActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(AltitudeMeterActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderClient client =
                    LocationServices.getFusedLocationProviderClient(AltitudeMeterActivity.this);

            client.requestLocationUpdates(request, new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // Removing this callback on its first delivery turns the request into a single
                    // fix, so no later update reaches it.
                    LocationServices.getFusedLocationProviderClient(getApplicationContext()).removeLocationUpdates(this);
                    // A null or empty result leaves every view unchanged.
                    if (locationResult != null && locationResult.getLocations().size() > 0) {
                        // The last entry in a LocationResult is its most recent fix, so every
                        // value below comes from that one entry.
                        int latestLocationIndex = locationResult.getLocations().size() - 1;
                        double latitude =
                                locationResult.getLocations().get(latestLocationIndex).getLatitude();
                        double longitude =
                                locationResult.getLocations().get(latestLocationIndex).getLongitude();

                        // Coordinates use Java's default double-to-string conversion, so 28.5562
                        // shows as "28.5562" with no fixed number of decimals.
                        latitudeView.setText(latitude+"");
                        longitudeView.setText(longitude+"");

                        double gpsValue =
                                locationResult.getLocations().get(latestLocationIndex).getAltitude();
                        // Horizontal accuracy from Location.getAccuracy, in meters, shown as the
                        // raw float text.
                        horizontalAccuracyView.setText(locationResult.getLocations().get(latestLocationIndex).getAccuracy()+"");
                        // Altitude is rounded to one decimal before formatting, e.g. 123.456
                        // becomes "123.5" and then 123.5. The US locale keeps the point that
                        // parseDouble reads.
                        gpsValueView.setText(UnitFormatter.format(true, Double.parseDouble(String.format(Locale.US, "%.1f",gpsValue))));
                        // The shown value is 2.5% of the altitude to one decimal, e.g. 200.0 m
                        // gives 5.0. This format call uses the default locale, so the decimal
                        // separator follows the device settings.
                        elevationAccuracyView.setText(String.format("%.1f",gpsValue*0.025));
                        // A plain Location built only to carry the two coordinates; the geocoder
                        // call reads only its latitude and longitude.
                        Location currentLocation = new Location("providerNA");
                        currentLocation.setLongitude(longitude);
                        currentLocation.setLatitude(latitude);


                        Geocoder geocoder;
                        List<Address> addresses;
                        // The default locale sets the language of the returned address lines.
                        geocoder = new Geocoder(AltitudeMeterActivity.this, Locale.getDefault());

                        try {
                            addresses = geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1); // at most one result
                            if (addresses.size() > 0) {


                                Address address = addresses.get(0);

                                int maxLines = address.getMaxAddressLineIndex();
                                if(maxLines != -1) {
                                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
                                        addressText += address.getAddressLine(i) + "\n";

                                    // The callback already runs on the main looper, so
                                    // runOnUiThread runs this Runnable at once on the same thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            addressView.setText(addressText + "");
                                        }
                                    });
                                }

                            }
                            // Reached whether or not an address was found, so the dialog closes on
                            // both paths.
                            loadingDialog.dismiss();

                        } catch (Exception e) {
                            // Any geocoder exception, such as an IOException when the service
                            // cannot be reached, only closes the dialog; the coordinates and
                            // altitude already set stay on screen.
                            loadingDialog.dismiss();
                        }
                    }
                }
            }, Looper.getMainLooper());
        }
    }

    /**
     * Builds an untitled dialog that cannot be cancelled, so its OK button is the only way out.
     * The transparent window background lets the layout draw its own frame.
     */
    public void showLocationSettingsDialog() {
        final Dialog dialog = new Dialog(AltitudeMeterActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.location_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout btnOk = dialog
                .findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens system location settings with request code 1001, which onActivityResult
                // matches to check location again when the user comes back.
                startActivityForResult(new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1001);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored and only the location setting at return decides. The dialog
        // therefore reappears each time the user comes back with location still off.
        if(requestCode == 1001){

            if (isLocationEnabled(AltitudeMeterActivity.this)) {
                requestLocationUpdates();
            } else {
                showLocationSettingsDialog();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_altitude_meter);
        ImageView arrow = findViewById(R.id.backarrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gpsValueView = findViewById(R.id.tvGpsValue);
        latitudeView = findViewById(R.id.tvGpsLatitude);
        longitudeView = findViewById(R.id.tvGpsLongitude);
        horizontalAccuracyView = findViewById(R.id.tvGpsHorizontalAccuracy);
        elevationAccuracyView = findViewById(R.id.tvGpsElevationAccuracy);
        addressView = findViewById(R.id.tvAddress);
        // Only the fine permission is checked here, although requestLocationUpdates also proceeds
        // with coarse alone.
        if (ContextCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Request code 1 is matched in onRequestPermissionsResult, and the flow continues
            // there.
            ActivityCompat.requestPermissions(
                    AltitudeMeterActivity.this,
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    1
            );


        }else {
            // With fine location granted, the same location check as the other entry points
            // chooses between fetching and the settings dialog.
            if (isLocationEnabled(AltitudeMeterActivity.this)) {
                requestLocationUpdates();
            } else {
                showLocationSettingsDialog();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1) {
            // An empty grantResults, as when the request is interrupted, does nothing. Only the
            // first entry is read, which matches the single permission requested.
            if(grantResults.length >0){
                if(grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    if (isLocationEnabled(AltitudeMeterActivity.this)) {
                        requestLocationUpdates();
                    } else {
                        showLocationSettingsDialog();
                    }
                }
                else {
                    // After a denial the screen stays open with its views unfilled.
                    Toast.makeText(AltitudeMeterActivity.this, "Permission is denied!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
