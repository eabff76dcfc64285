/*
 * Robolectric tests for the splash screen, and the helpers that HomeActivityTest imports. answer
 * sets up a MockWebServer for both lists and routes API requests to it. waitForStart drives the
 * main looper until the splash starts another activity. The tests check that stored preferences
 * are reset and that Home opens with the fetched lists. An unreachable server or an error status
 * still opens Home, but with no lists. While offline the splash shows a dialog and makes no
 * request. The splash language stays fixed whatever the device locale.
 */
package com.ixvotia.radiosangwari.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ixvotia.radiosangwari.AppController;
import com.ixvotia.radiosangwari.R;
import com.ixvotia.radiosangwari.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /**
     * Two schedule entries whose JSON keys match RadioScheduleModel's fields.
     */
    static final String SCHEDULE = "[{\"day\":\"Monday\",\"time\":\"08:00\",\"name\":\"Morning Raga\"},"
            + "{\"day\":\"Tuesday\",\"time\":\"20:00\",\"name\":\"Folk Hour\"}]";
    /**
     * Two upcoming entries, which Home renders as "09:00 News\n10:00 Bhajan".
     */
    static final String UPCOMING = "[{\"time\":\"09:00\",\"name\":\"News\"},{\"time\":\"10:00\",\"name\":\"Bhajan\"}]";

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("api.server");
        server.shutdown();
    }

    /** Answers the schedule and the upcoming paths with the given status and bodies. */
    static void answer(MockWebServer server, int code, String schedule, String upcoming) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the exact schedule path gets the schedule body; every other path gets the
                // upcoming body. The status code is the same for both.
                String body = request.getPath().equals("/Api/scheduleapi/") ? schedule : upcoming;
                return new MockResponse().setResponseCode(code).setBody(body);
            }
        });
        // APIClient reads this property, so requests keep their path but go to the mock server's
        // scheme, host and port.
        System.setProperty("api.server", server.url("/").toString());
    }

    /** Runs the main looper until done, or until the time is up. */
    static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Checks every 20 ms and simply returns when time runs out, so callers make their own
        // assertions afterwards.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until an activity is started, and gives its intent. */
    static Intent waitForStart(Application app, long millis) throws InterruptedException {
        // Peeking leaves the intent queued, so the following get returns it. If nothing started in
        // time, the result is null.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, millis);
        return shadowOf(app).getNextStartedActivity();
    }

    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void fetchesBothListsAndOpensHomeWithThem() throws Exception {
        answer(server, 200, SCHEDULE, UPCOMING);
        // Seeded values that the splash must reset: finish to false and the three strings to "".
        SharedPrefsUtils.setBooleanPreference(app, "finish", true);
        SharedPrefsUtils.setStringPreference(app, "data", "old");
        SharedPrefsUtils.setStringPreference(app, "hours", "10");
        SharedPrefsUtils.setStringPreference(app, "min", "30");

        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        Intent started = waitForStart(app, 5000);

        // A default of true means a missing key would also fail here.
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "finish", true));
        for (String key : new String[]{"data", "hours", "min"}) {
            assertEquals("", SharedPrefsUtils.getStringPreference(app, key));
        }
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(AppController.STREAMING_URL, started.getStringExtra(HomeActivity.EXTRA_RADIO_URL));
        assertEquals(2, ((List<?>) started.getSerializableExtra(HomeActivity.EXTRA_SCHEDULE)).size());
        assertTrue(splash.isFinishing());
        // One request for each list.
        assertEquals(2, server.getRequestCount());

        // Home is opened from the very intent the splash produced.
        HomeActivity home = HomeActivityTest.openHome(app, started);
        assertEquals("Monday 08:00 Morning Raga\nTuesday 20:00 Folk Hour", text(home, R.id.schedule));
        assertEquals("09:00 News\n10:00 Bhajan", text(home, R.id.upcoming));
    }

    @Test
    public void unreachableServerStillOpensHomeWithNoLists() throws Exception {
        int port;
        // Binding port 0 obtains a free port. Closing it at once leaves nothing listening there,
        // so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.server", "http://127.0.0.1:" + port);

        Robolectric.setupActivity(SplashScreenActivity.class);
        Intent started = waitForStart(app, 5000);

        // A failed fetch opens Home with a null schedule extra, which Home shows as empty text.
        assertNull(started.getSerializableExtra(HomeActivity.EXTRA_SCHEDULE));
        HomeActivity home = HomeActivityTest.openHome(app, started);
        assertEquals("", text(home, R.id.schedule));
        assertEquals("", text(home, R.id.upcoming));
    }

    @Test
    public void serverErrorStillOpensHomeWithNoLists() throws Exception {
        // Both paths answer 500 with empty bodies.
        answer(server, 500, "", "");

        Robolectric.setupActivity(SplashScreenActivity.class);
        Intent started = waitForStart(app, 5000);

        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getSerializableExtra(HomeActivity.EXTRA_SCHEDULE));
        assertNull(started.getSerializableExtra(HomeActivity.EXTRA_UPCOMING));
    }

    @Test
    public void offlineShowsLostInternetUntilTheNetworkIsBack() throws Exception {
        answer(server, 200, SCHEDULE, UPCOMING);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network makes the device look offline to the splash.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity splash = controller.get();

        // The connectivity broadcast makes the splash re-check the network.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.lost_internet),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Nothing is fetched and nothing is started while offline.
        assertEquals(0, server.getRequestCount());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // A different instance shows the splash was recreated once the network returned.
        assertNotSame(splash, controller.get());
        assertEquals(HomeActivity.class.getName(), waitForStart(app, 5000).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void splashUsesTheAppLanguageOnAFrenchDevice() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(AppController.LANGUAGE, splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
