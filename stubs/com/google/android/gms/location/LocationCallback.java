/* Stand-in for Google Play services (fused location), which needs the Play services app that no machine here has: it hands on to android.location.LocationManager's GPS provider. */
package com.google.android.gms.location;

import android.location.LocationListener;

import java.util.Collections;

public abstract class LocationCallback {
    /** The same listener for every client, so any client can remove it. */
    final LocationListener listener = location -> onLocationResult(new LocationResult(Collections.singletonList(location)));

    public void onLocationResult(LocationResult locationResult) {
    }
}
