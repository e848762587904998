// Stand-in for Google Play services' LocationServices: not the real library; the real fused
// location provider needs Google Play services on the device. This one hands out a client that
// answers from the platform LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
