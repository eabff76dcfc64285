/*
 * Callback through which the service hands a freshly fetched upcoming list to Home.
 */
package com.ixvotia.radiosangwari.interfaces;

import com.ixvotia.radiosangwari.model.RadioUpcomingModel;

import java.util.List;

public interface UpdatePlayListListener {
    void updatePlayList(List<RadioUpcomingModel> radioUpcomingModelList);
}
