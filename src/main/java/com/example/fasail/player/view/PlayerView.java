/*
 * Horizontal bar with a weighted title and one play/pause button. It builds its own PlayerManager
 * and passes itself in as controller, so the manager calls update after each state change. Its
 * public playback methods forward to the manager. The playlist is kept here, and the manager never
 * reads it. initPlaylist is where the listener reaches the manager, so it must run before any
 * playback.
 */
package com.example.fasail.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fasail.player.PlayerManager;
import com.example.fasail.player.PlayerManagerListener;
import com.example.fasail.player.general.PlayerStatus.PlayState;
import com.example.fasail.player.model.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's view: the current track's title and one play/pause button. It holds the playlist
 * and hands playback to its PlayerManager, whose controller it is.
 */
public class PlayerView extends LinearLayout {
    private final ArrayList<Track> playlist = new ArrayList<>();
    private final TextView titleView;
    private final Button playPauseButton;
    private final PlayerManager playerManager;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        // Width 0 with weight 1 lets the title take whatever space the button leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        playPauseButton = new Button(context);
        // The click toggles on the manager's state, so a stopped track goes through play and
        // restarts from its beginning.
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        addView(playPauseButton);
        // The manager reads getContext from this view in its constructor, so it is created only
        // after super has run.
        playerManager = new PlayerManager(this);
        // Sets the starting labels: an empty title and the not-playing button text.
        update();
    }

    public void initPlaylist(List<Track> tracks, PlayerManagerListener listener) {
        playlist.clear();
        playlist.addAll(tracks);
        playerManager.setListener(listener);
    }

    /** The live playlist. */
    public List<Track> getMyPlaylist() {
        return playlist;
    }

    public void addTrack(Track track) {
        playlist.add(track);
    }

    public void removeTrack(Track track) {
        // Removes the first equal element; Track does not override equals, so only the same
        // instance matches.
        playlist.remove(track);
    }

    public void playTrack(Track track) {
        playerManager.playTrack(track);
    }

    public void play() {
        playerManager.play();
    }

    public void pause() {
        playerManager.pause();
    }

    public boolean isPlaying() {
        return playerManager.isPlaying();
    }

    public boolean isPaused() {
        return playerManager.isPaused();
    }

    public void showNotification(int smallIconRes) {
        playerManager.showNotification(smallIconRes);
    }

    public void kill() {
        playerManager.kill();
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    /** Shows the track in the state. */
    public void setState(Track track, PlayState state) {
        playerManager.setState(track, state);
    }

    /** Shows the manager's current track and state. */
    public void update() {
        Track track = playerManager.getStatus().getTrack();
        titleView.setText(track == null ? "" : track.getTitle());
        // The label follows isPlaying alone, so paused and stopped both show the second label.
        playPauseButton.setText(isPlaying() ? "إيقاف مؤقت" : "تشغيل");
    }
}
