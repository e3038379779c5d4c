/*
 * Main screen that reads an npa flag from its launching intent and passes it to both a banner ad
 * and an interstitial ad. It also sets a Firebase Analytics user property and offers a menu that
 * opens the privacy policy or the consent screen. onCreate must inflate the layout before startAds
 * runs, because the banner is given the adManagerAdView found in that layout.
 */
package com.tortavio.cattap.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.tortavio.cattap.R;
import com.tortavio.cattap.ui.ads.DbdBannerAd;
import com.tortavio.cattap.ui.ads.DbdInterAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivityJava extends AppCompatActivity {

    /**
     * Defaults to false and is replaced in onCreate by the intent extra "npa". The same value is
     * handed to both ad wrappers, so it must be read before startAds.
     */
    Boolean npa = false;

    DbdBannerAd dbdBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        npa = getIntent().getBooleanExtra("npa", false);

        // Must come before startAds, or findViewById for the banner's view would return null.
        setContentView(R.layout.activity_main_java);

        startAds();
        startFirebase();
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    DbdInterAd dbdInterAd;

    private void startAds() {

        // The completion callback does nothing, so the banner and interstitial requests below are
        // made without waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        dbdBannerAd = new DbdBannerAd(npa);
        dbdBannerAd.showAd(findViewById(R.id.adManagerAdView));

        dbdInterAd = new DbdInterAd("/6499/example/interstitial", npa);
        // The interstitial loads here, but nothing in this class shows it.
        dbdInterAd.loadInterstitial(this);
    }


    private void startFirebase() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseAnalytics.setUserProperty("favorite_food", "pizza");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Privacy and GDPR items return true to mark the selection as handled. Any other item
        // falls through to the default handling.
        if (item.getItemId() == R.id.action_privacy) {
            privacyPolicyActivity();
            return true;
        } else if (item.getItemId() == R.id.action_gdpr) {
            consentActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void privacyPolicyActivity() {
        startActivity(new Intent(getBaseContext(), PrivacyPolicyActivity.class));
    }

    private void consentActivity() {
        Intent intent = new Intent(this, ConsentActivity.class);

        // Opens ConsentActivity with resetConsent set to true, unlike a launch without this extra.
        intent.putExtra("resetConsent", true);

        startActivity(intent);
    }
}
