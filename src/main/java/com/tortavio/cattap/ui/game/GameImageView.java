/*
 * An image view that plays one game item in a loop. After init, showImage waits a random delay,
 * then add gives the view a new random size, position, type and image, starts a drift-and-wobble
 * animation and fades it in. Once faded in it stays for a random time and fades out, and the end
 * of that fade calls showImage again, so the cycle repeats until paused. A tap on the visible item
 * hides it, reports its type through GameImageViewListener and schedules the next appearance.
 * Subclasses change the item by overriding the size, movement, time, type, click and fade-out-end
 * hooks.
 */
package com.tortavio.cattap.ui.game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.tortavio.cattap.R;
import com.tortavio.cattap.level.Level;

import java.util.Random;

public class GameImageView extends AppCompatImageView
        implements View.OnClickListener {
    private static final String TAG = "GameImageView";
    private Level level;

    private AlphaAnimation outAlphaAnimation;
    private AlphaAnimation inAlphaAnimation;
    /**
     * Length in ms of both the fade-in and the fade-out.
     */
    private int fadeDuration = 300;
    private Random random = new Random();
    private int size;

    /**
     * Margins of the current appearance, used to keep every translation on screen.
     */
    private int left;
    private int top;
    private int screenWidth;
    private int screenHeight;
    /**
     * Posts the delayed show and fade-out steps; created in init on the calling thread's looper.
     */
    Handler handler;
    GameImageViewListener listener;
    /**
     * Kind of item now shown (0 cat, 1 dog, 2 mouse, 3 bear, 4 squirrel, per the image switch),
     * reported on a tap.
     */
    int type;
    boolean paused;

    /**
     * Posted when the fade-in ends; it starts the fade-out unless the view was paused meanwhile,
     * in which case the cycle waits for resume.
     */
    private Runnable removeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                startAnimation(outAlphaAnimation);
            }
        }
    };

    public GameImageView(Context context) {
        super(context);
    }

    public GameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before showImage or add, which use the handler, the fade animations and level.
     */
    void init(Level level, int screenWidth, int screenHeight, GameImageViewListener listener) {
        this.level = level;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.listener = listener;

        handler = new Handler();

        outAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        outAlphaAnimation.setDuration(fadeDuration);
        outAlphaAnimation.setFillAfter(true);

        inAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        inAlphaAnimation.setDuration(fadeDuration);
        inAlphaAnimation.setFillAfter(true);

        paused = false;
    }

    void showImage() {
        if (paused) {
            return;
        }
        // The delay is a random 0 to timeInterval-1 ms plus a tenth of timeInterval; with
        // timeInterval 1000 that is 100 to 1099 ms. timeInterval must be positive or nextInt
        // throws.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the delay ends, since pause() may have come in between.
                if (!paused) {
                    add();
                }
            }
        }, (long) (random.nextInt(level.timeInterval) + level.timeInterval * 0.1f));
    }

    void pause() {
        paused = true;
    }

    /**
     * Starts a fresh appearance at once, because the steps that came due while paused were
     * dropped.
     */
    void resume() {
        paused = false;
        add();
    }

    private void add() {
        if (paused) {
            return;
        }

        // A running fade is cancelled and detached so the new appearance starts clean.
        if (getAnimation() != null) {
            getAnimation().cancel();
        }

        setAnimation(null);

        // Calculate the size
        size = getSize();

        // Find a random position
        left = random.nextInt(screenWidth - size);
        // The position is chosen so the whole square fits: left in 0..screenWidth-size-1 and top
        // in 0..screenHeight-size-1. size must be smaller than both sides or nextInt throws.
        top = random.nextInt(screenHeight - size);

        // Set the layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);

        // The view is placed through its margins inside the RelativeLayout.
        layoutParams.setMargins(left, top, 0, 0);
        setLayoutParams(layoutParams);

        // Translation
        if (getMovement() > 0 && (getX() == 0 || getY() == 0)) {
            // An initial offset is applied only when the view's x or y reads 0: a random 1 to
            // movement percent of the margin, in a random direction and clamped as in move(). With
            // movement 20 and left 400, moveX is 4 to 80 px either way.
            float moveX = (left * ((random.nextInt(getMovement()) + 1) / 100.0f));
            float moveY = (top * ((random.nextInt(getMovement()) + 1) / 100.0f));

            moveX = moveX * (random.nextBoolean() ? 1 : -1);
            moveY = moveY * (random.nextBoolean() ? 1 : -1);

            if ((left + moveX) > (screenWidth - size)) {
                moveX = (screenWidth - size) - left;
            }
            if ((left + moveX) < 0) {
                moveX = 0;
            }

            if ((top + moveY) > (screenHeight - size)) {
                moveY = (screenHeight - size) - top;
            }
            if ((top + moveY) < 0) {
                moveY = 0;
            }

            setTranslationX(moveX);
            setTranslationY(moveY);
        }

        requestLayout();

        // A 1 ms fade to transparent with fillAfter keeps the item hidden while its image and
        // place change; the fade-in's start makes it visible again.
        AlphaAnimation hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(1);
        hideAnimation.setFillAfter(true);
        startAnimation(hideAnimation);
        setVisibility(INVISIBLE);
        // The drift starts before the fade-in, so it runs through the whole time on screen.
        move();

        // Set the image for the type
        type = getType();
        // The base type is cat or dog at random, so a plain view may switch between the two on
        // each appearance.
        switch (type) {
            case 0: // Cat
                setImageResource(R.drawable.cat_256);
                break;
            case 1: // Dog
                setImageResource(R.drawable.dog_256);
                break;
            case 2: // Mouse
                setImageResource(R.drawable.mouse_256);
                break;
            case 3: // Bear
                setImageResource(R.drawable.bear_256);
                break;
            case 4: // Squirrel
                setImageResource(R.drawable.squirrel_256);
                break;
        }

        // Set on click listener or not
        setOnClickListener();

        // Listeners are set again on every add; the fade-out's end goes to onOutAnimationFinished,
        // which in the base class schedules the next showImage.
        outAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onOutAnimationFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        inAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fade this out
                if (!paused) {
                    // The stay after fading in is timeOnScreen plus up to half of it; with 2000
                    // that is 2000 to 2999 ms. getTimeOnScreen must return at least 2 so the bound
                    // stays positive.
                    handler.postDelayed(removeRunnable,
                            random.nextInt(getTimeOnScreen() / 2) + getTimeOnScreen());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(inAlphaAnimation);
    }

    protected void onOutAnimationFinished() {
        if (!paused) {
            showImage();
        }
    }

    int getTimeOnScreen() {
        return level.timeOnScreen;
    }

    void setOnClickListener() {
        this.setOnClickListener(this);
    }

    int getSize() {
        // Size is minSize percent of the screen width, scaled by 1.00 to 1.19, plus up to 15
        // percent more. For width 1080, minSize 10 and ratio 1.10 the base is 118 px, then plus 0
        // to 16, giving 118 to 134. The base must reach 7 px or the last nextInt gets a zero bound
        // and throws.
        float sizeRatio = 1 + random.nextInt(20) / 100.0f;
        int size = (int) (screenWidth * (level.minSize * sizeRatio / 100));
        return size + (random.nextInt((int) (size * 0.15f)));
    }

    int getType() {
        return random.nextInt(2);
    }

    private void move() {
        float translationX;
        float translationY;

        if (getMovement() == 0) {
            // With no movement the target is the layout's left and top, then clamped like any
            // other target.
            translationX = getLeft();
            translationY = getTop();
        } else {
            // Otherwise the target offset is 1 to movement percent of the current left or top, in
            // a random direction per axis.
            float moveX = (getLeft() * ((random.nextInt(getMovement()) + 1) / 100.0f));
            float moveY = (getTop() * ((random.nextInt(getMovement()) + 1) / 100.0f));

            translationX = moveX * (random.nextBoolean() ? 1 : -1);
            translationY = moveY * (random.nextBoolean() ? 1 : -1);
        }

        // Clamping keeps left plus translation within 0..screenWidth-size, and likewise for top,
        // so the item never drifts off screen.
        if ((left + translationX) > (screenWidth - size)) {
            translationX = (screenWidth - size) - left;
        }
        if ((left + translationX) < 0) {
            translationX = 0;
        }

        if ((top + translationY) > (screenHeight - size)) {
            translationY = (screenHeight - size) - top;
        }
        if ((top + translationY) < 0) {
            translationY = 0;
        }

        ObjectAnimator animationX = ObjectAnimator.ofFloat(this, "translationX", translationX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(this, "translationY", translationY);

        // The wobble grows with travel: (|dx|+|dy|)/10000, held to 0.01..0.06; moving 300 px and
        // 200 px gives 0.05.
        float scaleChange = (Math.abs(getTranslationX() - translationX) + Math.abs(getTranslationY() - translationY))
                / 10000;

        if (scaleChange > 0.06f) {
            scaleChange = 0.06f;
        }
        if (scaleChange < 0.01f) {
            scaleChange = 0.01f;
        }

        // X and Y scale swing in opposite phase four times and settle at 1, giving a
        // squash-and-stretch while drifting.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this,
                "scaleX",
                1 - scaleChange,
                scaleChange + 1,
                1 - scaleChange,
                scaleChange + 1,
                1 - scaleChange,
                scaleChange + 1,
                1 - scaleChange,
                scaleChange + 1,
                1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this,
                "scaleY",
                scaleChange + 1,
                1 - scaleChange,
                scaleChange + 1,
                1 - scaleChange,
                scaleChange + 1,
                1 - scaleChange,
                scaleChange + 1,
                1 - scaleChange,
                1);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animationX, animationY, scaleXAnimator, scaleYAnimator);
        // One drift lasts timeOnScreen plus timeInterval ms.
        animSetXY.setDuration(getTimeOnScreen() + level.timeInterval);

        // Each axis draws its own easing from ten cases covering every value of nextInt(10): half
        // are back-and-forth cycles (0.1 to 0.8 cycles, some reversed), the rest bounce,
        // anticipate or overshoot.
        switch (random.nextInt(10)) {
            case 6:
                animationX.setInterpolator(new CycleInterpolator((random.nextInt(5) + 1) / 10.0f));
                break;
            case 7:
                animationX.setInterpolator(new CycleInterpolator((random.nextInt(5) + 1) * -1 / 10.0f));
                break;
            case 8:
                animationX.setInterpolator(new CycleInterpolator((random.nextInt(5) + 1) / 10.0f));
                break;
            case 9:
                animationX.setInterpolator(new CycleInterpolator((random.nextInt(5) + 1) * -1 / 10.0f));
                break;
            case 4:
                animationX.setInterpolator(new CycleInterpolator((random.nextInt(8) + 1) / 10.0f));
                break;
            case 0:
                animationX.setInterpolator(new BounceInterpolator());
                break;
            case 1:
                animationX.setInterpolator(new BounceInterpolator());
                break;
            case 2:
                animationX.setInterpolator(new AnticipateInterpolator());
                break;
            case 3:
                animationX.setInterpolator(new AnticipateOvershootInterpolator());
                break;
            case 5:
                animationX.setInterpolator(new OvershootInterpolator());
                break;
        }

        switch (random.nextInt(10)) {
            case 6:
                animationY.setInterpolator(new CycleInterpolator((random.nextInt(5) + 1) / 10.0f));
                break;
            case 7:
                animationY.setInterpolator(new CycleInterpolator((random.nextInt(5) + 1) * -1 / 10.0f));
                break;
            case 8:
                animationY.setInterpolator(new CycleInterpolator((random.nextInt(5) + 1) / 10.0f));
                break;
            case 9:
                animationY.setInterpolator(new CycleInterpolator((random.nextInt(5) + 1) * -1 / 10.0f));
                break;
            case 4:
                animationY.setInterpolator(new CycleInterpolator((random.nextInt(8) + 1) / 10.0f));
                break;
            case 0:
                animationY.setInterpolator(new BounceInterpolator());
                break;
            case 1:
                animationY.setInterpolator(new BounceInterpolator());
                break;
            case 2:
                animationY.setInterpolator(new AnticipateInterpolator());
                break;
            case 3:
                animationY.setInterpolator(new AnticipateOvershootInterpolator());
                break;
            case 5:
                animationY.setInterpolator(new OvershootInterpolator());
                break;
        }

        animSetXY.start();
    }

    int getMovement() {
        return level.movement;
    }

    @Override
    public void onClick(View v) {
        if (paused) {
            return;
        }
        // Only a visible item counts; while hidden before its fade-in, or after a tap, it ignores
        // clicks.
        if (getVisibility() == View.VISIBLE) {
            // Make this invisible
            removeHandlerCallbacks();
            // The pending fade-out is cancelled and the click listener removed so one appearance
            // scores only once; add sets the listener again.
            setVisibility(View.GONE);
            setOnClickListener(null);
            getAnimation().cancel();
            setAnimation(null);

            // Notify the listener
            listener.onClick(type);

            // Now request a new image to show
            showImage();
        }
    }

    /**
     * Removes only the fade-out step; a pending delayed show stays queued.
     */
    protected void removeHandlerCallbacks() {
        handler.removeCallbacks(removeRunnable);
    }

    /**
     * Implemented by GameEngine: onClick gets the tapped type, and onOutAnimationFinished is
     * called by subclasses that end their own cycle.
     */
    interface GameImageViewListener {
        void onClick(int type);

        void onOutAnimationFinished(int type);
    }
}
