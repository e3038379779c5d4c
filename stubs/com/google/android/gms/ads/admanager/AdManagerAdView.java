/*
 * Stand-in for the Google Mobile Ads SDK's banner view: a plain View that logs each load with the
 * request's AdMob extras. See MobileAds.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;

public class AdManagerAdView extends View {
    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdManagerAdRequest request) {
        Log.i(MobileAds.TAG, "banner load " + request.getNetworkExtrasBundle(AdMobAdapter.class));
    }
}
