/*
 * Room database for favourites, kept as one static instance built on first getDatabase call and
 * handing out the FavoriteDao.
 */
package com.music.player;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Keep
public abstract class FavoriteDatabase extends RoomDatabase {
    private static FavoriteDatabase instance;
    public abstract FavoriteDao getDao();
public static FavoriteDatabase getDatabase(Context context) {
    if (instance == null)
        synchronized (FavoriteDatabase.class) {
            // Main-thread queries are allowed, so DAO calls made from activity code on the UI
            // thread don't throw.
            instance = Room.databaseBuilder(context, FavoriteDatabase.class, "DATABASE")
                    .allowMainThreadQueries()
                    .build();
    }
    return instance;
}
}
