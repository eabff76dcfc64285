/*
 * Retrofit endpoint definitions. Schedule and upcoming use absolute URLs that override the
 * client's base URL. getURL's "." resolves against the base URL of the Retrofit instance that
 * creates it.
 */
package com.ixvotia.radiosangwari.webservices;

import com.ixvotia.radiosangwari.model.RadioScheduleModel;
import com.ixvotia.radiosangwari.model.RadioURLModel;
import com.ixvotia.radiosangwari.model.RadioUpcomingModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {
    @GET("https://service.example/Api/scheduleapi/")
    Call<List<RadioScheduleModel>> getSchedule();

    @GET(".")
    Call<List<RadioURLModel>> getURL();

    @GET("https://service.example/Api/upcomingapi/")
    Call<List<RadioUpcomingModel>> getUpcoming();
}
