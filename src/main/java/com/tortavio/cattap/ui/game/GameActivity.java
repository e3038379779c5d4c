/*
 * Game screen that creates a GameEngine for the screen size and implements the engine's UI
 * listener, playing sounds and opening result screens when the engine reports events. When not
 * opened from the main screen, all controls stay hidden behind a progress bar until onInterClosed
 * or onInterFailedToLoad calls showLoaded. Audio is rebuilt on every resume and released either
 * 500 ms after a stop or at once on destroy. isSound starts from the saved preference and is
 * updated by the sound button, and it gates every play method.
 */
package com.tortavio.cattap.ui.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import com.tortavio.cattap.R;
import com.tortavio.cattap.ui.GameOverActivity;
import com.tortavio.cattap.ui.InterBaseActivity;
import com.tortavio.cattap.ui.LevelFailedActivity;
import com.tortavio.cattap.ui.LevelFinishedActivity;
import com.tortavio.cattap.ui.MainActivity;
import com.tortavio.cattap.utils.SharedPrefsManager;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class GameActivity extends InterBaseActivity implements GameEngine.UIEngineListener, View.OnClickListener {
    private static final String TAG = GameActivity.class.getSimpleName();

    private GameEngine gameEngine;

    private View titleView;
    private View contentView;
    private View progressBar;
    private View startButton;

    private ImageView soundButton;
    private View backButton;
    private View infoButton;

    private AudioManager audioManager;
    private SoundPool soundPool;

    private int catSoundID;
    private int dogSoundID;
    private int squirrelSoundID;
    private int otherSoundID;
    private int finishSoundID;
    private int failSoundID;

    private boolean soundLoaded;
    private boolean isSound;

    private float volume;

    /**
     * Stays true unless the launching intent carries fromMainScreen set to true.
     */
    private boolean showInter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent the default false applies, so showInter becomes true and the
            // loading state is shown.
            showInter = !intent.getBooleanExtra("fromMainScreen", false);
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // size.x and size.y, in pixels, are passed to the engine as the screen width and height.
        display.getSize(size);

        soundButton = findViewById(R.id.soundButton);
        backButton = findViewById(R.id.backButton);
        infoButton = findViewById(R.id.infoButton);
        progressBar = findViewById(R.id.progressBar);

        soundButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        startButton = findViewById(R.id.startGame);
        titleView = findViewById(R.id.titleView);
        contentView = findViewById(R.id.contentView);

        if (showInter) {
            // Hides the start button, the sound, back and info buttons, and the title and content
            // views until the interstitial flow ends.
            showLoading();
        } else {
            showLoaded();
        }

        // Every play method checks this flag. The sound button later replaces it with the toggled
        // preference value.
        isSound = new SharedPrefsManager(getApplicationContext()).getSound();

        gameEngine = new GameEngine(this,
                findViewById(R.id.titleView),
                findViewById(R.id.contentView),
                findViewById(R.id.pauseView),
                size.x, size.y, this);
        // The level starts here even while the views are still hidden by showLoading.
        gameEngine.startLevel();

        // Reads the same preference again to set the initial sound icon.
        updateSoundButton(new SharedPrefsManager(getApplicationContext()).getSound());
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        soundButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        infoButton.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }

    private void showLoaded() {
        progressBar.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        soundButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        infoButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean autoShowInter() {
        return showInter;
    }

    @Override
    protected void onInterShowed() {
    }

    @Override
    protected void onInterClosed() {
        // Closing the interstitial reveals the game controls.
        showLoaded();
    }

    @Override
    protected void onInterFailedToLoad() {
        // A failed interstitial load also reveals the controls, so the screen is not left stuck on
        // the progress bar.
        showLoaded();
    }

    @Override
    protected AdManagerAdView getAdView() {
        return null;
    }

    @Override
    public void setAds(boolean createIt) {
    }

    @Override
    protected void onResume() {
        // Runs on every resume. setupAudio first releases any pool that is still alive, so the
        // sample IDs always refer to the current pool.
        setupAudio();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the game.
        gameEngine.pause();
    }

    @Override
    protected void onStop() {
        // The runnable fires 500 ms later and releases the pool held now, unless onResume has
        // replaced it since.
        final SoundPool stoppedPool = soundPool;
        // The Handler is created on the thread that runs onStop, so the runnable runs there too.
        Handler handler = new Handler();
        Runnable removeAudio = new Runnable() {
            @Override
            public void run() {
                audioManager = null;

                if (soundPool != null && soundPool == stoppedPool) {
                    soundPool.release();
                    soundPool = null;
                }
            }
        };
        handler.postDelayed(removeAudio, 500);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        audioManager = null;

        // Releases at once. A runnable still pending from onStop then finds soundPool null and
        // leaves it alone.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        super.onDestroy();
    }

    private void setupAudio() {
        // Releases a pool that onStop's delayed runnable has not yet freed, so two pools never
        // stay loaded.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Both values are floats, so this is a 0 to 1 ratio and not integer division: a current
        // volume of 6 out of a maximum of 15 gives 0.4. The ratio is captured only here, at
        // resume.
        volume = currentVolume / maxVolume;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Allows up to six streams to play at once, on the music stream that
        // setVolumeControlStream ties to the hardware volume keys.
        soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Any load completion sets the flag, and this class never sets it back to false.
                soundLoaded = true;
            }
        });

        // Each load returns the sample ID used later by play. The IDs are reassigned on every
        // setupAudio because they belong to the new pool.
        catSoundID = soundPool.load(this, R.raw.synth_cat, 1);
        dogSoundID = soundPool.load(this, R.raw.synth_dog, 1);
        squirrelSoundID = soundPool.load(this, R.raw.synth_squirrel, 1);
        otherSoundID = soundPool.load(this, R.raw.synth_other, 1);
        finishSoundID = soundPool.load(this, R.raw.synth_finish, 1);
        failSoundID = soundPool.load(this, R.raw.synth_fail, 1);
    }

    // from GameEngine.UIEngineListener
    @Override
    public void playCat() {
        if (isSound && soundLoaded) {
            // Left and right volume are both the stored ratio, with priority 1, no looping (0) and
            // normal rate (1f).
            soundPool.play(catSoundID, volume, volume, 1, 0, 1f);
        }
    }

    // from GameEngine.UIEngineListener
    @Override
    public void playDog() {
        if (isSound && soundLoaded) {
            soundPool.play(dogSoundID, volume, volume, 1, 0, 1f);
        }
    }

    // from GameEngine.UIEngineListener
    @Override
    public void playSquirrel() {
        if (isSound && soundLoaded) {
            soundPool.play(squirrelSoundID, volume, volume, 1, 0, 1f);
        }
    }

    // from GameEngine.UIEngineListener
    @Override
    public void playOther() {
        if (isSound && soundLoaded) {
            soundPool.play(otherSoundID, volume, volume, 1, 0, 1f);
        }
    }

    // from GameEngine.UIEngineListener
    @Override
    public void playFinish() {
        // Unlike the four play methods above, this one also checks that soundPool is not null.
        if (soundPool != null && isSound && soundLoaded) {
            soundPool.play(finishSoundID, volume, volume, 1, 0, 1f);
        }
    }

    // from GameEngine.UIEngineListener
    @Override
    public void playFail() {
        if (soundPool != null && isSound && soundLoaded) {
            soundPool.play(failSoundID, volume, volume, 1, 0, 1f);
        }
    }

    // from GameEngine.UIEngineListener
    @Override
    public void onLevelFinished(int levelNumber, int levelScore) {
        // Hands the level number and score to LevelFinishedActivity. This screen is not finished
        // here.
        Intent intent = new Intent(this, LevelFinishedActivity.class);
        intent.putExtra("levelNumber", levelNumber);
        intent.putExtra("levelScore", levelScore);
        startActivity(intent);
    }

    // from GameEngine.UIEngineListener
    @Override
    public void onLevelFailed(int levelNumber, int levelScore) {
        // A failed level costs a life before the failure screen opens. onGameOver and onQuit take
        // a life in the same way.
        new SharedPrefsManager(getApplicationContext()).decreaseLives(getApplicationContext());

        Intent intent = new Intent(this, LevelFailedActivity.class);
        intent.putExtra("levelNumber", levelNumber);
        intent.putExtra("levelScore", levelScore);
        startActivity(intent);
    }

    // from GameEngine.UIEngineListener
    @Override
    public void onGameOver(int levelNumber) {
        new SharedPrefsManager(getApplicationContext()).decreaseLives(getApplicationContext());

        Intent intent = new Intent(this, GameOverActivity.class);
        intent.putExtra("levelNumber", levelNumber);
        startActivity(intent);
    }

    // from GameEngine.UIEngineListener
    @Override
    public void onQuit(int levelNumber) {
        new SharedPrefsManager(getApplicationContext()).decreaseLives(getApplicationContext());

        // Quitting goes back to the main screen after the life is taken.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While a game is running, back only pauses it. Before that, back opens MainActivity.
        if(gameEngine.gameStarted()) {
            gameEngine.pause();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    private void updateSoundButton(boolean isOn) {
        if (isOn) {
            soundButton.setImageResource(R.mipmap.sound_on);
        } else {
            soundButton.setImageResource(R.mipmap.sound_off);
        }
    }



    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {
            // The on-screen back button goes through the same pause-or-leave rule as the system
            // back key.
            onBackPressed();
        } else if (view.getId() == R.id.soundButton) {
            // toggleSound's return value becomes isSound, so the play methods follow the new
            // setting at once and the icon matches it.
            isSound = new SharedPrefsManager(getApplicationContext()).toggleSound();
            updateSoundButton(isSound);
        } else if (view.getId() == R.id.infoButton) {
            openInstruction();
        }
    }

    private void openInstruction() {
        // Shows the info dialog under the tag "InfoDialogFragment".
        InfoDialogFragment.getInstance().show(getSupportFragmentManager(), "InfoDialogFragment");
    }
}
