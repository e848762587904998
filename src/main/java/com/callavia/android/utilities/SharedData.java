/*
 * Keeps process-wide state in statics: weather LiveData maps keyed by string, the playing-asset
 * string (initially empty), and a lazily created singleton holding a block.
 */
package com.callavia.android.utilities;

import androidx.lifecycle.MutableLiveData;

import com.callavia.android.models.Block;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.models.HourlyWeather;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedData {

    public static Map<String, MutableLiveData<List<DailyWeather>>> sDailyWeatherMap = new HashMap<>();
    public static Map<String, MutableLiveData<List<HourlyWeather>>> sHourlyWeatherMap = new HashMap<>();
    public static MutableLiveData<String> sAssetPlaying = new MutableLiveData<>("");
    private static SharedData sharedDataInstance = null;
    public Block block;

    public static SharedData getInstance() {
        // The instance is created on the first call and reused afterwards, so a block set by one
        // caller is seen by every other.
        if (sharedDataInstance == null) {
            sharedDataInstance = new SharedData();
        }
        return sharedDataInstance;
    }
}
