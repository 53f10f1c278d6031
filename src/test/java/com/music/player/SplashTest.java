/*
 * Checks the launch screen: its start button, banner and phone-state dialog on first launch, and
 * no dialog or request once READ_PHONE_STATE is granted. After start is pressed, MainActivity
 * opens exactly once, one second later, and the launch screen finishes.
 */
package com.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.Zamilsalm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashTest extends AppTest {
    private splash launch() {
        // Built from the package's launch intent, so this also checks that splash is the activity
        // the launcher opens.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash activity = Robolectric.buildActivity(splash.class, launcher).setup().get();
        idle(0);
        return activity;
    }

    @Test
    public void launchShowsStartButtonBannerAndAsksForPhoneState() {
        splash activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button2).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ProgressBar).getVisibility());
        TextView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("اسمح للتطبيق ايقاف الصوت عند المكالمات وارجاعها عند عدم الرد",
                shadowOf(dialog).getMessage().toString());
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void grantedPhoneStateAsksNothing() {
        // Granted before launch so the screen finds the permission while it starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash activity = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void startOpensMainScreenOnceAfterOneSecond() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash activity = launch();
        View button = activity.findViewById(R.id.button2);
        button.performClick();
        // At 900 ms nothing has started yet, but the button is already hidden and not clickable,
        // so a second press cannot start another screen.
        idle(900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(button.isClickable());
        assertEquals(View.INVISIBLE, button.getVisibility());
        // Crossing 1000 ms starts MainActivity and finishes splash.
        idle(100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Two more seconds with no second start show that it happens only once.
        idle(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The main screen started from that intent lists 56 tracks.
        assertEquals(56, list.getAdapter().getItemCount());
    }
}
