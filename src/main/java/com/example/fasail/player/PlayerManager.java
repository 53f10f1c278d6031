/*
 * Drives one MediaPlayer through play, pause, resume and stop, and keeps a shared PlayerStatus in
 * step with it. After each change it calls update on the owning PlayerView and then tells the
 * listener. playTrack first checks that the track's raw resource exists, then has PlayerService
 * open and prepare it, hooks the completion and error callbacks, and starts it. start posts
 * timeUpdate, which refreshes duration and position every second until pause, stop or completion
 * removes it. Every teardown goes through stop, so the tick is always cancelled before the player
 * is released. The listener is called unguarded on every path, so setListener has to come before
 * any playback.
 */
package com.example.fasail.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.example.fasail.player.general.PlayerStatus;
import com.example.fasail.player.general.PlayerStatus.PlayState;
import com.example.fasail.player.general.errors.OnInvalidPathListener;
import com.example.fasail.player.model.Track;
import com.example.fasail.player.service.PlayerService;
import com.example.fasail.player.view.PlayerView;

import java.io.IOException;

/**
 * Plays one track at a time and reports to its listener; the view that owns it shows the state.
 * Everything runs on the main thread.
 */
public class PlayerManager {
    /**
     * Period of the progress tick, and also the delay of the first tick after start, so the first
     * onTimeChanged arrives one second into playback.
     */
    private static final long TIME_INTERVAL_MS = 1000;
    private static final String CHANNEL_ID = "player";
    private static final int NOTIFICATION_ID = 1;

    private final Context context;
    private final PlayerView controller;
    private final PlayerService service = new PlayerService();
    private final PlayerStatus status = new PlayerStatus();
    /**
     * Main-looper handler, so ticks and the view updates they cause run on the UI thread and can
     * touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerManagerListener listener;

    /**
     * Self-reposting tick that reads duration and position from the open player and posts itself
     * again, so it stops only when removeCallbacks is called; for example, 2000 ms into a 10000 ms
     * track it sets the time to (10000, 2000).
     */
    private final Runnable timeUpdate = new Runnable() {
        @Override
        public void run() {
            MediaPlayer player = service.getPlayer();
            status.setTime(player.getDuration(), player.getCurrentPosition());
            listener.onTimeChanged(status);
            handler.postDelayed(this, TIME_INTERVAL_MS);
        }
    };

    public PlayerManager(PlayerView controller) {
        this.controller = controller;
        this.context = controller.getContext();
    }

    public PlayerView getPlayerController() {
        return controller;
    }

    public PlayerService getService() {
        return service;
    }

    public PlayerStatus getStatus() {
        return status;
    }

    public void setListener(PlayerManagerListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return status.getPlayState() == PlayState.PLAY;
    }

    public boolean isPaused() {
        return status.getPlayState() == PlayState.PAUSE;
    }

    /** Stops whatever plays and plays the track from its start. */
    public void playTrack(Track track) {
        // Releases any open player first, and reports onStopped only if something was playing or
        // paused, so switching tracks gives onStopped before onPreparedAudio.
        stop();
        status.setTrack(track);
        // Clears the old track's time so no stale progress shows while the new track opens or
        // fails.
        status.setTime(0, 0);
        try {
            // Called only for its exception: a raw id with no resource ends here, before
            // MediaPlayer ever sees it.
            context.getResources().getResourceName(track.getRawId());
        } catch (Resources.NotFoundException e) {
            // Only listeners that also implement OnInvalidPathListener hear of it; the others just
            // see the new track in the STOP state.
            if (listener instanceof OnInvalidPathListener) {
                ((OnInvalidPathListener) listener).onPathError(track);
            }
            controller.update();
            return;
        }
        try {
            MediaPlayer player = service.open(context, track);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    handler.removeCallbacks(timeUpdate);
                    status.setPlayState(PlayState.STOP);
                    controller.update();
                    listener.onCompletedAudio();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    fail(new IOException("Playback error " + what + " (" + extra + ")"));
                    return true;
                }
            });
            // prepare already ran inside open, so the duration is known here; the position starts
            // at zero.
            status.setTime(player.getDuration(), 0);
            listener.onPreparedAudio(status);
            // start sets PLAY and posts the first tick, so by the time onPlaying runs the status
            // already reads PLAY.
            start(player);
            listener.onPlaying(status);
        } catch (Exception e) {
            // Any failure from open, such as an IOException from setDataSource or prepare, stops
            // playback and is reported through onError.
            fail(e);
        }
    }

    /** Resumes a paused track, or plays the current one from its start. */
    public void play() {
        // A paused player keeps its position, so resuming only starts it again; a stopped track is
        // reopened from its beginning, and with no track at all nothing happens.
        if (isPaused()) {
            start(service.getPlayer());
            listener.onContinueAudio(status);
        } else if (!isPlaying() && status.getTrack() != null) {
            playTrack(status.getTrack());
        }
    }

    public void pause() {
        if (isPlaying()) {
            handler.removeCallbacks(timeUpdate);
            service.getPlayer().pause();
            status.setPlayState(PlayState.PAUSE);
            controller.update();
            listener.onPaused(status);
        }
    }

    /** Shows the track in the state; a stopped track is no longer open. */
    public void setState(Track track, PlayState state) {
        // Only STOP touches the MediaPlayer by releasing it; PLAY or PAUSE here changes what is
        // shown but not the player.
        if (state == PlayState.STOP) {
            stop();
        }
        status.setTrack(track);
        status.setPlayState(state);
        controller.update();
    }

    /** Posts the notification of the current track; with none, nothing. */
    public void showNotification(int smallIconRes) {
        if (status.getTrack() == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating an existing channel id again does not add a
        // second channel, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIconRes)
                .setContentTitle(status.getTrack().getTitle())
                .build());
    }

    /** Stops playback, releases the player and removes the notification. */
    public void kill() {
        stop();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    /**
     * The state is set before update so the view's button reads the new PLAY state.
     */
    private void start(MediaPlayer player) {
        player.start();
        status.setPlayState(PlayState.PLAY);
        controller.update();
        handler.postDelayed(timeUpdate, TIME_INTERVAL_MS);
    }

    private void stop() {
        handler.removeCallbacks(timeUpdate);
        service.release();
        // The guard keeps onStopped from firing twice, for example on kill after completion has
        // already set STOP.
        if (status.getPlayState() != PlayState.STOP) {
            status.setPlayState(PlayState.STOP);
            controller.update();
            listener.onStopped(status);
        }
    }

    /**
     * stop runs before onError, so the listener sees STOP and a released player; what 1 with extra
     * -1004 gives the message "Playback error 1 (-1004)".
     */
    private void fail(Exception e) {
        stop();
        listener.onError(e);
    }
}
