/*
 * Builds the looping idle animations for the launch screen. Each helper creates a forward
 * animation and its reverse over the same range and hands the pair to playPairedAnimations, which
 * does nothing here, so a subclass decides how the pair is chained. The rocket bobs vertically,
 * the clouds drift sideways and the stars pulse in opacity, with translation offsets given in
 * pixels from each view's laid-out position.
 */
package com.alsalio.ktms.activity.launch;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alsalio.ktms.activity.KBaseFragment;

public class BaseLaunchFragment<E> extends KBaseFragment<E> {

    protected void animateRocket(View view) {
        // The forward leg moves the rocket from 60 px above its resting spot to 60 px below it,
        // and the backward leg reverses that, so one full cycle lasts 2000 ms.
        TranslateAnimation forwardAnim = new TranslateAnimation(0.0F, 0.0F, -60.0F, 60.0F);
        TranslateAnimation backwardAnim = new TranslateAnimation(0.0F, 0.0F, 60.0F, -60.0F);
        forwardAnim.setDuration(1000L);
        // Fill-after holds the end offset once a leg finishes, until the listener starts the next
        // leg.
        forwardAnim.setFillAfter(true);
        forwardAnim.setRepeatCount(0);
        forwardAnim.setStartTime(100L);
        backwardAnim.setDuration(1000L);
        backwardAnim.setRepeatCount(0);
        backwardAnim.setFillAfter(true);
        backwardAnim.setStartTime(100L);
        playPairedAnimations(view, forwardAnim, backwardAnim);
    }

    protected void animateCloudLeft(View view) {
        // The left cloud moves between 120 px left of its place and the place itself, so it
        // reaches its laid-out position at the end of each forward leg.
        TranslateAnimation forwardAnim = new TranslateAnimation(-120.0F, 0.0F, 0.0F, 0.0F);
        TranslateAnimation backwardAnim = new TranslateAnimation(0.0F, -120.0F, 0.0F, 0.0F);
        forwardAnim.setDuration(1000L);
        forwardAnim.setFillAfter(true);
        forwardAnim.setRepeatCount(0);
        forwardAnim.setStartTime(100L);
        backwardAnim.setDuration(1000L);
        backwardAnim.setRepeatCount(0);
        backwardAnim.setFillAfter(true);
        backwardAnim.setStartTime(100L);
        playPairedAnimations(view, forwardAnim, backwardAnim);
    }

    protected void animateCloudRightTop(View view) {
        // Both right clouds share the same 120 px horizontal sweep, centred on their laid-out
        // positions.
        TranslateAnimation forwardAnim = new TranslateAnimation(-60.0F, 60.0F, 0.0F, 0.0F);
        TranslateAnimation backwardAnim = new TranslateAnimation(60.0F, -60.0F, 0.0F, 0.0F);
        forwardAnim.setDuration(1000L);
        forwardAnim.setFillAfter(true);
        forwardAnim.setRepeatCount(0);
        forwardAnim.setStartTime(100L);
        backwardAnim.setDuration(1000L);
        backwardAnim.setRepeatCount(0);
        backwardAnim.setFillAfter(true);
        backwardAnim.setStartTime(100L);
        playPairedAnimations(view, forwardAnim, backwardAnim);
    }

    protected void animateCloudRightBottom(View view) {
        TranslateAnimation forwardAnim = new TranslateAnimation(-60.0F, 60.0F, 0.0F, 0.0F);
        TranslateAnimation backwardAnim = new TranslateAnimation(60.0F, -60.0F, 0.0F, 0.0F);
        forwardAnim.setDuration(1000L);
        forwardAnim.setFillAfter(true);
        forwardAnim.setRepeatCount(0);
        forwardAnim.setStartTime(100L);
        backwardAnim.setDuration(1000L);
        backwardAnim.setRepeatCount(0);
        backwardAnim.setFillAfter(true);
        backwardAnim.setStartTime(100L);
        playPairedAnimations(view, forwardAnim, backwardAnim);
    }

    protected void fadeInStars(View view) {
        // Opacity pulses between half and full at 500 ms per leg, and unlike the translations no
        // fill-after is set.
        AlphaAnimation forwardAnim = new AlphaAnimation(0.5F, 1.0F);
        forwardAnim.setDuration(500L);
        AlphaAnimation backwardAnim = new AlphaAnimation(1.0F, 0.5F);
        backwardAnim.setDuration(500L);
        playPairedAnimations(view, forwardAnim, backwardAnim);
    }

    /**
     * Receives each forward and backward pair, and is left empty so that the base class starts no
     * animation on its own.
     */
    protected void playPairedAnimations(View view, Animation forward, Animation backward) {
    }
}
