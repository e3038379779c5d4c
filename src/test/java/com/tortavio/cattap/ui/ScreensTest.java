/*
 * Drives each screen through Robolectric and checks the text it shows and the activity it starts
 * next, setting stored state through SharedPrefsManager first. It covers the consent choice, the
 * home screen's lives and their refill over simulated time, the menu, the three result screens and
 * the privacy policy in several languages. Robolectric gives each test a fresh application and
 * preferences, but GenUtils keeps its timer in a static field, so setUp clears that field by
 * reflection.
 */
package com.tortavio.cattap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tortavio.cattap.R;
import com.tortavio.cattap.ui.game.GameActivity;
import com.tortavio.cattap.utils.GenUtils;
import com.tortavio.cattap.utils.SharedPrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private SharedPrefsManager prefs;

    @Before
    public void setUp() throws Exception {
        prefs = new SharedPrefsManager(RuntimeEnvironment.getApplication());
        // The lives timer is static: drop the one that an earlier test left running.
        Field timer = GenUtils.class.getDeclaredField("livesTimer");
        // The field is private, so setAccessible is needed; null is passed as the receiver because
        // the field is static.
        timer.setAccessible(true);
        timer.set(null, null);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextStarted(Activity activity, Class<?> expected) {
        // getNextStartedActivity takes the intent off a queue, so each start is seen only once,
        // and null means nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs everything that falls due,
        // so timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void consentIsAskedOnceKeptAndAskedAgainOnReset() {
        ConsentActivity consent = start(ConsentActivity.class, new Intent());
        // On the first run no choice is stored, so the buttons show.
        assertNull(prefs.getNpa());
        consent.findViewById(R.id.options).performClick();
        assertTrue(nextStarted(consent, MainActivity.class).getBooleanExtra("npa", false));
        assertTrue(consent.isFinishing());
        assertTrue(prefs.getNpa());

        consent = start(ConsentActivity.class, new Intent());
        // No consent button means onCreate returned before setContentView and went straight on
        // with the kept choice.
        assertNull(consent.findViewById(R.id.consent));
        assertTrue(nextStarted(consent, MainActivity.class).getBooleanExtra("npa", false));

        // resetConsent shows the buttons again even though a choice is kept; tapping consent
        // stores false.
        consent = start(ConsentActivity.class, new Intent().putExtra("resetConsent", true));
        consent.findViewById(R.id.consent).performClick();
        assertFalse(nextStarted(consent, MainActivity.class).getBooleanExtra("npa", true));
        assertFalse(prefs.getNpa());
    }

    @Test
    public void homeShowsLevelAndLivesAndStartsAGameWhileLivesAreLeft() {
        prefs.setLevelNumber(4);
        MainActivity home = start(MainActivity.class, new Intent());
        // Untouched preferences show 5 lives. There is no countdown line, because at the maximum
        // onResume starts no timer.
        assertEquals("Level 4\nLives: 5", text(home, R.id.welcomeText));
        home.findViewById(R.id.startButton).performClick();
        assertTrue(nextStarted(home, GameActivity.class).getBooleanExtra("fromMainScreen", false));

        // decreaseLives succeeds once per life and returns false when none is left, so after
        // MAX_LIVES calls the start button only shows the toast.
        for (int i = 0; i < SharedPrefsManager.MAX_LIVES; i++) {
            assertTrue(prefs.decreaseLives(home));
        }
        assertFalse(prefs.decreaseLives(home));
        home.findViewById(R.id.startButton).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.no_lives_left), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLifeComesBackEveryFiveMinutesUntilTheMaximum() {
        // Two lives are spent before the screen opens, so onResume starts the lives timer from 3.
        prefs.decreaseLives(RuntimeEnvironment.getApplication());
        prefs.decreaseLives(RuntimeEnvironment.getApplication());
        MainActivity home = start(MainActivity.class, new Intent());
        assertTrue(text(home, R.id.welcomeText).startsWith("Level 1\nLives: 3"));

        // A minute before the first period ends, a tick has added the countdown line.
        idle(GenUtils.LIFE_TIMER_TIME - 60_000);
        assertTrue(text(home, R.id.welcomeText).startsWith("Level 1\nLives: 3\nNext life in "));
        // 61 more seconds pass the end of the first period, which brings one life back.
        idle(61_000);
        assertTrue(text(home, R.id.welcomeText).startsWith("Level 1\nLives: 4"));
        // After one more period lives reach 5, and the text has no countdown because the finish
        // broadcast carries no ticks.
        idle(GenUtils.LIFE_TIMER_TIME);
        assertEquals("Level 1\nLives: 5", text(home, R.id.welcomeText));

        // At the maximum the timer has to stop, so another full period must pass without a single
        // new broadcast.
        int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        idle(GenUtils.LIFE_TIMER_TIME);
        assertEquals(broadcasts, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertEquals(SharedPrefsManager.MAX_LIVES, prefs.getLives());
    }

    @Test
    public void menuOpensThePrivacyPolicyAndAsksForConsentAgain() {
        MainActivity home = start(MainActivity.class, new Intent());
        // The PopupMenu only supplies a Menu instance for onCreateOptionsMenu to fill; it is never
        // shown.
        Menu menu = new PopupMenu(home, null).getMenu();
        home.onCreateOptionsMenu(menu);

        home.onOptionsItemSelected(menu.findItem(R.id.action_privacy));
        nextStarted(home, PrivacyPolicyActivity.class);
        home.onOptionsItemSelected(menu.findItem(R.id.action_gdpr));
        // The consent item reopens ConsentActivity with resetConsent, so the buttons show despite
        // the kept choice.
        assertTrue(nextStarted(home, ConsentActivity.class).getBooleanExtra("resetConsent", false));
    }

    @Test
    public void resultScreensShowTheirNumbersAndGoOn() {
        // The same extras feed all the result screens, and each one formats them into its own
        // string.
        Intent result = new Intent().putExtra("levelNumber", 3).putExtra("levelScore", 7);
        Activity screen = start(LevelFinishedActivity.class, result);
        assertEquals("Level 3 finished with 7 points.", text(screen, R.id.details));
        screen.findViewById(R.id.ok).performClick();
        nextStarted(screen, GameActivity.class);

        screen = start(LevelFailedActivity.class, result);
        assertEquals("Level 3 failed with 7 points.", text(screen, R.id.details));
        screen.findViewById(R.id.ok).performClick();
        nextStarted(screen, GameActivity.class);

        // Spending every life makes the failed screen's button take the home path with the toast.
        for (int i = 0; i < SharedPrefsManager.MAX_LIVES; i++) {
            prefs.decreaseLives(screen);
        }
        screen = start(LevelFailedActivity.class, result);
        screen.findViewById(R.id.ok).performClick();
        nextStarted(screen, MainActivity.class);
        assertEquals(screen.getString(R.string.no_lives_left), ShadowToast.getTextOfLatestToast());

        // GameOverActivity reads only levelNumber, so the score in these extras does not appear.
        screen = start(GameOverActivity.class, result);
        assertEquals("Game over at level 3.", text(screen, R.id.details));
        screen.findViewById(R.id.ok).performClick();
        nextStarted(screen, MainActivity.class);
    }

    @Test
    public void privacyPolicyFollowsTheDeviceLanguageWithoutTheStatsId() {
        String[][] cases = {{"de", "Datenschutzerklärung"}, {"hi", "गोपनीयता नीति"}, {"fr", "Privacy policy"}};
        // The default locale is global to the JVM, so finally restores it even when an assertion
        // fails, keeping later tests unaffected.
        Locale original = Locale.getDefault();
        try {
            for (String[] language : cases) {
                // For "fr" the page is expected to contain the English title.
                Locale.setDefault(new Locale(language[0]));
                PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class, new Intent());
                WebView webView = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
                // Robolectric records the last loadDataWithBaseURL call, so the page is read back
                // as the HTML data that was passed in.
                String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
                assertTrue(page, page.contains(language[1]));
                // The literal STATS_ID must not appear in the page for any of the languages.
                assertFalse(page, page.contains("STATS_ID"));
            }
        } finally {
            Locale.setDefault(original);
        }
    }
}
