/*
 * Stand-in for the Google Mobile Ads SDK's interstitial: a load with an ad unit id reports loaded,
 * an empty one a load error; show() reports shown, then dismissed. See MobileAds.
 */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AdManagerInterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, final String adUnitId, AdManagerAdRequest request,
                            final AdManagerInterstitialAdLoadCallback callback) {
        Log.i(MobileAds.TAG, "interstitial load " + adUnitId + " "
                + request.getNetworkExtrasBundle(AdMobAdapter.class));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad(new LoadAdError());
                } else {
                    callback.onAdLoaded(new AdManagerInterstitialAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Unlike the real SDK, which displays the ad full screen and reports dismissal when the user
     * closes it, this stub ignores the activity, shows nothing and posts dismissed on the looper
     * pass after shown.
     */
    public void show(Activity activity) {
        Log.i(MobileAds.TAG, "interstitial show");
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fullScreenContentCallback != null) {
                            fullScreenContentCallback.onAdDismissedFullScreenContent();
                        }
                    }
                });
            }
        });
    }
}
