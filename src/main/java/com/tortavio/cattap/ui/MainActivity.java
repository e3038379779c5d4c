/*
 * Home screen that shows the stored level and lives, and starts a game only while a life is left.
 * While resumed, it listens for GenUtils's lives broadcasts and rewrites the welcome text on each
 * one, adding a countdown to the next life when the broadcast carries ticks. onResume also starts
 * GenUtils's lives timer whenever lives are below the maximum. The receiver is registered in
 * onResume and removed in onPause, so a paused screen gets no updates.
 */
package com.tortavio.cattap.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tortavio.cattap.R;
import com.tortavio.cattap.ui.game.GameActivity;
import com.tortavio.cattap.utils.GenUtils;
import com.tortavio.cattap.utils.SharedPrefsManager;

/**
 * The home screen: MainActivityJava's ads, plus the current level and lives and the start button.
 */
public class MainActivity extends MainActivityJava {

    private TextView welcomeText;

    /**
     * GenUtils's ticks carry the 30-second ticks left until the next life; its finish carries none.
     */
    private final BroadcastReceiver livesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields -1, which updateWelcomeText takes as no
            // countdown, so the finish broadcast shows only level and lives.
            updateWelcomeText(intent.getIntExtra(GenUtils.EXTRA_REMAINING_MINUTES, -1));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        welcomeText = findViewById(R.id.welcomeText);
        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new SharedPrefsManager(getApplicationContext()).getLives() > 0) {
                    Intent intent = new Intent(MainActivity.this, GameActivity.class);
                    // Marks a game started from home; AdsTest checks that such a game loads its
                    // interstitial but does not show it.
                    intent.putExtra("fromMainScreen", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, R.string.no_lives_left, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter(GenUtils.BROADCAST_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 (TIRAMISU), a receiver registered at runtime must declare whether
            // other apps may reach it; NOT_EXPORTED limits it to broadcasts from this app.
            registerReceiver(livesReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(livesReceiver, filter);
        }
        // Refreshes the text at once with no countdown, since no broadcast may arrive until the
        // timer's next tick.
        updateWelcomeText(-1);

        SharedPrefsManager sharedPrefsManager = new SharedPrefsManager(getApplicationContext());
        // The timer is only started below MAX_LIVES; at the maximum there is no life to refill.
        if (sharedPrefsManager.getLives() < SharedPrefsManager.MAX_LIVES) {
            GenUtils.livesTimer(sharedPrefsManager, getApplicationContext());
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the register in onResume, so each resume registers the receiver exactly once.
        unregisterReceiver(livesReceiver);
        super.onPause();
    }

    private void updateWelcomeText(int ticksLeft) {
        SharedPrefsManager sharedPrefsManager = new SharedPrefsManager(getApplicationContext());
        String text = getString(R.string.current_level,
                sharedPrefsManager.getLevelNumber(), sharedPrefsManager.getLives());
        if (ticksLeft >= 0) {
            // Each tick stands for 30 seconds. For example, 7 ticks left gives 210 s, shown as 3
            // minutes and 30 seconds.
            int secondsLeft = ticksLeft * 30;
            text += "\n" + getString(R.string.get_lives, secondsLeft / 60, secondsLeft % 60);
        }
        welcomeText.setText(text);
    }
}
