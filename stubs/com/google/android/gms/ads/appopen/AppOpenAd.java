// Stand-in for Google Mobile Ads (not served by any registry): an app-open ad shown as a plain
// dialog with the word "Ad"; nothing is fetched.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    public abstract static class AppOpenAdLoadCallback {
        /** The ad has loaded. */
        public void b(AppOpenAd appOpenAd) {
        }
    }

    /** Loads an ad and hands it to the callback on the main looper. */
    public static void b(Context context, String adUnitId, AdRequest request, int orientation,
                         final AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new AppOpenAd());
            }
        });
    }

    /** Sets the callback for the shown ad's events; the placeholder reports none. */
    public void c(FullScreenContentCallback callback) {
    }

    /** Shows the ad over the activity. */
    public void d(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Ad").show();
    }
}
