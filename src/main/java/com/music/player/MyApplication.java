/*
 * Publishes itself as a static instance and builds its AdsManager in onCreate, before activities
 * run.
 */
package com.music.player;

import android.app.Application;

public class MyApplication extends Application {
    public static MyApplication instance;

    public AdsManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adManager = new AdsManager(this);
    }
}
