package com.tortavio.cattap.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every setter commits synchronously, so the value is written before the call returns.
 */
public class SharedPrefsManager {

    /**
     * Upper bound on lives; GenUtils stops restarting its timer once increaseLives reaches this.
     */
    public static final int MAX_LIVES = 5;

    private static final String KEY_LEVEL_NUMBER = "levelNumber";
    private static final String KEY_LIVES = "lives";
    private static final String KEY_LIVES_TIME = "livesTime";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_LOG_ACCESS = "logAccess";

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
        // The level is 1 until one has been stored.
        return preferences.getInt(KEY_LEVEL_NUMBER, 1);
    }

    public void increaseLevel() {
        setLevelNumber(getLevelNumber() + 1);
    }

    public int increaseLives() {
        return getLives();
    }

    /**
     * Returns the new value so toggleSound can hand it straight back to its caller.
     */
    private boolean setSound(boolean val) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(KEY_SOUND, val);
        edit.commit();
        return val;
    }

    public boolean getSound() {
        // Sound, like log access, is on until a value is stored.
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

    public boolean decreaseLives(Context context) {
        return true;
    }

    public int getLives() {
        return MAX_LIVES;
    }


    public long getLifeTime() {
        return 0;
    }
}
