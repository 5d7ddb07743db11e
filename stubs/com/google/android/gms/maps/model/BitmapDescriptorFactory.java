/* Stand-in for Google Play services (maps), which needs the Play services app that no machine here has: it draws nothing and keeps what it was given, so a run can read it. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
