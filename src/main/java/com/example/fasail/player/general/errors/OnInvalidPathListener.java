/*
 * Optional extra interface that a PlayerManagerListener can implement to hear of tracks whose raw
 * resource is missing.
 */
package com.example.fasail.player.general.errors;

import com.example.fasail.player.model.Track;

/**
 * Told of a track whose raw resource does not exist.
 */
public interface OnInvalidPathListener {
    void onPathError(Track track);
}
