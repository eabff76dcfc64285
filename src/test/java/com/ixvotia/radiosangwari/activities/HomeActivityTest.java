/*
 * Robolectric tests for Home's playback toggle and for the lifetime of UpdateProgramNamesService's
 * polling. The shared answer helper points every API request at a MockWebServer through the
 * api.server property. createService does Android's part of binding, so Home's connection receives
 * a real service instance. Polling threads are found by their stack traces, and interrupting them
 * cuts their sleep short. The main looper is driven with idleUntil so that callbacks reach the
 * views.
 */
package com.ixvotia.radiosangwari.activities;

import static com.ixvotia.radiosangwari.activities.SplashScreenActivityTest.UPCOMING;
import static com.ixvotia.radiosangwari.activities.SplashScreenActivityTest.answer;
import static com.ixvotia.radiosangwari.activities.SplashScreenActivityTest.idleUntil;
import static com.ixvotia.radiosangwari.activities.SplashScreenActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.ixvotia.radiosangwari.AppController;
import com.ixvotia.radiosangwari.R;
import com.ixvotia.radiosangwari.services.UpdateProgramNamesService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Stream;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Built per test, and also registered as the service that any bindService in this test
     * connects to.
     */
    private final ServiceController<UpdateProgramNamesService> service = createService(app);

    @After
    public void tearDown() throws Exception {
        // Cleared so a later test is not routed to this server after it has shut down.
        System.clearProperty("api.server");
        server.shutdown();
    }

    /** Does Android's part for Home's bindService: the service is created and its binder handed on. */
    static ServiceController<UpdateProgramNamesService> createService(Application app) {
        ServiceController<UpdateProgramNamesService> service = Robolectric.buildService(UpdateProgramNamesService.class).create();
        // Makes bindService for this component hand over the service's own binder, which Home
        // casts to LocalBinder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UpdateProgramNamesService.class), service.get().onBind(null));
        return service;
    }

    /** Opens Home from the intent that the splash started, with its service bound as Android does. */
    static HomeActivity openHome(Application app, Intent started) {
        // A fresh service is registered before Home is built, so the binding made in onCreate
        // reaches it.
        createService(app);
        return Robolectric.buildActivity(HomeActivity.class, started).setup().get();
    }

    /** The threads that run the service's polling loop. */
    private static Stream<Thread> pollingThreads() {
        // A thread counts only while its current stack is inside CallService.doInBackground.
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(thread -> Arrays.toString(thread.getValue()).contains("CallService.doInBackground"))
                .map(Map.Entry::getKey);
    }

    private static boolean pollingSleeps() {
        // TIMED_WAITING is taken to mean the loop is in its timed sleep between requests.
        return pollingThreads().anyMatch(thread -> thread.getState() == Thread.State.TIMED_WAITING);
    }

    /** Wakes the polling from its ten-minute sleep, as if the time were up. */
    private static void wakePolling() {
        // Interrupting cuts the sleep short, so the next request goes out at once.
        pollingThreads().forEach(Thread::interrupt);
    }

    /** Starts the service's polling and waits until it sleeps before its next request. */
    private void startPolling() throws InterruptedException {
        // Runs onStartCommand with flags 0 and start id 1, then waits up to 5 s for the loop to
        // reach its sleep.
        service.startCommand(0, 1);
        idleUntil(HomeActivityTest::pollingSleeps, 5000);
    }

    @Test
    public void playStreamsTheGivenUrlAndPauseStopsIt() {
        // ShadowMediaPlayer must know the data source, or preparing it fails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppController.STREAMING_URL), new ShadowMediaPlayer.MediaInfo());
        Intent intent = new Intent(app, HomeActivity.class).putExtra(HomeActivity.EXTRA_RADIO_URL, AppController.STREAMING_URL);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Button play = home.findViewById(R.id.play);
        ShadowMediaPlayer player = shadowOf(home.mMediaPlayer);
        assertEquals("Play", play.getText().toString());

        play.performClick();
        // Idling delivers the prepared callback, whose start moves the shadow to STARTED.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(AppController.STREAMING_URL), player.getDataSource());
        assertEquals("Pause", play.getText().toString());

        play.performClick();
        assertFalse(home.mMediaPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
        assertEquals("Play", play.getText().toString());
    }

    @Test
    public void destroyingHomeEndsThePolling() throws Exception {
        // A response is ready, but Home is destroyed while the loop sleeps, so the expected
        // request count is zero.
        answer(server, 200, "", "[]");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        startPolling();

        home.destroy();
        idleUntil(() -> !pollingSleeps(), 5000);
        // A condition that is never true just runs the looper for 300 ms, giving any late request
        // time to show up.
        idleUntil(() -> false, 300);

        assertFalse(pollingSleeps());
        assertEquals(0, server.getRequestCount());
        // Exactly one connection is unbound: Home's own.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void restartingOrStoppingTheServiceLeavesNoPollingBehind() throws Exception {
        answer(server, 200, "", "[]");
        startPolling();
        startPolling(); // a second start command, whose loop replaces the first
        // After the restart, cancelling must leave no loop sleeping, neither the replacement nor
        // the first one.
        service.get().cancelCallService();
        idleUntil(() -> !pollingSleeps(), 5000);
        assertFalse(pollingSleeps());

        startPolling();
        // Destroying the service must end the loop too.
        service.destroy();
        idleUntil(() -> !pollingSleeps(), 5000);
        assertFalse(pollingSleeps());
    }

    @Test
    public void boundHomeShowsFreshProgrammesButKeepsThemOnAnEmptyAnswer() throws Exception {
        answer(server, 200, "", UPCOMING);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        startPolling();
        // Wakes the sleeping loop so it fetches UPCOMING at once and passes it to the bound Home.
        wakePolling();
        idleUntil(() -> !text(home, R.id.upcoming).isEmpty(), 5000);
        assertEquals("09:00 News\n10:00 Bhajan", text(home, R.id.upcoming));

        answer(server, 200, "", "[]");
        wakePolling();
        // The second wake fetches "[]". After two requests, 300 more ms let any update land.
        idleUntil(() -> server.getRequestCount() == 2, 5000);
        idleUntil(() -> false, 300);
        // The empty answer left the previous list in place.
        assertEquals("09:00 News\n10:00 Bhajan", text(home, R.id.upcoming));
        // Stops the loop so no polling thread outlives the test.
        service.get().cancelCallService();
        idleUntil(() -> !pollingSleeps(), 5000);
    }
}
