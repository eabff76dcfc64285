package com.ixvotia.radiosangwari;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixvotia.radiosangwari.services.UpdateProgramNamesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric, its host: the README's start command runs it; the tests don't.
 * It does Android's part (the service created and bound, media info for the stream URL; the
 * network is up by Robolectric's default), starts the launcher activity as Android does, runs
 * the main looper until Home opens and prints what the splash and Home show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpdateProgramNamesService service = Robolectric.buildService(UpdateProgramNamesService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UpdateProgramNamesService.class), service.onBind(null));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppController.STREAMING_URL), new ShadowMediaPlayer.MediaInfo());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Splash: " + splash.getTitle());

        Intent started;
        long end = System.currentTimeMillis() + 30000;
        while ((started = shadowOf(app).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Home did not open");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Activity home = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        System.out.println("Home\nSchedule:\n" + text(home, R.id.schedule) + "\nUpcoming:\n" + text(home, R.id.upcoming));
        System.out.println("Play button: " + text(home, R.id.play));
        home.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Play button after a click: " + text(home, R.id.play));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
