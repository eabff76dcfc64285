/*
 * Retrofit callback that takes the stream URL from the first entry of the fetched list and stores
 * it on the splash screen. It navigates to HomeActivity once the schedule and upcoming flags are
 * also set. A failure shows the retry dialog.
 */
package com.ixvotia.radiosangwari.activities;

import com.ixvotia.radiosangwari.model.RadioURLModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RadioUrlCallback implements Callback<List<RadioURLModel>> {
    final SplashScreenActivity splashScreen;

    RadioUrlCallback(SplashScreenActivity splashScreen){
        this.splashScreen = splashScreen;
    }

    @Override
    public void onResponse(Call<List<RadioURLModel>> call, Response<List<RadioURLModel>> response) {
        // Replies other than 200 change nothing, so getRadioUrlCompleted stays false and this path
        // cannot navigate.
        if(response.code() == 200){
            splashScreen.mRadioURLModelList = response.body();
            if (splashScreen.mRadioURLModelList != null && splashScreen.mRadioURLModelList.size() > 0) {
                splashScreen.mRadioUrl = splashScreen.mRadioURLModelList.get(0).getUrl();
            }else{
                // A null or empty body gives an empty URL rather than null, and still counts as
                // completed.
                splashScreen.mRadioUrl = "";
            }
            splashScreen.getRadioUrlCompleted = true;
            if(splashScreen.getUpcomingCallCompleted && splashScreen.getScheduleCallCompleted && splashScreen.getRadioUrlCompleted){
                new HomeActivity().navigate(splashScreen,splashScreen.mRadioScheduleModelList,splashScreen.mRadioUpcomingModelList,splashScreen.mRadioUrl);
            }
        }
    }

    @Override
    public void onFailure(Call<List<RadioURLModel>> call, Throwable t) {
        call.cancel();
        splashScreen.showDialog();
        // The URL flag is not set here, so this navigates only if an earlier response already set
        // it.
        if(splashScreen.getUpcomingCallCompleted && splashScreen.getScheduleCallCompleted && splashScreen.getRadioUrlCompleted){
            new HomeActivity().navigate(splashScreen,splashScreen.mRadioScheduleModelList,splashScreen.mRadioUpcomingModelList,splashScreen.mRadioUrl);
        }
    }
}
