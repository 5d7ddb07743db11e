/* Stand-in for Google Play services (maps), which needs the Play services app that no machine here has: it draws nothing and keeps what it was given, so a run can read it. */
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
