/*
 * Checks which ad requests the screens make by reading what was logged under the ad SDK's tag
 * after the main looper has run. It also checks that the game controls stay usable however the
 * interstitial turns out. With npa the request carries the npa=1 extras bundle; without it, the
 * logged extras are null. The game tests set the kept choice through SharedPrefsManager, while the
 * home test passes it as an intent extra.
 */
package com.tortavio.cattap.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tortavio.cattap.R;
import com.tortavio.cattap.ui.game.GameActivity;
import com.tortavio.cattap.utils.SharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** What the ad SDK stand-in was asked, in order. */
    private static List<String> adCalls() {
        // Idles first so that load and show callbacks posted to the main thread have run before
        // the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MobileAds.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void homeScreenAdsCarryTheNpaItReceivedAndAnalyticsGetsItsProperty() {
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("npa", true)).setup();
        assertEquals(List.of("banner load Bundle[{npa=1}]",
                "interstitial load /6499/example/interstitial Bundle[{npa=1}]"), adCalls());
        assertEquals("user property favorite_food=pizza",
                ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).get(0).msg);

        // Clears the log so the second screen's calls are not mixed with the first's.
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // With no "npa" extra, both requests carry no extras bundle, which is logged as null.
        assertEquals(List.of("banner load null",
                "interstitial load /6499/example/interstitial null"), adCalls());
    }

    private static void assertControlsVisible(Activity game) {
        assertEquals(View.INVISIBLE, game.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.startGame).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.contentView).getVisibility());
    }

    @Test
    public void gameFromAResultScreenShowsItsInterstitialWithTheKeptNpa() {
        new SharedPrefsManager(RuntimeEnvironment.getApplication()).setNpa(true);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, new Intent()).setup().get();
        // Without "fromMainScreen", the game shows the interstitial as soon as it has loaded.
        assertEquals(List.of("interstitial load /6499/example/interstitial Bundle[{npa=1}]",
                "interstitial show"), adCalls());
        assertControlsVisible(game);

        ShadowLog.clear();
        game = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("fromMainScreen", true)).setup().get();
        // From home only the load happens; no show follows.
        assertEquals(List.of("interstitial load /6499/example/interstitial Bundle[{npa=1}]"), adCalls());
        assertControlsVisible(game);
    }

    @Test
    public void aFailedInterstitialLoadLeavesTheControlsVisible() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, new Intent());
        controller.create();
        ((InterBaseActivity) controller.get()).interAdUnitId = "";
        controller.start().postCreate(null).resume().visible();
        // The two spaces come from the empty unit id sitting between "load" and the null extras.
        assertEquals(List.of("interstitial load  null"), adCalls());
        assertControlsVisible(controller.get());
    }
}
