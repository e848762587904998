package com.callavia.android.models;

/**
 * One day of weather/forecast type=daily. The temperatures are ints; the other values are shown
 * as text.
 */
public class DailyWeather {
    public String city;
    public String state;
    public String day_name;
    public String description;
    public String sunrise;
    public String sunset;
    public String icon_code;
    public String precip_chance;
    public String humidity;
    public String wind_speed;
    public String uv_index;
    public String wind_direction;
    public int high_temp;
    public int low_temp;
}
