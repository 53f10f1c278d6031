/*
 * Mutable status shared by PlayerManager, its view and its listeners: there is one object per
 * manager, updated in place, so readers always see the latest values. It starts in STOP with no
 * track and zero times.
 */
package com.example.fasail.player.general;

import com.example.fasail.player.model.Track;

/**
 * What the player reports to its listener: the track, its state, and its duration and position in
 * milliseconds.
 */
public class PlayerStatus {
    public enum PlayState {
        PLAY, PAUSE, STOP
    }

    private Track track;
    private PlayState playState = PlayState.STOP;
    private long duration;
    private long currentPosition;

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public PlayState getPlayState() {
        return playState;
    }

    public void setPlayState(PlayState playState) {
        this.playState = playState;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Both values are set together because the tick reads both from the player at once; playTrack
     * passes (0, 0) and then (duration, 0).
     */
    public void setTime(long duration, long currentPosition) {
        this.duration = duration;
        this.currentPosition = currentPosition;
    }
}
