package com.callavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.callavia.android.utilities.AppController;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The host's part of an install under Robolectric, which grants no manifest permission and starts
 * no manifest ContentProvider: grants INTERNET (Segment checks it) and starts Picasso's provider.
 */
public class TestAppController extends AppController {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }
}
