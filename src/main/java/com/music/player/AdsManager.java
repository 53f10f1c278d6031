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

/**
 * Wraps Mobile Ads setup and loading. sdkInitialized only turns true inside an initialization
 * callback.
 */
public class AdsManager {

    Boolean adLoaded = false;
    Context context;
    Boolean sdkInitialized = false;
    /**
     * Set by g(), the banner's impression; MainActivity loads its banner only while this is false.
     */
    Boolean bannerLoaded = false;
    Boolean adsEnabled = true;

    public AdsManager(Context context) {
        this.context = context;
        // Initialization starts at construction. Load calls made before it completes request
        // initialization again and load from that callback.
        initializeAds();
    }

    public void initializeAds() {
        MobileAds.a(context, new OnInitializationCompleteListener() {
            @Override
            public void a(InitializationStatus initializationStatus) {
                sdkInitialized = true;
            }
        });
    }

    /**
     * The app-open ad is shown on activity as soon as its load callback runs. The content
     * callbacks only defer to super.
     */
    public void loadAppOpenAd(final MainActivity activity, String adId) {
        AdRequest request = new AdRequest.Builder().c();
        AppOpenAd.b(context, adId, request, 1, new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void b(AppOpenAd appOpenAd) {


                appOpenAd.d(activity);
                appOpenAd.c(new FullScreenContentCallback() {


                    public void a() {
                        super.a();
                    }


                    public void b() {
                        super.b();
                    }


                    public void c(AdError adError) {
                        super.c(adError);

                    }


                    public void d() {
                        super.d();

                    }


                    public void e() {
                        super.e();

                    }
                });
            }
        });
    }


    /**
     * Shows or hides adView and view together: P() and d() hide both with GONE, and i() shows
     * both.
     */
    public void loadBannerAndToggleView(final AdView adView, final View view) {

        // Both branches attach the same listener logic, so a change in one must be repeated in the
        // other.
        if (sdkInitialized) {
            AdRequest adRequest = new AdRequest.Builder().c();
            // The listener is attached after the load request, in both branches.
            adView.b(adRequest);
            adView.setAdListener(new AdListener() {
                @Override // com.google.android.gms.ads.AdListener
                public void P() {

                    adView.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }

                @Override // com.google.android.gms.ads.AdListener
                public void d() {

                    adView.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }

                @Override // com.google.android.gms.ads.AdListener
                public void e(LoadAdError loadAdError) {
                }

                @Override // com.google.android.gms.ads.AdListener
                public void g() {
                    adLoaded = true;
                }

                @Override // com.google.android.gms.ads.AdListener
                public void i() {
                    adView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                }

                @Override // com.google.android.gms.ads.AdListener
                public void o() {
                }
            });
        } else {
            MobileAds.a(context, new OnInitializationCompleteListener() {
                @Override
                public void a(InitializationStatus initializationStatus) {
                    sdkInitialized = true;
                    AdRequest adRequest = new AdRequest.Builder().c();
                    adView.b(adRequest);
                    adView.setAdListener(new AdListener() {
                        @Override // com.google.android.gms.ads.AdListener
                        public void P() {

                            adView.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void d() {

                            adView.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void e(LoadAdError loadAdError) {
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void g() {
                            adLoaded = true;
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void i() {
                            adView.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void o() {
                        }
                    });
                }
            });
        }
    }


    /**
     * Unlike loadBannerAndToggleView, only adView changes, and d() uses INVISIBLE, so the banner
     * keeps its layout space.
     */
    public void loadBanner(final AdView adView) {
        if (sdkInitialized) {
            AdRequest adRequest = new AdRequest.Builder().c();
            adView.b(adRequest);
            adView.setAdListener(new AdListener() {

                @Override // com.google.android.gms.ads.AdListener
                public void P() {
                }

                @Override // com.google.android.gms.ads.AdListener
                public void d() {

                    adView.setVisibility(View.INVISIBLE);
                }

                @Override // com.google.android.gms.ads.AdListener
                public void e(LoadAdError loadAdError) {
                }

                @Override // com.google.android.gms.ads.AdListener
                public void g() {
                    bannerLoaded = true;
                }

                @Override // com.google.android.gms.ads.AdListener
                public void i() {
                    adView.setVisibility(View.VISIBLE);
                }

                @Override // com.google.android.gms.ads.AdListener
                public void o() {
                }
            });
        } else {
            // Before initialization finishes, the request and listener are set up in the
            // completion callback instead.
            MobileAds.a(context, new OnInitializationCompleteListener() {
                @Override
                public void a(InitializationStatus initializationStatus) {
                    sdkInitialized = true;
                    AdRequest adRequest = new AdRequest.Builder().c();
                    adView.b(adRequest);
                    adView.setAdListener(new AdListener() {

                        @Override // com.google.android.gms.ads.AdListener
                        public void P() {
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void d() {

                            adView.setVisibility(View.INVISIBLE);
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void e(LoadAdError loadAdError) {
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void g() {
                            bannerLoaded = true;
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void i() {
                            adView.setVisibility(View.VISIBLE);
                        }

                        @Override // com.google.android.gms.ads.AdListener
                        public void o() {
                        }
                    });
                }
            });
        }
    }
}
