package com.ixvotia.radiosangwari.webservices;

import android.os.Handler;
import android.os.Looper;

import com.ixvotia.radiosangwari.AppController;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the station's services. When the system property api.server is set
 * (for example http://127.0.0.1:8080), every request keeps its path and goes to that server.
 * Callbacks run on the main thread, as Retrofit gives them on Android.
 */
public class APIClient {

    public static Retrofit getRadioSchedule() {
        return getClient(AppController.GET_SCHEDULE_SERVICE_BASE_URL);
    }

    public static Retrofit getRadioUpcomingPrograms() {
        return getClient(AppController.GET_UPCOMING_PROGRAMS_SERVICE_BASE_URL);
    }

    private static Retrofit getClient(String baseUrl) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        String server = System.getProperty("api.server");
        if (server != null) {
            HttpUrl target = HttpUrl.get(server);
            client.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
