// Stand-in for Google Mobile Ads (not served by any registry): an ad's load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
