package com.tortavio.cattap.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tortavio.cattap.ui.ads.DbdBannerAd;
import com.tortavio.cattap.ui.ads.DbdInterAd;
import com.tortavio.cattap.utils.SharedPrefsManager;

/**
 * Starts the ads of a screen once its views exist: a banner in getAdView() when there is one, and
 * one interstitial, shown on load when autoShowInter() says so. npa is the kept consent choice.
 */
public abstract class InterBaseActivity extends AppCompatActivity {

    // The ad unit that MainActivityJava loads too.
    String interAdUnitId = "/6499/example/interstitial";

    protected abstract boolean autoShowInter();

    protected abstract void onInterShowed();

    protected abstract void onInterClosed();

    protected abstract void onInterFailedToLoad();

    protected abstract AdManagerAdView getAdView();

    public abstract void setAds(boolean createIt);

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        startAds();
    }

    private void startAds() {
        Boolean npa = Boolean.TRUE.equals(new SharedPrefsManager(getApplicationContext()).getNpa());

        setAds(true);

        AdManagerAdView adView = getAdView();
        if (adView != null) {
            new DbdBannerAd(npa).showAd(adView);
        }

        final DbdInterAd dbdInterAd = new DbdInterAd(interAdUnitId, npa);
        dbdInterAd.setListener(new DbdInterAd.Listener() {
            @Override
            public void onLoaded() {
                if (autoShowInter()) {
                    dbdInterAd.showInterstitial(InterBaseActivity.this);
                }
            }

            @Override
            public void onFailedToLoad() {
                onInterFailedToLoad();
            }

            @Override
            public void onShowed() {
                onInterShowed();
            }

            @Override
            public void onClosed() {
                onInterClosed();
            }
        });
        dbdInterAd.loadInterstitial(this);
    }
}
