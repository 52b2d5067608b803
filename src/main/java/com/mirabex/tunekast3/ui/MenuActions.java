package com.mirabex.tunekast3.ui;

/**
 * Names of the menu entries that a menuItemClicked broadcast can carry.
 */
public class MenuActions {

    public static final String WEATHER_MENU_NAME = "Weather";
    public static final String EVENT_WEATHER = "weather";
    public static final String TRAFFIC_NAME = "Traffic";
    public static final String EVENT_TRAFFIC = "traffic";
}
