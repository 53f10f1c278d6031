/*
 * Checks MainActivity's menu items, its permission request and its banner visibility. Each menu
 * item is fired through the action bar's menu, and the intent it starts is read back from the
 * shadow activity.
 */
package com.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.music.Zamilsalm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {
    private Intent choose(MainActivity activity, int itemId) {
        // Clearing first makes the result the intent from this item alone, or null if it started
        // nothing.
        shadowOf(activity).clearNextStartedActivities();
        Menu menu = menu(activity);
        menu.performIdentifierAction(itemId, 0);
        idle(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareRateMoreAppsAndPrivacyOpenTheirPages() {
        MainActivity activity = startMain();
        Intent chooser = choose(activity, R.id.item1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.music.Zamilsalm",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=com.music.Zamilsalm", choose(activity, R.id.item2).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=" + AppConfig.developerId,
                choose(activity, R.id.item3).getDataString());
        assertEquals("https://privacy.example/home", choose(activity, R.id.item4).getDataString());
    }

    @Test
    public void rateWithoutStoreAppToastsNoWebBrowser() {
        MainActivity activity = startMain();
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // rate item cannot start anything and must show its toast.
        shadowOf(app).checkActivities(true);
        assertNull(choose(activity, R.id.item2));
        assertEquals(activity.getString(R.string.no_web_browser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainScreenAsksForNotificationPermission() {
        MainActivity activity = startMain();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void mainBannerShowsInFarmeWhileNoneHasLoaded() {
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.farme).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView2).getVisibility());
    }

    @Test
    public void noMainBannerOnceOneHasLoaded() {
        ((MyApplication) app).adManager.bannerLoaded = true;
        MainActivity activity = startMain();
        assertEquals(View.GONE, activity.findViewById(R.id.farme).getVisibility());
    }
}
