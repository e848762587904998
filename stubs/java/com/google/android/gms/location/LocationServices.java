// Stand-in for Google Play services' LocationServices: not the real library; the real one needs
// Google Play services on the device. Its fused provider answers from the platform's
// LocationManager (FusedLocationProviderClient).
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
