/*
 * Reads the station's weather and traffic URLs from string resources once, in the constructor, and
 * returns those same strings afterwards; MainActivity creates one instance in each onCreate.
 */
package com.mirabex.tunekast3.controllers;

import android.content.Context;

import com.mirabex.tunekast3.R;

/**
 * The station's settings, read from src/main/res/values.
 */
public class StationProfile {

    private final String weatherUrl;
    private final String trafficUrl;

    public StationProfile(Context ctx) {
        weatherUrl = ctx.getString(R.string.station_weather_url);
        trafficUrl = ctx.getString(R.string.station_traffic_url);
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public String getTrafficUrl() {
        return trafficUrl;
    }
}
