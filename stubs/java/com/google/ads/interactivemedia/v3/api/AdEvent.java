// Stand-in for the IMA SDK's AdEvent: not the real library; the stand-in ImaAdsLoader serves no ad,
// so no AdEvent is ever delivered.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEventType getType();

    enum AdEventType {
        LOADED,
        COMPLETED,
        SKIPPED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }
}
