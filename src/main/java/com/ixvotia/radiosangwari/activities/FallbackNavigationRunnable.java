/*
 * Ends the splash screen with the fixed stream URL, passing whatever schedule and upcoming lists
 * the splash already holds to HomeActivity.navigate.
 */
package com.ixvotia.radiosangwari.activities;

import com.ixvotia.radiosangwari.AppController;

class FallbackNavigationRunnable implements Runnable {
    final SplashScreenActivity splashScreen;
    FallbackNavigationRunnable(SplashScreenActivity splashScreen){
        this.splashScreen = splashScreen;
    }

    @Override
    public void run(){
        // Overwrites any URL fetched earlier; the lists may still be null.
        splashScreen.mRadioUrl = AppController.STREAMING_URL;
        new HomeActivity().navigate(splashScreen,splashScreen.mRadioScheduleModelList,splashScreen.mRadioUpcomingModelList,splashScreen.mRadioUrl);
    }
}
