package com.callavia.android.services;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.callavia.android.models.SharedLiveData;
import com.callavia.android.utilities.Constants;

/**
 * Observes the process lifecycle. When the app comes back to the foreground after at least
 * Constants.APP_REFRESH_TIME milliseconds in the background, SharedLiveData's isForeGround receives
 * true so that feeds reload.
 */
public class TimerService implements DefaultLifecycleObserver {

    /**
     * 0 until the app first goes to the background.
     */
    private long stoppedAt = 0;

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (stoppedAt != 0 && System.currentTimeMillis() - stoppedAt >= Constants.APP_REFRESH_TIME) {
            SharedLiveData.getInstance().getIsForeGround().postValue(true);
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        stoppedAt = System.currentTimeMillis();
    }
}
