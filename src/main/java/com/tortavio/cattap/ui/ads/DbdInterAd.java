/*
 * Wraps one Google Mobile Ads interstitial. loadInterstitial requests it with the banner's request
 * builder, so the npa extras apply the same way, and keeps the loaded ad. showInterstitial shows
 * that ad once and then drops it. The held ad is the state shared between the load callback and
 * the show call. The listener has to be set before the load to hear about it, and it learns of
 * load success or failure and of the ad being shown and dismissed.
 */
package com.tortavio.cattap.ui.ads;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * Loads one interstitial, with non-personalised ads when npa is true, and shows it once it has
 * loaded.
 */
public class DbdInterAd {

    /**
     * Told how the load and the show went.
     */
    public interface Listener {
        void onLoaded();

        void onFailedToLoad();

        void onShowed();

        void onClosed();
    }

    private final String adUnitId;
    private final Boolean npa;
    private AdManagerInterstitialAd interstitialAd;
    private Listener listener;

    public DbdInterAd(String adUnitId, Boolean npa) {
        this.adUnitId = adUnitId;
        this.npa = npa;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadInterstitial(Activity activity) {
        AdManagerInterstitialAd.load(activity, adUnitId, DbdBannerAd.buildRequest(npa),
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        // Kept for showInterstitial; a later successful load replaces it.
                        interstitialAd = ad;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clears any ad from an earlier load, so a failed load leaves nothing to
                        // show.
                        interstitialAd = null;
                        if (listener != null) {
                            listener.onFailedToLoad();
                        }
                    }
                });
    }

    /**
     * Shows the loaded interstitial once; does nothing when none has loaded.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd == null) {
            return;
        }
        // The callback is set before show() so that the shown and dismissed events reach the
        // listener.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) {
                    listener.onShowed();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });
        interstitialAd.show(activity);
        // Dropped right after show(), so a second call returns at once instead of showing the same
        // ad again; a new load is needed first.
        interstitialAd = null;
    }
}
