package com.ixvotia.radiosangwari.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvotia.radiosangwari.R;
import com.ixvotia.radiosangwari.model.RadioScheduleModel;
import com.ixvotia.radiosangwari.model.RadioUpcomingModel;

import java.io.Serializable;
import java.util.List;

/**
 * Shows the schedule and the upcoming programmes that the splash screen fetched.
 */
public class HomeActivity extends AppCompatActivity {
    static final String EXTRA_SCHEDULE = "schedule";
    static final String EXTRA_UPCOMING = "upcoming";
    static final String EXTRA_RADIO_URL = "radioUrl";

    private String mRadioUrl;
    private TextView mUpcomingView;

    /**
     * Opens Home with both lists and the stream URL, and finishes the calling screen.
     */
    public void navigate(Activity activity, List<RadioScheduleModel> radioScheduleModelList,
                         List<RadioUpcomingModel> radioUpcomingModelList, String radioUrl) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(EXTRA_SCHEDULE, (Serializable) radioScheduleModelList);
        intent.putExtra(EXTRA_UPCOMING, (Serializable) radioUpcomingModelList);
        intent.putExtra(EXTRA_RADIO_URL, radioUrl);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Intent intent = getIntent();
        mRadioUrl = intent.getStringExtra(EXTRA_RADIO_URL);
        mUpcomingView = findViewById(R.id.upcoming);

        StringBuilder schedule = new StringBuilder();
        List<RadioScheduleModel> radioScheduleModelList = (List<RadioScheduleModel>) intent.getSerializableExtra(EXTRA_SCHEDULE);
        if (radioScheduleModelList != null) {
            for (RadioScheduleModel model : radioScheduleModelList) {
                schedule.append(model.getDay()).append(' ').append(model.getTime()).append(' ').append(model.getName()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.schedule)).setText(schedule.toString().trim());
        showUpcoming((List<RadioUpcomingModel>) intent.getSerializableExtra(EXTRA_UPCOMING));
    }

    private void showUpcoming(List<RadioUpcomingModel> radioUpcomingModelList) {
        StringBuilder upcoming = new StringBuilder();
        if (radioUpcomingModelList != null) {
            for (RadioUpcomingModel model : radioUpcomingModelList) {
                upcoming.append(model.getTime()).append(' ').append(model.getName()).append('\n');
            }
        }
        mUpcomingView.setText(upcoming.toString().trim());
    }
}
