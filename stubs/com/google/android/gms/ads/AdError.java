// Stand-in for Google Mobile Ads (not served by any registry): an ad's error.
package com.google.android.gms.ads;

/**
 * Empty here; the library's AdError carries a code, a message and a domain.
 */
public class AdError {
}
