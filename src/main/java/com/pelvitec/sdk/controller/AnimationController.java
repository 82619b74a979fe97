/*
 * Starts view animations: a built-in fade used as click feedback, one loaded from a resource, and
 * a stop that replaces the running animation with the R.anim.none resource.
 */
package com.pelvitec.sdk.controller;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.pelvitec.sdk.R;

public class AnimationController {

    /**
     * Short fade-in used as click feedback
     */
    public static void vAnimationClick(View mView) {
        Animation animationFadeIn = new AlphaAnimation(0.0f, 1.0f);
        animationFadeIn.setInterpolator(new DecelerateInterpolator());
        animationFadeIn.setDuration(200);

        // Passing false lets the fade keep its own decelerate interpolator instead of sharing one
        // set on the set.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(animationFadeIn);

        mView.setAnimation(animation);
        mView.startAnimation(animation);
    }

    /**
     * Animation view
     * @param c
     * @param mView
     * @param mAnimForView
     */
    public static void vStartAnimation(Context c, View mView, int mAnimForView) {
        mView.startAnimation(AnimationUtils.loadAnimation(c, mAnimForView));
    }

    /**
     * Stop View Animation
     * @param c
     * @param mView
     */
    public static void vStopAnimation(Context c, View mView) {
        // Starting a new animation replaces the current one on the view, which is how this method
        // stops it.
        mView.startAnimation(AnimationUtils.loadAnimation(c, R.anim.none));
    }

}
