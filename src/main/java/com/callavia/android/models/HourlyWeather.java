package com.callavia.android.models;

import java.util.Date;

/**
 * One hour of weather/forecast type=hourly. timestamp is in epoch seconds.
 */
public class HourlyWeather {
    public int temperature;
    public int feels_like;
    public String conditions;
    public String uv_index;
    public String humidity;
    public String wind_speed;
    public String precip_chance;
    public String icon_code;
    public long timestamp;

    public Date getDate() {
        return new Date(timestamp * 1000);
    }
}
