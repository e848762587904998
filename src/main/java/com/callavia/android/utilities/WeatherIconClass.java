package com.callavia.android.utilities;

import android.content.Context;

import java.util.Locale;

/**
 * Maps weather icon codes to glyphs of fonts/weather.ttf (see Utility.getWeatherIconTypeface).
 * The glyphs are the Unicode weather symbols.
 */
public class WeatherIconClass {

    private static final String SUN = "\u2600";
    private static final String CLOUD = "\u2601";
    private static final String RAIN = "\u2602";
    private static final String SNOW = "\u2744";
    private static final String THUNDER = "\u26A1";

    private static WeatherIconClass INSTANCE;

    private WeatherIconClass() {}

    public static WeatherIconClass getWeatherIconInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new WeatherIconClass();
        return INSTANCE;
    }

    /**
     * Codes are matched by the words they contain, case-insensitively, in this order: thunder or
     * tstorm, snow/sleet/flurries/ice, rain/shower/drizzle, cloud/overcast/fog/haze/mist/wind,
     * clear/sun/fair. E.g. "clear" and "mostly_sunny" give the sun, "partly_cloudy" the cloud and
     * "chance_tstorms" the thunder sign. Unknown or null codes give the cloud.
     */
    public String getIcon(String iconCode) {
        String code = iconCode == null ? "" : iconCode.toLowerCase(Locale.US);
        if (code.contains("thunder") || code.contains("tstorm"))
            return THUNDER;
        if (code.contains("snow") || code.contains("sleet") || code.contains("flurr") || code.contains("ice"))
            return SNOW;
        if (code.contains("rain") || code.contains("shower") || code.contains("drizzle"))
            return RAIN;
        if (code.contains("cloud") || code.contains("overcast") || code.contains("fog")
                || code.contains("haze") || code.contains("mist") || code.contains("wind"))
            return CLOUD;
        if (code.contains("clear") || code.contains("sun") || code.contains("fair"))
            return SUN;
        return CLOUD;
    }
}
