// Stand-in for Google Mobile Ads (not served by any registry): a full-screen ad's events.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void a() {
    }

    public void b() {
    }

    public void c(AdError adError) {
    }

    public void d() {
    }

    public void e() {
    }
}
