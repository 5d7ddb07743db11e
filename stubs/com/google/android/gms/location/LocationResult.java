/* Stand-in for Google Play services (fused location), which needs the Play services app that no machine here has: it hands on to android.location.LocationManager's GPS provider. */
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
