// Stand-in for Google Mobile Ads (not served by any registry): the result of initialisation.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the library's status reports the state of each adapter.
 */
public class InitializationStatus {
}
