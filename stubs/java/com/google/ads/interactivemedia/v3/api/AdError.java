// Stand-in for the IMA SDK's AdError: not the real library; an exception with a message.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {

    public AdError(String message) {
        super(message);
    }
}
