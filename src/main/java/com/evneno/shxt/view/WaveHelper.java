/*
 * Keeps a WaveViewCircle's waves moving. One float animator runs from 0 to 1 over 1500 ms and
 * repeats without end, and each frame passes its value to setWaveShiftRatio, which redraws the
 * view. Nothing moves until start() is called, and cancel() stops it.
 */
package com.evneno.shxt.view;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Keeps a WaveViewCircle's waves moving between start() and cancel().
 */
public class WaveHelper {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public WaveHelper(final WaveViewCircle waveView) {
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing keeps the waves moving at a steady speed.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveView.setWaveShiftRatio((float) animation.getAnimatedValue());
            }
        });
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
