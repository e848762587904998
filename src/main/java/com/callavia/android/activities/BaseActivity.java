package com.callavia.android.activities;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.callavia.android.utilities.CustomProgress;

/**
 * Base of the app's screens: a shared progress dialog and interstitial ads.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * May be called from any thread. Nothing is shown once the activity is finishing, because a
     * dialog needs a live window.
     */
    public void showProgressDialog() {
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) {
                CustomProgress.getInstance().showProgress(this, "Please wait", false);
            }
        });
    }

    /**
     * May be called from any thread, more often than showProgressDialog, and after finish.
     */
    public void hideProgressDialog() {
        runOnUiThread(() -> CustomProgress.getInstance().hideProgress());
    }

    /**
     * Loads an interstitial for the unit and shows it as soon as it arrives. A failed load shows
     * nothing.
     */
    public void showInterstitalAd(String adUnitId) {
        InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The load can finish after the user has left the screen.
                if (!isFinishing() && !isDestroyed()) {
                    interstitialAd.show(BaseActivity.this);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("Interstitial", "onAdFailedToLoad: " + loadAdError);
            }
        });
    }
}
