/*
 * Wraps Android's CountDownTimer, which cannot resume, by building a fresh one on each start()
 * from the milliseconds still left. pause() works out the remainder from the expected end time and
 * then cancels. cancel() alone stops without updating the remainder. A null timer marks the
 * stopped state, so calling start() while running does nothing.
 */
package com.tortavio.cattap.ui.game;

import android.os.CountDownTimer;
import android.os.SystemClock;

/**
 * A CountDownTimer that can be paused: start() goes on from the time that pause() kept.
 */
public abstract class CountDownTimerPausable {
    private final long countDownInterval;
    private long millisRemaining;
    private long stopTime;
    private CountDownTimer timer;

    public CountDownTimerPausable(long millisInFuture, long countDownInterval) {
        this.millisRemaining = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        if (timer != null) {
            return;
        }
        // Expected end time on the monotonic clock. pause() subtracts the current time from it:
        // 30000 ms started and paused 12000 ms later leaves 18000.
        stopTime = SystemClock.elapsedRealtime() + millisRemaining;
        timer = new CountDownTimer(millisRemaining, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimerPausable.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the subclass callback, so the finished timer already counts as
                // stopped when that callback runs.
                timer = null;
                millisRemaining = 0;
                CountDownTimerPausable.this.onFinish();
            }
        }.start();
    }

    /**
     * Stops and keeps the time left for the next start().
     */
    public void pause() {
        if (timer != null) {
            millisRemaining = Math.max(stopTime - SystemClock.elapsedRealtime(), 0);
            cancel();
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
