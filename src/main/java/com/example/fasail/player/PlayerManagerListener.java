/*
 * Events that PlayerManager raises on the main thread; each receives the manager's single
 * PlayerStatus object, whose values keep changing after the call returns.
 */
package com.example.fasail.player;

import com.example.fasail.player.general.PlayerStatus;

/**
 * The player's events. onTimeChanged comes about once a second while a track plays.
 */
public interface PlayerManagerListener {
    void onPreparedAudio(PlayerStatus status);

    void onCompletedAudio();

    void onPaused(PlayerStatus status);

    void onContinueAudio(PlayerStatus status);

    void onPlaying(PlayerStatus status);

    void onTimeChanged(PlayerStatus status);

    void onStopped(PlayerStatus status);

    void onError(Throwable error);
}
