/* Stand-in for Google Play services (fused location), which needs the Play services app that no machine here has: it hands on to android.location.LocationManager's GPS provider. */
package com.google.android.gms.location;

/** Only the interval reaches LocationManager; GPS is the only provider asked, so priority and fastest interval change nothing here. */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    long interval;

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
