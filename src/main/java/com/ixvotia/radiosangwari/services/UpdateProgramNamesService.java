/*
 * Polls a web endpoint for upcoming programs every ten minutes and hands each non-empty result to
 * a listener. A client binds, gets the service through LocalBinder and sets the listener. Starting
 * the service runs a background AsyncTask that sleeps, then posts a Retrofit request through the
 * Handler. The Retrofit callback passes the result to the listener. Stopping the service cancels
 * the task.
 */
package com.ixvotia.radiosangwari.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.ixvotia.radiosangwari.interfaces.UpdatePlayListListener;
import com.ixvotia.radiosangwari.model.RadioUpcomingModel;
import com.ixvotia.radiosangwari.webservices.APIClient;
import com.ixvotia.radiosangwari.webservices.APIInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProgramNamesService extends Service {
    /**
     * The handler is created on the thread that constructs the service, so the posted request code
     * runs on that thread and not on the worker thread.
     */
    private Handler mHandler = new Handler();
    private UpdatePlayListListener mUpdatePlayListListener;
    private CallService callService;
    /**
     * The same binder is returned on every bind; clients cast it to LocalBinder and call
     * getService to reach setUpdatePlayListListener.
     */
    private final IBinder iBinder = new LocalBinder();
    private int counter = 0;
    /**
     * Overwritten by each HTTP 200 response, even an empty or null one.
     */
    private List<RadioUpcomingModel> mRadioUpcomingModelList;

    public UpdateProgramNamesService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command cancels the running task before it creates and runs a new one, so
        // only one loop polls.
        cancelCallService();
        callService = new CallService();
        callService.execute();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCallService();
    }


    public class LocalBinder extends Binder {
        public UpdateProgramNamesService getService() {
            return UpdateProgramNamesService.this;
        }
    }

    /**
     * A null listener, or none set yet, means fetched lists are dropped.
     */
    public void setUpdatePlayListListener(UpdatePlayListListener mUpdatePlayListListener) {
        this.mUpdatePlayListListener = mUpdatePlayListListener;
    }

    public void cancelCallService() {
        // callService is null until the first start command; cancel(true) interrupts the worker
        // while it sleeps.
        if (callService != null && callService.getStatus() != AsyncTask.Status.FINISHED) {
            callService.cancel(true);
        }
    }


    private class CallService extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // counter cycles 1 to 100, then resets to 0, so it never reaches 101 and the loop ends
            // only at a break.
            while (counter < 101) {
                if (counter < 100) {
                    counter++;
                } else {
                    counter = 0;
                }

                try {
                    // 10 * 60 * 1000 = 600000 ms, ten minutes, so the first request is sent ten
                    // minutes after start.
                    Thread.sleep(10 * 60 * 1000);
                } catch (InterruptedException e) {
                    // An interrupt from cancel(true) ends the loop before it posts another request.
                    e.printStackTrace();
                    if (isCancelled()) {
                        break;
                    }
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        APIInterface mAPIInterface = APIClient.getRadioUpcomingPrograms().create(APIInterface.class);
                        Call<List<RadioUpcomingModel>> call = mAPIInterface.getUpcoming();

                        call.enqueue(new Callback<List<RadioUpcomingModel>>() {
                            @Override
                            public void onResponse(Call<List<RadioUpcomingModel>> call, Response<List<RadioUpcomingModel>> response) {
                                // Only HTTP 200 with a non-null, non-empty body reaches the
                                // listener; other codes are ignored.
                                if (response.code() == 200) {
                                    mRadioUpcomingModelList = response.body();
                                    if (mRadioUpcomingModelList != null && mRadioUpcomingModelList.size() > 0) {
                                        if (mUpdatePlayListListener != null) {
                                            mUpdatePlayListListener.updatePlayList(mRadioUpcomingModelList);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<RadioUpcomingModel>> call, Throwable t) {
                                // Nothing is retried here; the next attempt comes with the next
                                // pass of the loop.
                                call.cancel();
                            }
                        });
                    }
                });


                // Catches a cancel that arrived after the sleep ended, so no further request is
                // posted.
                if (isCancelled()) {
                    break;
                }
            }
            return null;
        }
    }

}
