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
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public abstract static class AppOpenAdLoadCallback {
        /** The ad has loaded. */
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }
    }

    /** Loads an ad and hands it to the callback on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                         final AppOpenAdLoadCallback loadCallback) {
        // Never fails and ignores the unit ID, the request and the orientation, whereas the
        // library fetches an ad for that unit.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    /** Sets the callback for the shown ad's events; the placeholder reports none. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    /** Shows the ad over the activity. */
    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Ad").show();
    }
}
