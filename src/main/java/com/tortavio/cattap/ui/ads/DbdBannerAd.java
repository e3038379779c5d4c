package com.tortavio.cattap.ui.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Loads a banner into the given view; npa true asks for non-personalised ads.
 */
public class DbdBannerAd {
    private final Boolean npa;

    public DbdBannerAd(Boolean npa) {
        this.npa = npa;
    }

    public void showAd(AdManagerAdView adView) {
        adView.loadAd(buildRequest(npa));
    }

    /**
     * The ad SDK takes "npa" = "1" in the AdMob extras as the choice of non-personalised ads.
     */
    static AdManagerAdRequest buildRequest(Boolean npa) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        if (npa) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }
}
