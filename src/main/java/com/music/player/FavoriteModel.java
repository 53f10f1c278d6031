/*
 * One favourite entry: a track id, the favorite_table primary key.
 */
package com.music.player;

import androidx.annotation.Keep;

@Keep
public class FavoriteModel {
    public int id;

    public FavoriteModel(int id) {
        this.id = id;
    }
}
