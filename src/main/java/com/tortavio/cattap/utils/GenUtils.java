/*
 * Runs one app-wide countdown that gives lives back one at a time. Every 30 seconds it broadcasts
 * how far the countdown has gone, and after five minutes it adds a life through SharedPrefsManager
 * and broadcasts again without an extra. The timer repeats while lives stay below the maximum and
 * is cleared once they reach it, so a later call can start a new one.
 */
package com.tortavio.cattap.utils;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

public class GenUtils {

    public static final long LIFE_TIMER_TIME = 5 * 60 * 1000;
    private static final long LIFE_TIMER_TICK = 30 * 1000;

    public static final String BROADCAST_ACTION = "com.tortavio.cattap.utils.LIVES";
    public static final String EXTRA_REMAINING_MINUTES = "extraRemainingMinutes";

    /**
     * Holds the one running timer; while it is set, calls to livesTimer do nothing.
     */
    private static CountDownTimer livesTimer;

    public static void livesTimer(final SharedPrefsManager sharedPrefsManager, final Context context) {
        if (livesTimer != null){
            return;
        }

        livesTimer = new CountDownTimer(LIFE_TIMER_TIME, LIFE_TIMER_TICK) {

            public void onTick(long millisUntilFinished) {

                Intent intent = new Intent();
                intent.setAction(BROADCAST_ACTION);
                // Integer division gives whole 30-second ticks left, so 299,000 ms sends 9.
                intent.putExtra(EXTRA_REMAINING_MINUTES, Math.round(millisUntilFinished / LIFE_TIMER_TICK));
                context.sendBroadcast(intent);
            }

            public void onFinish() {
                int lives = sharedPrefsManager.increaseLives();
                if (lives < SharedPrefsManager.MAX_LIVES) {
                    // livesTimer is still set here, so the same timer is restarted
                    GenUtils.livesTimer(sharedPrefsManager, context);
                    livesTimer.start();
                } else {
                    // Clearing the field lets the next decreaseLives start a fresh timer.
                    livesTimer = null;
                }

                Intent intent = new Intent();
                intent.setAction(BROADCAST_ACTION);
                context.sendBroadcast(intent);
            }
        }.start();
    }
}
