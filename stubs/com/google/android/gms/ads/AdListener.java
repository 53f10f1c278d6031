// Stand-in for Google Mobile Ads (not served by any registry): a banner's events, each a no-op here.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Clicked. */
    public void onAdClicked() {
    }

    /** Closed. */
    public void onAdClosed() {
    }

    /** Failed to load. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Impression. */
    public void onAdImpression() {
    }

    /** Loaded. */
    public void onAdLoaded() {
    }

    /** Opened. */
    public void onAdOpened() {
    }
}
