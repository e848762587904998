package com.callavia.android.models;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide LiveData. isForeGround receives true when the app returns to the foreground after
 * Constants.APP_REFRESH_TIME, so that screens reload their feed.
 */
public class SharedLiveData {
    private static SharedLiveData INSTANCE;
    private final MutableLiveData<Boolean> isForeGround = new MutableLiveData<>();

    private SharedLiveData() {}

    public static SharedLiveData getInstance() {
        if (INSTANCE == null)
            INSTANCE = new SharedLiveData();
        return INSTANCE;
    }

    public MutableLiveData<Boolean> getIsForeGround() {
        return isForeGround;
    }
}
