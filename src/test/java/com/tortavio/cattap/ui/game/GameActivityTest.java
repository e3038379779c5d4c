/*
 * Drives GameActivity under Robolectric and checks what each kind of tap, the timer, pausing and
 * the header buttons do to the views, the started activities and the stored lives, level number
 * and sound setting. Each test stores a level number in SharedPrefsManager before building the
 * activity. Reflection then reaches the private gameEngine, its level and the sound pool, so time,
 * movement and required points can be changed before or during play. Items appear at random, so
 * tap advances the paused main looper in 50 ms steps until a matching item can be clicked. Started
 * activities are read from the activity's shadow queue.
 */
package com.tortavio.cattap.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortavio.cattap.R;
import com.tortavio.cattap.level.Level;
import com.tortavio.cattap.ui.GameOverActivity;
import com.tortavio.cattap.ui.LevelFailedActivity;
import com.tortavio.cattap.ui.LevelFinishedActivity;
import com.tortavio.cattap.ui.MainActivity;
import com.tortavio.cattap.utils.SharedPrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Item kinds as compared with GameImageView.type in tap.
     */
    private static final int CAT = 0;
    private static final int DOG = 1;
    private static final int MOUSE = 2;
    private static final int BEAR = 3;
    private static final int SQUIRREL = 4;

    private SharedPrefsManager prefs;
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void setUp() {
        // Vsync follows the looper's clock, so that the items' animations don't run it on.
        ShadowChoreographer.setPaused(true);
        // Uses the same application context as the activity, so the level number written here is
        // what the next built activity sees, and lives and level number it writes can be read
        // back.
        prefs = new SharedPrefsManager(RuntimeEnvironment.getApplication());
    }

    private void start(int levelNumber) {
        // Must come before buildActivity, because setup runs create, start and resume at once and
        // the intro already shows this level.
        prefs.setLevelNumber(levelNumber);
        controller = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("fromMainScreen", true)).setup();
        activity = controller.get();
    }

    /** Starts the level with the time given, so that random items can't run it out. */
    private void play(int levelNumber, int seconds) throws Exception {
        start(levelNumber);
        // Set after setup, when the engine's level exists, but before the start click, so the
        // timer starts from the new value.
        level().time = seconds;
        activity.findViewById(R.id.startGame).performClick();
    }

    private Level level() throws Exception {
        // Two reflective hops: the activity's gameEngine, then that object's level.
        return (Level) field(field(activity, "gameEngine"), "level");
    }

    private static void idle(long millis) {
        // Moves the paused looper clock forward and runs every task falling due, including the
        // game's timer ticks and item scheduling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Waits until an item of the type is shown, then taps it. */
    private void tap(int type) {
        ViewGroup content = activity.findViewById(R.id.contentView);
        // Up to 2000 rounds of 50 ms, so about 100 seconds of simulated play before the test
        // fails.
        for (int i = 0; i < 2000; i++) {
            for (int c = 0; c < content.getChildCount(); c++) {
                View view = content.getChildAt(c);
                // An item counts only if it is of the type, visible and still has a click
                // listener, so hidden items and items that were already tapped are skipped.
                if (view instanceof GameImageView && ((GameImageView) view).type == type
                        && view.getVisibility() == View.VISIBLE && view.hasOnClickListeners()) {
                    view.performClick();
                    return;
                }
            }
            idle(50);
        }
        fail("no item of type " + type + " was shown");
    }

    private Intent nextStarted(Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be checked once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // gives NoSuchFieldException.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void introShowsTheLevelAndHidesTheKindsThatItLacks() {
        start(1);
        assertEquals("Level 1", text(R.id.levelNumber));
        assertEquals("Tap 5 cats", text(R.id.instructionsText));
        // Level 1 keeps the bears label's space (INVISIBLE) but removes the squirrel label from
        // the layout (GONE); level 7 shows both.
        assertEquals(View.INVISIBLE, visibility(R.id.bearsLabel));
        assertEquals(View.GONE, visibility(R.id.squirrelLabel));
        assertEquals(View.VISIBLE, visibility(R.id.startGame));

        // Builds a second activity; controller and activity now point to it.
        start(7);
        assertEquals(View.VISIBLE, visibility(R.id.bearsLabel));
        assertEquals(View.VISIBLE, visibility(R.id.squirrelLabel));
    }

    @Test
    public void catTapsReachingTheRequiredPointsFinishTheLevel() throws Exception {
        play(1, 600);
        assertEquals(View.VISIBLE, visibility(R.id.titleView));
        assertEquals(View.GONE, visibility(R.id.startGame));
        for (int i = 1; i <= 5; i++) {
            // Checked before each tap, so the finish screen appears only after the fifth cat.
            assertNull(shadowOf(activity).getNextStartedActivity());
            tap(CAT);
            assertEquals(String.valueOf(i), text(R.id.scoreTextView));
        }

        Intent intent = nextStarted(LevelFinishedActivity.class);
        assertEquals(1, intent.getIntExtra("levelNumber", 0));
        assertEquals(5, intent.getIntExtra("levelScore", 0));
        // Finishing moves the stored level to 2 and leaves lives untouched.
        assertEquals(2, prefs.getLevelNumber());
        assertEquals(SharedPrefsManager.MAX_LIVES, prefs.getLives());

        // A cat tapped after the end counts for nothing.
        tap(CAT);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, prefs.getLevelNumber());
    }

    @Test
    public void itemsWithoutMovementAppearToo() throws Exception {
        play(1, 600);
        // Changed after play started, so items created from then on use zero movement.
        level().movement = 0;
        tap(CAT);
        assertEquals("1", text(R.id.scoreTextView));
    }

    @Test
    public void aDogFailsASquirrelTakesItBackAndASecondFailIsGameOver() throws Exception {
        play(3, 600);
        // lifeFirst appears after a dog tap and hides again after a squirrel, so the sequence is
        // dog, squirrel, dog, dog: the squirrel cancels the first dog, and the next two dogs are
        // two fails, the second giving game over.
        assertEquals(View.INVISIBLE, visibility(R.id.lifeFirst));
        tap(DOG);
        assertEquals(View.VISIBLE, visibility(R.id.lifeFirst));
        tap(SQUIRREL);
        assertEquals(View.INVISIBLE, visibility(R.id.lifeFirst));

        tap(DOG);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(DOG);
        assertEquals(3, nextStarted(GameOverActivity.class).getIntExtra("levelNumber", 0));
        tap(DOG);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Game over takes one stored life and keeps the level at 3; a dog tapped afterwards
        // changes nothing.
        assertEquals(SharedPrefsManager.MAX_LIVES - 1, prefs.getLives());
        assertEquals(3, prefs.getLevelNumber());
    }

    @Test
    public void bearsAndMiceOnlyPlayASound() throws Exception {
        play(7, 600);
        SoundPool soundPool = (SoundPool) field(activity, "soundPool");
        // Reports the sound as loaded before any tap, so the shadow has a loaded sample for the
        // plays to record.
        shadowOf(soundPool).notifyResourceLoaded(R.raw.synth_other, true);
        tap(BEAR);
        tap(MOUSE);
        // Bear and mouse share synth_other, hence 2 plays, with no score, no life indicator and no
        // new screen.
        assertEquals(2, shadowOf(soundPool).getResourcePlaybacks(R.raw.synth_other).size());
        assertEquals("0", text(R.id.scoreTextView));
        assertEquals(View.INVISIBLE, visibility(R.id.lifeFirst));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void timeUpFailsBelowTheRequiredPointsAndFinishesAtThem() throws Exception {
        play(1, 30);
        // 29 of 30 seconds pass without an end; 2 more cross the limit with 0 of the 5 points, so
        // LevelFailed starts and one life is lost.
        idle(29_000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(2_000);
        Intent intent = nextStarted(LevelFailedActivity.class);
        assertEquals(1, intent.getIntExtra("levelNumber", 0));
        assertEquals(SharedPrefsManager.MAX_LIVES - 1, prefs.getLives());
        assertEquals(1, prefs.getLevelNumber());

        // A fresh activity, still at level 1 with lives already at MAX_LIVES - 1; with
        // requiredPoints 0, time up with 0 points finishes the level.
        play(1, 30);
        level().requiredPoints = 0;
        idle(31_000);
        nextStarted(LevelFinishedActivity.class);
        assertEquals(2, prefs.getLevelNumber());
    }

    @Test
    public void pauseKeepsTheTimeResumeGoesOnAndQuitGoesHome() throws Exception {
        play(1, 30);
        idle(5_000);
        // 5 of 30 seconds elapsed gives 25.
        assertEquals("25", text(R.id.timerTextView));

        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(R.id.pauseView));
        idle(10_000);
        // Ten seconds in the pause view leave the timer at 25; one second after resume gives 24.
        assertEquals("25", text(R.id.timerTextView));
        activity.findViewById(R.id.resumeGame).performClick();
        assertEquals(View.GONE, visibility(R.id.pauseView));
        idle(1_000);
        assertEquals("24", text(R.id.timerTextView));

        // Leaving the screen pauses too.
        controller.pause();
        assertEquals(View.VISIBLE, visibility(R.id.pauseView));
        idle(10_000);
        controller.resume();
        assertEquals("24", text(R.id.timerTextView));

        activity.findViewById(R.id.quitGame).performClick();
        nextStarted(MainActivity.class);
        // Quitting a started level costs one stored life, unlike back before the start.
        assertEquals(SharedPrefsManager.MAX_LIVES - 1, prefs.getLives());
    }

    @Test
    public void soundStillPlaysAfterLeavingAndComingBackAtOnce() throws Exception {
        play(1, 600);
        shadowOf((SoundPool) field(activity, "soundPool")).notifyResourceLoaded(R.raw.synth_cat, true);
        // Full leave-and-return cycle; 600 ms later the pause view is dismissed with resumeGame.
        controller.pause().stop().restart().resume();
        idle(600);
        activity.findViewById(R.id.resumeGame).performClick();
        tap(CAT);
        // Reads the field afresh, so it checks the pool the activity holds after coming back.
        assertTrue(shadowOf((SoundPool) field(activity, "soundPool")).wasResourcePlayed(R.raw.synth_cat));
    }

    @Test
    public void backBeforeTheStartGoesHome() {
        start(1);
        activity.onBackPressed();
        nextStarted(MainActivity.class);
        assertEquals(SharedPrefsManager.MAX_LIVES, prefs.getLives());
    }

    @Test
    public void soundButtonTogglesTheStoredSettingItsIconAndThePlaying() throws Exception {
        boolean[] settings = {false, true};
        // Stored settings carry across both activities: the first click stores false and shows
        // sound_off, the second activity's click turns it back to true and shows sound_on.
        for (boolean on : settings) {
            start(1);
            ImageView soundButton = activity.findViewById(R.id.soundButton);
            soundButton.performClick();
            assertEquals(on, prefs.getSound());
            assertEquals(on ? R.mipmap.sound_on : R.mipmap.sound_off,
                    shadowOf(soundButton.getDrawable()).getCreatedFromResId());

            level().time = 600;
            activity.findViewById(R.id.startGame).performClick();
            SoundPool soundPool = (SoundPool) field(activity, "soundPool");
            shadowOf(soundPool).notifyResourceLoaded(R.raw.synth_cat, true);
            tap(CAT);
            // A cat tap plays synth_cat only when the setting is on.
            assertEquals(on, shadowOf(soundPool).wasResourcePlayed(R.raw.synth_cat));
        }
    }

    @Test
    public void infoButtonOpensTheInstructionsAndOkClosesThem() {
        start(1);
        activity.findViewById(R.id.infoButton).performClick();
        // Lets the fragment transaction run before the dialog is looked up by its tag; the same
        // after OK, when the fragment is gone.
        idle(100);
        InfoDialogFragment dialog = (InfoDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("InfoDialogFragment");
        assertTrue(dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.ok).performClick();
        idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("InfoDialogFragment"));
    }
}
