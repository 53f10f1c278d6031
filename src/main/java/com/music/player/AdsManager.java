/*
 * Wraps the Google Mobile Ads SDK for the player. Constructing it starts SDK initialization,
 * loadAppOpenAd loads a portrait app-open ad and shows it as soon as it loads, and the two banner
 * methods load a banner whose listener changes view visibility as the ad loads, is clicked or
 * closes. The Boolean fields are shared state that SDK callbacks write and callers read.
 * sdkInitialized decides whether a banner request goes out at once or only after a fresh
 * initialize completes. The two banner methods follow the same pattern but differ in which views
 * they touch, how they hide them and which flag an impression sets.
 */
package com.music.player;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsManager {

    /**
     * Set to true by an impression of a banner loaded through loadBannerAndToggleView, and never
     * reset in this class.
     */
    Boolean adLoaded = false;
    Context context;
    /**
     * Becomes true only inside an initialization-complete callback, so it stays false until the
     * SDK reports back; both banner methods read it to choose their path.
     */
    Boolean sdkInitialized = false;
    /**
     * Set by onAdImpression() in loadBanner; MainActivity loads its banner only while this is false.
     */
    Boolean bannerLoaded = false;
    Boolean adsEnabled = true;

    /**
     * Construction alone already starts SDK initialization, and the stored context is reused by
     * every later initialize and load call.
     */
    public AdsManager(Context context) {
        this.context = context;
        initializeAds();
    }

    public void initializeAds() {
        // Initialization is asynchronous: this call returns at once, and the flag flips only when
        // the completion listener runs.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                sdkInitialized = true;
            }
        });
    }

    /**
     * adId is the ad unit to request, and activity is the screen the ad is shown over as soon as
     * it loads.
     */
    public void loadAppOpenAd(final MainActivity activity, String adId) {
        AdRequest request = new AdRequest.Builder().build();
        // Only a successful load is handled; a failure goes to the base callback's
        // onAdFailedToLoad, which is not overridden here, so no ad appears and nothing is retried.
        AppOpenAd.load(context, adId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {


                // The ad is shown at once, before the full-screen callback below is attached.
                appOpenAd.show(activity);
                // Each override here only delegates to the base class, so dismissal, a failure to
                // show, clicks and impressions leave no state behind in this class.
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {


                    public void onAdClicked() {
                        super.onAdClicked();
                    }


                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                    }


                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);

                    }


                    public void onAdImpression() {
                        super.onAdImpression();

                    }


                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                    }
                });
            }
        });
    }


    /**
     * Shows or hides adView and view together: onAdClicked() and onAdClosed() hide both with
     * GONE, and onAdLoaded() shows both.
     */
    public void loadBannerAndToggleView(final AdView adView, final View view) {

        // With the SDK ready the request goes out now; otherwise the else branch initializes again
        // and sends the same request from the completion callback, so the banner loads later
        // rather than being skipped.
        if (sdkInitialized) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // setAdListener gives adView this listener in place of any earlier one.
            adView.setAdListener(new AdListener() {
                @Override // com.google.android.gms.ads.AdListener
                public void onAdClicked() {

                    // A click hides both views together, and only a later successful load makes
                    // them visible again.
                    adView.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdClosed() {

                    adView.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }

                // A failed load changes no visibility, so both views keep whatever state they had
                // before the request.
                @Override // com.google.android.gms.ads.AdListener
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdImpression() {
                    // Only an impression sets adLoaded; a banner that loads but is never displayed
                    // leaves it false.
                    adLoaded = true;
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdLoaded() {
                    // This is the only place the views become visible, so a request that fails
                    // never reveals them.
                    adView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdOpened() {
                }
            });
        } else {
            // Initializing again hands the request to the completion callback, which also sets
            // sdkInitialized, so later calls take the direct branch.
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    sdkInitialized = true;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    // This listener matches the one in the direct branch, so both paths produce
                    // the same visibility changes.
                    adView.setAdListener(new AdListener() {
                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdClicked() {

                            adView.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdClosed() {

                            adView.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdImpression() {
                            adLoaded = true;
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdLoaded() {
                            adView.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdOpened() {
                        }
                    });
                }
            });
        }
    }


    /**
     * Unlike loadBannerAndToggleView, only adView changes, and onAdClosed() uses INVISIBLE, so
     * the banner keeps its layout space.
     */
    public void loadBanner(final AdView adView) {
        // Same two-path flow as loadBannerAndToggleView: the request goes out now when the SDK is
        // ready, otherwise after a new initialize completes.
        if (sdkInitialized) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {

                // A click changes nothing here, unlike loadBannerAndToggleView, which hides its
                // views on a click.
                @Override // com.google.android.gms.ads.AdListener
                public void onAdClicked() {
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdClosed() {

                    adView.setVisibility(View.INVISIBLE);
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdImpression() {
                    // The flag is set on an impression, not on a load, so a banner that loads but
                    // is never displayed keeps it false.
                    bannerLoaded = true;
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdLoaded() {
                    // adView is revealed only after a successful load; a failed load leaves it at
                    // its current visibility.
                    adView.setVisibility(View.VISIBLE);
                }

                @Override // com.google.android.gms.ads.AdListener
                public void onAdOpened() {
                }
            });
        } else {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    sdkInitialized = true;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdListener() {

                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdClicked() {
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdClosed() {

                            adView.setVisibility(View.INVISIBLE);
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdImpression() {
                            bannerLoaded = true;
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdLoaded() {
                            adView.setVisibility(View.VISIBLE);
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void onAdOpened() {
                        }
                    });
                }
            });
        }
    }
}
