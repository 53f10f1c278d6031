/*
 * Drives playback through MainActivity's list rows and the PlayerView's button, with
 * ShadowMediaPlayer in place of a real decoder. Each tap registers audio of a given length for the
 * row's track before clicking. The tests then advance the looper so progress ticks, call-state
 * changes and errors arrive. They check the player's state, the shown title, the notification and
 * the shadow player's own state.
 */
package com.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fasail.player.model.Track;
import com.example.fasail.player.view.PlayerView;
import com.music.Zamilsalm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends AppTest {
    private Track tap(MainActivity activity, int position, int durationMs) {
        Track track = MainActivity.playlistAdapter.items.get(position);
        // Zero registers nothing, so the tapped track has no audio and opening it fails.
        if (durationMs > 0) {
            addAudio(track, new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        }
        click(row(activity, position).itemView);
        return track;
    }

    private static String shownTitle(PlayerView player) {
        // Child 0 is the title and child 1 the button, in the order PlayerView adds them.
        return ((TextView) player.getChildAt(0)).getText().toString();
    }

    private static void callState(TelephonyManager telephony, int state) {
        // The idle afterwards gives the app looper time to act on the new call state.
        shadowOf(telephony).setCallState(state, null);
        idle(100);
    }

    @Test
    public void tappedRowPlaysAndShowsItsProgress() {
        MainActivity activity = startMain();
        Track track = tap(activity, 1, 10000);
        PlayerView player = MainActivity.playerView;
        assertTrue(player.isPlaying());
        assertEquals(track.getTitle(), shownTitle(player));
        // Two ticks of 1000 ms: position 2000 of 10000 gives the row's progress weight 0.2.
        idle(2000);
        View progress = row(activity, 1).itemView.findViewById(R.id.song_progress_view);
        assertEquals(0.2f, ((LinearLayout.LayoutParams) progress.getLayoutParams()).weight, 0.01f);
    }

    @Test
    public void playPauseButtonPausesAndResumes() {
        MainActivity activity = startMain();
        tap(activity, 0, 10000);
        PlayerView player = MainActivity.playerView;
        // Taken before clicking, because pausing and resuming keep the same MediaPlayer and only
        // reopening replaces it.
        MediaPlayer mediaPlayer = player.getPlayerManager().getService().getPlayer();
        click(player.getChildAt(1));
        assertTrue(player.isPaused());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mediaPlayer).getState());
        click(player.getChildAt(1));
        assertTrue(player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer).getState());
    }

    @Test
    public void callPausesAndResumesOnlyWhatItPaused() {
        MainActivity activity = startMain();
        tap(activity, 0, 60000);
        PlayerView player = MainActivity.playerView;
        // Sent so the app's receiver sets up its call-state listener before the call states below.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle(0);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        callState(telephony, TelephonyManager.CALL_STATE_RINGING);
        assertTrue(player.isPaused());
        callState(telephony, TelephonyManager.CALL_STATE_IDLE);
        assertTrue(player.isPlaying());
        // A manual pause before the call: the later IDLE must not resume it, because the call did
        // not pause it.
        player.pause();
        callState(telephony, TelephonyManager.CALL_STATE_RINGING);
        callState(telephony, TelephonyManager.CALL_STATE_IDLE);
        assertTrue(player.isPaused());
    }

    @Test
    public void leavingPostsNotificationAndClosingReleasesPlayer() {
        MainActivity activity = startMain();
        Track track = tap(activity, 2, 60000);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle(0);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Pausing the screen is what posts the notification carrying the track's title.
        controller.pause();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(track.getTitle(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        MediaPlayer mediaPlayer = MainActivity.playerView.getPlayerManager().getService().getPlayer();
        // Destroying the screen ends the player, and shadow state END shows release ran; the
        // notification is also cancelled.
        controller.stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertNull(ServiceReceiver.instance.phoneStateListener);
        // With the listener gone, a ringing call no longer changes the call state.
        callState(app.getSystemService(TelephonyManager.class), TelephonyManager.CALL_STATE_RINGING);
        assertFalse(CallStateListener.inCallState);
    }

    @Test
    public void audioErrorsShowTheirMessage() {
        MainActivity activity = startMain();
        // Row 3 has no audio, so opening fails and an error toast shows.
        tap(activity, 3, 0);
        assertFalse(MainActivity.playerView.isPlaying());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        Track track = MainActivity.playlistAdapter.items.get(4);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // The error fires 500 ms into playback; the idle of 1000 ms reaches it, and the message is
        // built from what 1 and extra -1004.
        info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        addAudio(track, info);
        click(row(activity, 4).itemView);
        idle(1000);
        assertEquals("Playback error 1 (-1004)", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.playerView.isPlaying());
    }
}
