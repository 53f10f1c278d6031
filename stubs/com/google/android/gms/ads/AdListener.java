// Stand-in for Google Mobile Ads (not served by any registry): a banner's events, each a no-op here.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Clicked. */
    public void P() {
    }

    /** Closed. */
    public void d() {
    }

    /** Failed to load. */
    public void e(LoadAdError loadAdError) {
    }

    /** Impression. */
    public void g() {
    }

    /** Loaded. */
    public void i() {
    }

    /** Opened. */
    public void o() {
    }
}
