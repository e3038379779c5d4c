/*
 * GameImageView variant whose size is doubled, whose movement is halved and whose time on screen
 * is multiplied by 1.25. Each value is cast back to int, so it truncates: a base size of 45 gives
 * 90, a base movement of 45 gives 22, and a base time of 45 gives 56. It reports type 3 and
 * forwards clicks with the inherited type field to the inherited listener.
 */
package com.tortavio.cattap.ui.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BearGameImageView extends GameImageView {
    public BearGameImageView(Context context) {
        super(context);
    }

    public BearGameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BearGameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getSize() {
        return (int)(super.getSize() * 2.0f);
    }

    @Override
    int getMovement() {
        return (int)(super.getMovement() * 0.5f);
    }

    @Override
    int getTimeOnScreen() {
        return (int)(super.getTimeOnScreen() * 1.25f);
    }

    @Override
    void setOnClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(type);
            }
        });
    }

    @Override
    int getType() {
        return 3;
    }
}
