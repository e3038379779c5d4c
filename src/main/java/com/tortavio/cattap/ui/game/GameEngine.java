/*
 * Runs one level of the tap game. startLevel reads the saved level number, loads that level's
 * settings and fills in the instruction screen. The start button then calls startGame, which
 * starts the countdown and spawns the level's cat-or-dog, bear and mouse views. Those views report
 * taps and finished fade-outs back here; taps change score and fails, and squirrels are added one
 * at a time. The level ends on enough points, on a second fail or when the timer runs out, and
 * gameOver then makes later taps and pause calls no-ops.
 */
package com.tortavio.cattap.ui.game;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortavio.cattap.R;
import com.tortavio.cattap.level.Level;
import com.tortavio.cattap.level.LevelManager;
import com.tortavio.cattap.utils.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

public class GameEngine
        implements GameImageView.GameImageViewListener,
        View.OnClickListener {
    private static final String TAG = "GameEngine";

    /**
     * Callbacks to the hosting screen: the first four report how play ended or that the player
     * quit, the play methods ask for a sound on each tap and outcome.
     */
    interface UIEngineListener {

        void onLevelFinished(int level, int score);

        void onLevelFailed(int level, int score);

        void onGameOver(int level);

        void onQuit(int level);

        void playCat();

        void playDog();

        void playSquirrel();

        void playOther();

        void playFail();

        void playFinish();
    }

    private final Context context;
    private final int screenWidth;
    private final int screenHeight;
    private final RelativeLayout contentView;
    /**
     * Set by startLevel and null until then, so startGame and the quit button rely on startLevel
     * having run first.
     */
    private Level level;
    private int score = 0;
    /**
     * Dog taps minus squirrel rescues; it never goes below zero, and reaching 2 ends the game.
     */
    private int fails = 0;
    /**
     * Squirrels that may still be spawned this level; starts at level.squirrels and drops by one
     * per addSquirrel.
     */
    private int squirrelsLeft = 0;
    private final View titleView;

    /**
     * True once the start button has run startGame; pause() does nothing before that.
     */
    private boolean gameStarted;
    /**
     * Set when the level ends in any way; from then on taps, pause() and the timer's onFinish are
     * ignored.
     */
    private boolean gameOver;

    // Title views
    private final TextView timerTextView;
    private final TextView scoreTextView;
    private final View bearsLabel;
    private final View squirrelLabel;
    /**
     * Single life indicator: hidden at zero fails, shown at one.
     */
    private View fail;
    private final RelativeLayout pauseView;
    /**
     * Stops the timer label from updating while the pause overlay is up.
     */
    private boolean paused;

    /**
     * One list per kind of recurring item, built in startGame and walked by pause() and resume();
     * squirrel views are never stored in them.
     */
    private List<GameImageView> gameViews;
    private List<BearGameImageView> bears;
    private List<MouseGameImageView> mice;

    private final UIEngineListener listener;

    // Instructions
    private final TextView instructionsText;
    private final View instructions;
    private final View startButton;
    private final View backButton;
    private final View soundButton;
    private final View infoButton;
    private final TextView levelNumber;

    GameEngine(
            Context context,
            View titleView,
            final RelativeLayout contentView,
            RelativeLayout pauseView,
            int screenWidth,
            int screenHeight,
            UIEngineListener listener) {
        this.context = context;
        this.contentView = contentView;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.listener = listener;

        this.titleView = titleView;

        // Title Views
        timerTextView = titleView.findViewById(R.id.timerTextView);
        scoreTextView = titleView.findViewById(R.id.scoreTextView);
        fail = titleView.findViewById(R.id.lifeFirst);

        bearsLabel = contentView.findViewById(R.id.bearsLabel);
        squirrelLabel = contentView.findViewById(R.id.squirrelLabel);

        // Instructions
        instructionsText = contentView.findViewById(R.id.instructionsText);
        instructions = contentView.findViewById(R.id.instructions);
        levelNumber = contentView.findViewById(R.id.levelNumber);

        /// Start button
        startButton = contentView.findViewById(R.id.startGame);
        backButton = contentView.findViewById(R.id.backButton);
        soundButton = contentView.findViewById(R.id.soundButton);
        infoButton = contentView.findViewById(R.id.infoButton);

        this.pauseView = pauseView;
        // Resume and quit sit on the pause overlay, so they can only be tapped after pause() has
        // shown it.
        pauseView.findViewById(R.id.resumeGame).setOnClickListener(this);
        pauseView.findViewById(R.id.quitGame).setOnClickListener(this);

        // Both stay hidden until startGame shows the title bar and pause() shows the overlay.
        titleView.setVisibility(View.GONE);
        pauseView.setVisibility(View.GONE);

        gameStarted = false;
        gameOver = false;

        startButton.setOnClickListener(this);
    }

    void startLevel() {
        // The level number comes from shared preferences, which increaseLevel bumps on every win,
        // so running this again after a win loads the next level.
        level = LevelManager.instance().getLevel(getCurrentLevel());

        // Prepare the game
        squirrelsLeft = level.squirrels;
        score = 0;
        fails = 0;
        paused = false;
        updateFails();
        scoreTextView.setText(String.valueOf(score));

        // Lists left from an earlier run are emptied here; startGame builds new ones.
        if (gameViews != null) {
            gameViews.clear();
        }
        if (bears != null) {
            bears.clear();
        }
        if (mice != null) {
            mice.clear();
        }

        // Show the instructions
        levelNumber.setText(
                context.getResources().getString(R.string.level_number, level.levelNumber)
        );
        instructionsText.setText(
                context.getResources().getString(R.string.cat_text, level.requiredPoints)
        );

        // Hide the squirrels label
        if (level.squirrels == 0) {
            squirrelLabel.setVisibility(View.GONE);
        }

        // Hide bears
        if (level.bears == 0) {
            bearsLabel.setVisibility(View.INVISIBLE);
        }
    }

    private void startGame() {
        titleView.setVisibility(View.VISIBLE);
        gameStarted = true;

        startButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        soundButton.setVisibility(View.GONE);
        infoButton.setVisibility(View.GONE);
        instructionsText.setVisibility(View.GONE);
        instructions.setVisibility(View.GONE);
        levelNumber.setVisibility(View.GONE);

        // The countdown starts before any item exists; each item then appears only after its own
        // random delay.
        startLevelTimer();

        // Cats
        gameViews = new ArrayList<>();
        // Each view joins the layout before init and showImage, then keeps reappearing on its own
        // until paused.
        for (int i = 0; i < level.maxItems; i++) {
            GameImageView view = new GameImageView(context);
            contentView.addView(view);
            view.init(level, screenWidth, screenHeight, this);
            view.showImage();
            gameViews.add(view);
        }

        // Bears
        bears = new ArrayList<>();
        for (int i = 0; i < level.bears; i++) {
            BearGameImageView view = new BearGameImageView(context);
            contentView.addView(view);
            view.init(level, screenWidth, screenHeight, this);
            view.showImage();
            bears.add(view);
        }

        // Mice
        mice = new ArrayList<>();
        for (int i = 0; i < level.mice; i++) {
            MouseGameImageView view = new MouseGameImageView(context);
            contentView.addView(view);
            view.init(level, screenWidth, screenHeight, this);
            view.showImage();
            mice.add(view);
        }
    }

    /**
     * Spawns a single squirrel view, kept in no list; when its fade-out ends,
     * onOutAnimationFinished calls back here for the next one. With level.squirrels at 3, at most
     * three squirrel views are created, whether triggered by dog taps or by earlier squirrels
     * fading out.
     */
    private void addSquirrel() {
        // Check if there is any squirrel left
        if (squirrelsLeft <= 0) {
            return;
        }

        // Add a squirrel
        SquirrelGameImageView view = new SquirrelGameImageView(context);
        contentView.addView(view);
        view.init(level, screenWidth, screenHeight, this);
        view.showImage();
        squirrelsLeft--;
    }

    private CountDownTimerPausable levelTimer;

    private void startLevelTimer() {
        // level.time is in seconds and the timer ticks every 1000 ms; with time 30 it runs 30000
        // ms, and each tick shows millisUntilFinished / 1000 truncated, so 29999 ms shows 29.
        levelTimer = new CountDownTimerPausable(level.time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Update the timer
                if (!paused) {
                    timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // Game finished
                if (!gameOver) {
                    onTimeIsUp();
                }
            }
        };
        levelTimer.start();
    }

    private int getCurrentLevel() {
        // Reads the saved level on every call through a new SharedPrefsManager on the application
        // context.
        return new SharedPrefsManager(context.getApplicationContext()).getLevelNumber();
    }

    @Override
    public void onClick(int type) {
        // Items go on after the level has ended; their taps no longer count.
        if (gameOver) {
            return;
        }
        // Type codes come from the views: 0 cat, 1 dog, 4 squirrel; any other code, such as 2 from
        // a mouse, only plays a sound.
        switch (type) {
            case 0: // Cat
                // Add a point
                listener.playCat();
                score++;
                scoreTextView.setText(String.valueOf(score));
                // Reaching the required points ends the level at once, without waiting for the
                // timer; with requiredPoints 10 the tenth cat tap wins.
                if (score >= level.requiredPoints) {
                    // The timer is paused, the next level saved and gameOver set before
                    // onLevelFinished, so the listener sees a stopped timer and no later tap is
                    // counted.
                    listener.playFinish();

                    // Level finished
                    levelTimer.pause();

                    // Increase level by 1
                    new SharedPrefsManager(context.getApplicationContext())
                            .increaseLevel();

                    // Mark game as over
                    gameOver = true;

                    // Show the dialog to go to the next level
                    listener.onLevelFinished(level.levelNumber, score);
                }
                break;
            case 4: // Squirrel
                listener.playSquirrel();
                // A squirrel tap cancels one earlier fail.
                restoreLife();
                break;
            case 1: // Dog
                // Fail
                listener.playDog();
                onFail();
                break;
            default:
                listener.playOther();
        }
    }

    @Override
    public void onOutAnimationFinished(int type) {
        // Only type 4 is acted on: a squirrel that fades out untapped makes room for the next one.
        switch (type) {
            case 4: // Squirrel
                // Bring in a new squirrel if there is any left
                addSquirrel();
                break;
        }
    }

    /**
     * Each dog tap costs a life: the first shows the indicator and brings in a squirrel that can
     * win it back, the second ends the game.
     */
    private void onFail() {
        fails++;
        updateFails();
        if (fails >= 2) {
            onGameOver();
        } else {
            // Game still on! Add a new squirrel
            addSquirrel();
        }
    }

    /**
     * With no fails recorded a squirrel tap changes nothing, which keeps fails from going
     * negative.
     */
    private void restoreLife() {
        if (fails > 0) {
            fails--;
            updateFails();
        }
    }

    private void updateFails() {
        // Only 0 and 1 change the indicator; at 2 onGameOver takes over and the indicator stays
        // shown.
        switch (fails) {
            case 0:
                fail.setVisibility(View.INVISIBLE);
                break;
            case 1:
                fail.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.startGame) {
            startGame();
        } else if (v.getId() == R.id.resumeGame) {
            resume();
        } else if (v.getId() == R.id.quitGame) {
            // Reports the level loaded by startLevel.
            listener.onQuit(level.levelNumber);
        }
    }

    boolean gameStarted() {
        return gameStarted;
    }

    /**
     * Reached only from the timer's onFinish while the level is still on; the score at that moment
     * decides win or loss.
     */
    private void onTimeIsUp() {
        // Time is up!
        gameOver = true;
        pause();
        if (score >= level.requiredPoints) {
            // The user reached the required score before the time is up
            listener.playFinish();

            // Increase level by 1
            new SharedPrefsManager(context.getApplicationContext()).increaseLevel();

            listener.onLevelFinished(
                    level.levelNumber,
                    score
            );
        } else {
            // The user did not reach the required score before the time is up
            listener.playFail();
            listener.onLevelFailed(
                    level.levelNumber,
                    score
            );
        }
    }

    private void onGameOver() {
        listener.playFail();
        gameOver = true;
        pause();

        // Cancels the countdown and clears levelTimer, so its onFinish cannot report time up
        // afterwards.
        levelTimer.cancel();
        levelTimer = null;

        listener.onGameOver(level.levelNumber);
    }

    /**
     * Freezes the timer and every listed item and shows the overlay, but only while a started game
     * is still running; called by the host and by the end-of-level paths.
     */
    void pause() {
        if (gameOver) {
            // Do nothing
            return;
        }
        if (gameStarted) {
            paused = true;

            // Exceptions from pausing are swallowed so the overlay is still shown; squirrel views
            // are in no list and are not paused here.
            try {
                levelTimer.pause();
                for (int i = 0; i < gameViews.size(); i++) {
                    gameViews.get(i).pause();
                }
                for (int i = 0; i < bears.size(); i++) {
                    bears.get(i).pause();
                }
                for (int i = 0; i < mice.size(); i++) {
                    mice.get(i).pause();
                }
            } catch (Exception ignore) {
            }

            pauseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached from the overlay's resume button after pause(), so the lists and levelTimer already
     * exist. Each item's resume calls add, so items reappear at once in new places; paused is
     * cleared last, after which onTick updates the label again.
     */
    void resume() {
        pauseView.setVisibility(View.GONE);
        for (int i = 0; i < gameViews.size(); i++) {
            gameViews.get(i).resume();
        }
        for (int i = 0; i < bears.size(); i++) {
            bears.get(i).resume();
        }
        for (int i = 0; i < mice.size(); i++) {
            mice.get(i).resume();
        }
        levelTimer.start();
        paused = false;
    }
}
