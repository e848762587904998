// Stand-in for the IMA SDK's AdErrorEvent: not the real library; carries the AdError of a failed
// ad request.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
    AdError getError();

    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }
}
