// Stand-in for Google Mobile Ads' LoadAdError: not the real library; no ad service is reached here,
// so every load ends with code 3, "No fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
