/*
 * Full-screen splash that fetches the radio schedule and the upcoming programs, then hands both
 * lists and the stream URL to HomeActivity.navigate. Three completion flags act as a join. The
 * stream step finishes at once from a constant, and each Retrofit callback sets its own flag on
 * success or failure. Whichever step finishes last calls navigate. A connectivity receiver shows a
 * blocking dialog when the network drops and recreates the activity when it returns. The locale is
 * applied in attachBaseContext, before onCreate builds the layout.
 */
package com.ixvotia.radiosangwari.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvotia.radiosangwari.AppController;
import com.ixvotia.radiosangwari.R;
import com.ixvotia.radiosangwari.model.RadioScheduleModel;
import com.ixvotia.radiosangwari.model.RadioURLModel;
import com.ixvotia.radiosangwari.model.RadioUpcomingModel;
import com.ixvotia.radiosangwari.utils.LocaleHelper;
import com.ixvotia.radiosangwari.utils.SharedPrefsUtils;
import com.ixvotia.radiosangwari.webservices.APIClient;
import com.ixvotia.radiosangwari.webservices.APIInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {
    private AlertDialog mDialog;
    String mRadioUrl;
    List<RadioURLModel> mRadioURLModelList;
    List<RadioScheduleModel> mRadioScheduleModelList;
    List<RadioUpcomingModel> mRadioUpcomingModelList;
    /**
     * One flag per startup step. Each is set when its step ends, whether it succeeded or failed,
     * and navigation happens only when all three are true.
     */
    boolean getScheduleCallCompleted = false;
    boolean getUpcomingCallCompleted = false;
    boolean getRadioUrlCompleted = false;

    private void initialize(){
        getScheduleCallCompleted = false;
        getUpcomingCallCompleted = false;
        getRadioUrlCompleted = false;

    }
    /**
     * Resets the stored preference keys, registers the connectivity receiver and, if a network is
     * up, starts both requests. With no network nothing is fetched here, and loading resumes only
     * through recreate() in the receiver.
     */
    private void loadActivity(){
        SharedPrefsUtils.setBooleanPreference(getApplicationContext(),"finish",false);
        SharedPrefsUtils.setStringPreference(getApplicationContext(),"data","");
        SharedPrefsUtils.setStringPreference(getApplicationContext(),"hours","");
        SharedPrefsUtils.setStringPreference(getApplicationContext(),"min","");

        RelativeLayout mRelativeLayout = findViewById(R.id.splashScreenLayout);
        mRelativeLayout.setBackgroundResource(R.drawable.splash_screen);

        // Registered before the requests start, so a drop during loading brings up the no-internet
        // dialog.
        this.registerReceiver(mConnectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if (isNetworkAvailable()){
            // The stream URL is fixed, so that part of the loading is done at once
            getRadioUrlCompleted = true;
            mRadioUrl = AppController.STREAMING_URL;
            // The flags can only already be true when Retry reruns this method after both requests
            // finished, because initialize clears them on creation.
            if(getUpcomingCallCompleted && getScheduleCallCompleted) {
                new HomeActivity().navigate(this,mRadioScheduleModelList,mRadioUpcomingModelList,mRadioUrl);
            }

            // Schedule request. Success and failure both mark it completed, so an unreachable
            // server does not hold the splash open, and a failed list is passed on as null.
            APIClient.getRadioSchedule().create(APIInterface.class).getSchedule().enqueue(new Callback<List<RadioScheduleModel>>() {
                @Override
                public void onResponse(Call<List<RadioScheduleModel>> call, Response<List<RadioScheduleModel>> response) {
                    // Any other status is handled as a failure, so this call still counts toward
                    // navigation.
                    if(response.code() == 200){
                        mRadioScheduleModelList = response.body();
                        getScheduleCallCompleted = true;
                        if(getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted){
                            new HomeActivity().navigate(SplashScreenActivity.this,mRadioScheduleModelList,mRadioUpcomingModelList,mRadioUrl);
                        }
                    } else {
                        // Sending non-200 replies through onFailure keeps one completion path; the
                        // schedule list is not assigned from such a reply.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<List<RadioScheduleModel>> call, Throwable t) {
                    // Cancel, then mark this step done. The all-flags check below makes only the
                    // last finishing step navigate.
                    call.cancel();
                    getScheduleCallCompleted = true;
                    if(getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted){
                        new HomeActivity().navigate(SplashScreenActivity.this,mRadioScheduleModelList,mRadioUpcomingModelList,mRadioUrl);
                    }
                }
            });

            // Upcoming-programs request, handled the same way as the schedule request, with its
            // own list and flag.
            APIClient.getRadioUpcomingPrograms().create(APIInterface.class).getUpcoming().enqueue(new Callback<List<RadioUpcomingModel>>() {
                @Override
                public void onResponse(Call<List<RadioUpcomingModel>> call, Response<List<RadioUpcomingModel>> response) {
                    if(response.code() == 200){
                        mRadioUpcomingModelList = response.body();
                        getUpcomingCallCompleted = true;
                        if(getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted){
                            new HomeActivity().navigate(SplashScreenActivity.this,mRadioScheduleModelList,mRadioUpcomingModelList,mRadioUrl);
                        }
                    } else {
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<List<RadioUpcomingModel>> call, Throwable t) {
                    call.cancel();
                    getUpcomingCallCompleted = true;
                    if(getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted){
                        new HomeActivity().navigate(SplashScreenActivity.this,mRadioScheduleModelList,mRadioUpcomingModelList,mRadioUrl);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        initialize();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadActivity();
    }

    final void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Unable to fetch URL");
        builder.setMessage("Failed to fetch url from the server. Check internet connection and retry");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry reruns loadActivity without clearing the flags, so steps that already
                // finished stay done and the early check can navigate at once.
                loadActivity();
            }
        });
        // Non-cancelable, so the dialog closes only through Retry or when the connectivity
        // receiver dismisses mDialog.
        builder.setCancelable(false);
        mDialog = builder.create();
        mDialog.show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network, or one that is not connected, counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private final BroadcastReceiver mConnectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A lost connection replaces mDialog with a buttonless, non-cancelable dialog that
            // only a later connectivity broadcast can clear.
            if(isNetworkAvailable() == false){
                showNetworkCheckingDialog();
            }else{
                if(mDialog != null){
                    if(mDialog.isShowing()) {
                        mDialog.dismiss();
                        // Recreating reruns onCreate and so the whole load, because requests may
                        // have failed while offline. This happens only when a dialog was on
                        // screen.
                        recreate();
                    }
                    // mDialog is cleared whether or not it was showing.
                    mDialog = null;
                }
            }
        }
    };


    private void showNetworkCheckingDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.lost_internet));
        builder.setMessage(getString(R.string.no_internet));
        builder.setCancelable(false);
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before the window goes away stops the dialog from outliving its activity.
        if(mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        unregisterReceiver(mConnectivityChangeReceiver);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context through LocaleHelper before any resources are read, then sets the
        // language from AppController.LANGUAGE.
        super.attachBaseContext(LocaleHelper.onAttach(context));
        LocaleHelper.setLocale(this, AppController.LANGUAGE);
    }
}
