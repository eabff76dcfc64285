/*
 * Constant settings read by the splash screen: the fixed stream address it plays and the language
 * code it applies when the activity attaches its context.
 */
package com.ixvotia.radiosangwari;

public class AppController {
    public static final String GET_SCHEDULE_SERVICE_BASE_URL = "https://api.example/Api/scheduleapi/";
    public static final String GET_SCHEDULE_SERVICE_ENDPOINT = "https://api.example/Api/scheduleapi/";
    public static final String GET_STREAMING_URL_SERVICE_BASE_URL = "";
    public static final String GET_STREAMING_URL_SERVICE_ENDPOINT = "";
    public static final String GET_UPCOMING_PROGRAMS_SERVICE_BASE_URL = "https://api.example/Api/upcomingapi/";
    public static final String GET_UPCOMING_PROGRAMS_SERVICE_ENDPOINT = "https://api.example/Api/upcomingapi/";
    public static final String LANGUAGE = "en";
    /**
     * Assigned to mRadioUrl in SplashScreenActivity.loadActivity and in FallbackNavigationRunnable
     * in place of any fetched address.
     */
    public static final String STREAMING_URL = "http://servidor19.brlogic.com:7002/live";
    public static final String WEBSITE_URL = "";
}
