/* Stand-in for Google Play services (maps), which needs the Play services app that no machine here has: it draws nothing and keeps what it was given, so a run can read it. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
