/*
 * Home screen that turns the schedule list, the upcoming list and the stream URL carried in its
 * start intent into text, and plays that stream on demand. onCreate fills both views and creates
 * the player, then both starts and binds UpdateProgramNamesService. Once the connection arrives,
 * the service holds this activity as its UpdatePlayListListener, so later upcoming lists arrive
 * through updatePlayList, the same method that drew the first list. onDestroy cancels the
 * service's polling, unbinds and releases the player.
 */
package com.ixvotia.radiosangwari.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvotia.radiosangwari.R;
import com.ixvotia.radiosangwari.interfaces.UpdatePlayListListener;
import com.ixvotia.radiosangwari.model.RadioScheduleModel;
import com.ixvotia.radiosangwari.model.RadioUpcomingModel;
import com.ixvotia.radiosangwari.services.UpdateProgramNamesService;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Shows the schedule and the upcoming programmes that the splash screen fetched, plays the live
 * stream, and takes fresh upcoming programmes from UpdateProgramNamesService.
 */
public class HomeActivity extends AppCompatActivity implements UpdatePlayListListener {
    /**
     * Extra keys shared by navigate, onCreate and the tests that build Home's intent by hand.
     */
    static final String EXTRA_SCHEDULE = "schedule";
    static final String EXTRA_UPCOMING = "upcoming";
    static final String EXTRA_RADIO_URL = "radioUrl";

    private String mRadioUrl;
    private TextView mUpcomingView;
    private Button mPlayButton;
    /**
     * Package-visible so tests can reach the player's shadow.
     */
    MediaPlayer mMediaPlayer;
    /**
     * Becomes true as soon as prepareAsync is requested, not when sound starts, so the button
     * reads Pause while the stream is still preparing.
     */
    private boolean mPlaying = false;
    private UpdateProgramNamesService mService;

    /**
     * The connection stores the service and registers this activity as its listener. Clearing
     * mService on disconnect makes onDestroy skip cancelCallService.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((UpdateProgramNamesService.LocalBinder) binder).getService();
            mService.setUpdatePlayListListener(HomeActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    /**
     * Opens Home with both lists and the stream URL, and finishes the calling screen.
     */
    public void navigate(Activity activity, List<RadioScheduleModel> radioScheduleModelList,
                         List<RadioUpcomingModel> radioUpcomingModelList, String radioUrl) {
        // A null list is stored as a null extra, which onCreate and updatePlayList both treat as
        // empty.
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
        // Must be found before updatePlayList below, which writes into it.
        mUpcomingView = findViewById(R.id.upcoming);

        StringBuilder schedule = new StringBuilder();
        List<RadioScheduleModel> radioScheduleModelList = (List<RadioScheduleModel>) intent.getSerializableExtra(EXTRA_SCHEDULE);
        if (radioScheduleModelList != null) {
            for (RadioScheduleModel model : radioScheduleModelList) {
                // Each entry becomes one line, for example "Monday 08:00 Morning Raga". The trim
                // drops the last newline, and a null list leaves the view empty.
                schedule.append(model.getDay()).append(' ').append(model.getTime()).append(' ').append(model.getName()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.schedule)).setText(schedule.toString().trim());
        // The initial upcoming list goes through the listener method, so it is formatted exactly
        // like later updates from the service.
        updatePlayList((List<RadioUpcomingModel>) intent.getSerializableExtra(EXTRA_UPCOMING));

        mPlayButton = findViewById(R.id.play);
        mPlayButton.setOnClickListener(view -> togglePlay());
        mMediaPlayer = new MediaPlayer();
        // prepareAsync returns before the stream is ready, so playback starts from this callback
        // rather than in togglePlay.
        mMediaPlayer.setOnPreparedListener(MediaPlayer::start);

        Intent service = new Intent(this, UpdateProgramNamesService.class);
        // Started so the service runs its start command, and bound so the connection above can
        // register the listener.
        startService(service);
        bindService(service, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Play streams the URL that Home was given; Pause stops and resets the player.
     */
    private void togglePlay() {
        // Stop followed by reset returns the player to its idle state, which setDataSource needs
        // on the next Play.
        if (mPlaying) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mPlaying = false;
        } else {
            try {
                mMediaPlayer.setDataSource(mRadioUrl);
                mMediaPlayer.prepareAsync();
                mPlaying = true;
            } catch (IOException e) {
                // A failed setDataSource resets the player and leaves mPlaying false, so the
                // button still offers Play.
                mMediaPlayer.reset();
            }
        }
        mPlayButton.setText(mPlaying ? R.string.pause : R.string.play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if the service never connected or has disconnected.
        if (mService != null) {
            mService.cancelCallService();
        }
        unbindService(mServiceConnection);
        mMediaPlayer.release();
    }

    @Override
    public void updatePlayList(List<RadioUpcomingModel> radioUpcomingModelList) {
        // Each entry becomes a "time name" line, for example "09:00 News\n10:00 Bhajan" for two
        // entries. A null or empty list clears the view.
        StringBuilder upcoming = new StringBuilder();
        if (radioUpcomingModelList != null) {
            for (RadioUpcomingModel model : radioUpcomingModelList) {
                upcoming.append(model.getTime()).append(' ').append(model.getName()).append('\n');
            }
        }
        mUpcomingView.setText(upcoming.toString().trim());
    }
}
