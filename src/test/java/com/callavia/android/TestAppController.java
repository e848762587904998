package com.callavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.callavia.android.utilities.AppController;
import com.segment.analytics.Analytics;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The host's part of an install under Robolectric, which grants no manifest permission and starts
 * no manifest ContentProvider: grants INTERNET (Segment checks it) and starts Picasso's provider.
 * Each test makes a new application in one JVM, while Segment keeps its client in statics and
 * refuses a second one for the same key, so the previous test's client is forgotten first.
 */
public class TestAppController extends AppController {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        forget(Analytics.class, "singleton");
        forget(Analytics.class, "INSTANCES");
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Clears a static field of an earlier test's process-wide state. */
    static void forget(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(null) instanceof List) ((List<?>) field.get(null)).clear();
            else field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
