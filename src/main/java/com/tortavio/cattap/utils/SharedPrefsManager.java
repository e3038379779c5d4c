/*
 * Keeps game progress and settings in one private preferences file: level, lives and the time of
 * the last loss, sound, a log-access flag and ad consent. Each setter commits at once. Lives work
 * with the GenUtils timer: decreaseLives starts it, and each finished countdown calls
 * increaseLives until MAX_LIVES is reached.
 */
package com.tortavio.cattap.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsManager {

    public static final int MAX_LIVES = 5;

    private static final String KEY_LEVEL_NUMBER = "levelNumber";
    private static final String KEY_LIVES = "lives";
    private static final String KEY_LIVES_TIME = "livesTime";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_LOG_ACCESS = "logAccess";
    private static final String KEY_NPA = "npa";

    private static final String SHARED_PREFERENCES_NAME = "gamePrefs";

    private final Context context;
    private SharedPreferences preferences;

    public SharedPrefsManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public void setLevelNumber(int levelNumber) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(KEY_LEVEL_NUMBER, levelNumber);
        edit.commit();
    }

    public int getLevelNumber() {
        // Levels start at 1 when nothing is stored.
        return preferences.getInt(KEY_LEVEL_NUMBER, 1);
    }

    public void increaseLevel() {
        // With nothing stored this reads 1 and stores 2.
        setLevelNumber(getLevelNumber() + 1);
    }

    /**
     * Adds one life up to MAX_LIVES, stores it and returns the new count.
     */
    public int increaseLives() {
        // Capped, so 4 lives become 5 and 5 stay 5.
        int lives = Math.min(getLives() + 1, MAX_LIVES);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(KEY_LIVES, lives);
        edit.commit();
        return lives;
    }

    private boolean setSound(boolean val) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_SOUND, val);
        edit.commit();
        // Returns the value written so toggleSound can report the new state.
        return val;
    }

    public boolean getSound() {
        // Sound is on until a value is stored.
        return preferences.getBoolean(KEY_SOUND, true);
    }

    public boolean toggleSound() {
        return setSound(!getSound());
    }

    public boolean isLogAccess() {
        return preferences.getBoolean(KEY_LOG_ACCESS, true);
    }

    public void setLogAccess(boolean logAccess) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_LOG_ACCESS, logAccess);
        edit.commit();
    }

    /**
     * Takes one life while any is left, stores the count and the time, and starts the timer that
     * gives lives back. Returns whether a life was taken.
     */
    public boolean decreaseLives(Context context) {
        int lives = getLives();
        // With no life to take, no timer is started and nothing is written.
        if (lives <= 0) {
            return false;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(KEY_LIVES, lives - 1);
        // Records when the life was lost; getLifeTime gives 0 until this runs.
        edit.putLong(KEY_LIVES_TIME, System.currentTimeMillis());
        edit.commit();
        // If a timer already runs this returns at once, so an earlier countdown keeps its
        // schedule.
        GenUtils.livesTimer(this, context);
        return true;
    }

    public int getLives() {
        // Lives are MAX_LIVES until a value is stored.
        return preferences.getInt(KEY_LIVES, MAX_LIVES);
    }


    public long getLifeTime() {
        return preferences.getLong(KEY_LIVES_TIME, 0);
    }

    /**
     * The ad consent choice: true for non-personalised ads, null while none is kept.
     */
    public Boolean getNpa() {
        // The contains check tells an unset choice from a stored false, so the false default is
        // never what gets returned.
        return preferences.contains(KEY_NPA) ? preferences.getBoolean(KEY_NPA, false) : null;
    }

    public void setNpa(boolean npa) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_NPA, npa);
        edit.commit();
    }
}
