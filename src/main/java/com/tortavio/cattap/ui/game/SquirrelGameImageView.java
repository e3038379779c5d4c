/*
 * A squirrel item that appears only once. It is smaller, drifts five times farther and stays
 * shorter than the base item, and always reports type 4. At the end of its fade-out it hands
 * control to the listener instead of scheduling itself again, so GameEngine decides whether
 * another squirrel follows.
 */
package com.tortavio.cattap.ui.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SquirrelGameImageView extends GameImageView {
    public SquirrelGameImageView(Context context) {
        super(context);
    }

    public SquirrelGameImageView(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
    }

    public SquirrelGameImageView(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getSize() {
        return (int) (super.getSize() * 0.8f);
    }

    @Override
    int getMovement() {
        // With a level movement of 20 this is 100, so offsets can reach the full margin distance
        // before clamping.
        return (int) (super.getMovement() * 5f);
    }

    @Override
    int getTimeOnScreen() {
        return (int) (super.getTimeOnScreen() * 0.7f);
    }

    @Override
    protected void onOutAnimationFinished() {
        // Replaces the base showImage call, so an untapped squirrel never comes back on its own.
        listener.onOutAnimationFinished(type);
    }

    @Override
    void setOnClickListener() {
        // Repeats the base tap handling but without showImage, so a tapped squirrel is not
        // scheduled to appear again.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paused) {
                    return;
                }
                if (getVisibility() == View.VISIBLE) {
                    // Make this invisible
                    removeHandlerCallbacks();
                    setVisibility(View.GONE);
                    setOnClickListener(null);
                    getAnimation().cancel();
                    setAnimation(null);

                    // Notify the listener
                    listener.onClick(type);
                }
            }
        });
    }

    @Override
    int getType() {
        // Squirrel
        return 4;
    }
}
