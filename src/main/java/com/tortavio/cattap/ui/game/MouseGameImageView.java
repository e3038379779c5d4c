/*
 * A mouse item: half size, 4.5 times the drift, a shorter stay and always type 2, and a tap only
 * reports the type, leaving the mouse on screen.
 */
package com.tortavio.cattap.ui.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MouseGameImageView extends GameImageView {
    public MouseGameImageView(Context context) {
        super(context);
    }

    public MouseGameImageView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
    }

    public MouseGameImageView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getSize() {
        return (int) (super.getSize() * 0.5f);
    }

    // Mouse moves 4.5 times farther
    @Override
    int getMovement() {
        return (int) (super.getMovement() * 4.5f);
    }

    @Override
    int getTimeOnScreen() {
        // With a level timeOnScreen of 2000 this gives 1500, so the mouse stays 1500 to 2249 ms.
        return (int) (super.getTimeOnScreen() * 0.75f);
    }

    @Override
    void setOnClickListener() {
        // Unlike the base onClick this neither hides the view nor checks paused, so every tap on a
        // shown mouse reports again.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(type);
            }
        });
    }

    @Override
    int getType() {
        // Mouse
        return 2;
    }
}
