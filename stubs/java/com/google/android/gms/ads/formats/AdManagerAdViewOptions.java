// Stand-in for Google Mobile Ads' AdManagerAdViewOptions: not the real library; the app builds it
// without options.
package com.google.android.gms.ads.formats;

public class AdManagerAdViewOptions {

    private AdManagerAdViewOptions() {
    }

    public static class Builder {
        public AdManagerAdViewOptions build() {
            return new AdManagerAdViewOptions();
        }
    }
}
