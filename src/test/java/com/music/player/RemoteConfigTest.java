/*
 * Runs the app against a MockWebServer that serves remote config JSON at /config, reached through
 * a system property. The tests check how fetched keys land in AppConfig fields and what the app
 * does with them: report requests, store links, the app-open ad and the rate dialog. startFetched
 * treats reportingEnabled turning true as the sign that a fetch finished. After each test the
 * fetched values are cleared by fetching an empty object.
 */
package com.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.Zamilsalm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class RemoteConfigTest extends AppTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the server's dispatcher thread reads it while the test thread sets it.
     */
    private volatile String config = "{}";

    @Before
    public void serveConfig() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path, such as /report, gets an empty body; those requests are still
                // recorded for takeRequest.
                return new MockResponse().setBody(request.getPath().equals("/config") ? config : "");
            }
        });
        server.start();
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/config").toString());
    }

    /** Fetched values outlive the test in the remote config's instance: an empty fetch clears them. */
    @After
    public void clearFetchedValues() throws Exception {
        config = "{}";
        Task<Boolean> fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Waits before shutdown so the last fetch does not reach a closed server.
        waitUntil(fetch::isComplete);
        server.shutdown();
    }

    private MainActivity startFetched(String values) throws Exception {
        config = values;
        // Reset first so the wait below sees the value this fetch sets, not one left over from
        // earlier.
        AppConfig.reportingEnabled = false;
        MainActivity activity = startMain();
        waitUntil(() -> AppConfig.reportingEnabled);
        // Confirms the fetch reached this server, and removes that request so later takes see only
        // reports.
        assertEquals("/config", server.takeRequest().getPath());
        return activity;
    }

    @Test
    public void defaultsApplyThenFetchReplacesThem() throws Exception {
        // Without the URL property the defaults apply, and reporting turns off once the fetch has
        // nowhere to go.
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        AppConfig.developerId = "";
        AppConfig.reportingEnabled = true;
        startMain();
        assertEquals("fasail", AppConfig.developerId);
        waitUntil(() -> !AppConfig.reportingEnabled);

        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/config").toString());
        // Per the asserts below, fn is the report URL, fs the report limit, ne the developer id,
        // tu the rate message, ad the app-open ad id, and ah whether that ad is enabled.
        MainActivity activity = startFetched("{\"fn\":\"http://reports.test/\",\"fs\":3,\"ne\":\"dev\",\"tu\":\"rate us\",\"ad\":\"unit\",\"ah\":false}");
        assertEquals("http://reports.test/", AppConfig.serverUrl);
        assertEquals(3, AppConfig.reportLimit);
        assertEquals("rate us", AppConfig.rateMessage);
        assertEquals("unit", AppConfig.appOpenAdId);
        assertFalse(AppConfig.appOpenAdEnabled);
        shadowOf(activity).clearNextStartedActivities();
        menu(activity).performIdentifierAction(R.id.item3, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=dev",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedFetchKeepsValuesAndStopsReporting() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets a 500, so the fetch fails, serverUrl keeps its empty value
                // and reporting stops.
                return new MockResponse().setResponseCode(500);
            }
        });
        AppConfig.reportingEnabled = true;
        startMain();
        waitUntil(() -> !AppConfig.reportingEnabled);
        assertEquals("", AppConfig.serverUrl);
    }

    @Test
    public void tapsReportTrackNamesAtMostFsTimes() throws Exception {
        // fs 2 with three taps, so only the first two taps produce reports.
        MainActivity activity = startFetched("{\"fn\":\"" + server.url("/report") + "\",\"fs\":2}");
        for (int position = 0; position < 3; position++) {
            click(row(activity, position).itemView);
        }
        Set<String> bodies = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("POST", report.getMethod());
            assertEquals("/report", report.getPath());
            bodies.add(report.getBody().readUtf8());
        }
        // A set, because the reports may arrive in either order; each body carries the tapped
        // track's name.
        assertEquals(Set.of("id=m100", "id=m101"), bodies);
        // The third tap is over the limit of two, so no request follows within half a second.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void emptyServerUrlSendsNothing() throws Exception {
        // An empty fn leaves no report target, so a tap sends nothing.
        MainActivity activity = startFetched("{\"fn\":\"\",\"fs\":2}");
        click(row(activity, 0).itemView);
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void fetchedFlagsShowAppOpenAdAndRateDialog() throws Exception {
        // The first start fetches the flags and the second start acts on them, so the dialogs
        // checked are those of the second start.
        startFetched("{\"ah\":true,\"vn\":5,\"De\":true,\"tu\":\"rate us\"}");
        // Drops the dialogs from the first start so that index 0 is the rate dialog of the second.
        ShadowDialog.reset();
        MainActivity activity = startMain();
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Dialog rate = ShadowDialog.getShownDialogs().get(0);
        assertEquals("rate us", ((TextView) rate.findViewById(R.id.text)).getText().toString());
        shadowOf(activity).clearNextStartedActivities();
        rate.findViewById(R.id.btn_okay).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.music.Zamilsalm",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The okay button opens the store page but leaves the dialog showing; only cancel
        // dismisses it.
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btn_cancel).performClick();
        assertFalse(rate.isShowing());
    }
}
