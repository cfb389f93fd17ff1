package com.obritix.quotewrite;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Shows and hides the editor's panels.
 */
public class CustomAnimationUtil {

    private static final int DURATION = 200;

    /**
     * Shows a hidden panel, fading it in.
     */
    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    /**
     * Hides the panel again; it takes no room once gone.
     */
    public static void collapse(View view) {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
