/*
 * Declares favourite-table operations keyed by an int track id: add, remove, list, membership
 * check.
 */
package com.music.player;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface FavoriteDao {
    void insertAllData(FavoriteModel model);

    void deleteData(int id);

    List<FavoriteModel> getAllData();

    boolean isFavorite(int id);
}
