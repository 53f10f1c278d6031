/*
 * Holds at most one MediaPlayer. open releases the previous player before making a new one, and
 * release clears the field, so getPlayer returns null afterwards.
 */
package com.example.fasail.player.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.example.fasail.player.model.Track;

import java.io.IOException;

/**
 * Owns the MediaPlayer of the track that is open. Not an android.app.Service: the player runs with
 * the screen that holds it.
 */
public class PlayerService {
    private MediaPlayer player;

    public MediaPlayer getPlayer() {
        return player;
    }

    /** Releases the open track, then opens and prepares the track's raw resource. */
    public MediaPlayer open(Context context, Track track) throws IOException {
        release();
        player = new MediaPlayer();
        // Raw resources are addressed by package name and numeric id, the same URI form that
        // AppTest.addAudio registers.
        player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + track.getRawId()));
        // Synchronous prepare, so the caller can read the duration straight away; it throws on a
        // source that cannot be read.
        player.prepare();
        return player;
    }

    /** Releasing a player that its owner released already is harmless. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
