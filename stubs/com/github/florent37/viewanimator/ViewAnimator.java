// Stand-in for com.github.florent37:viewanimator's ViewAnimator: a small builder on one ValueAnimator.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final View view;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /** Each step maps the animator's 0..1 value onto the view. */
    private final List<AnimationListener.Update<View>> steps = new ArrayList<>();
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;
    private long duration = 3000;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator alpha(final float from, final float to) {
        steps.add((v, f) -> v.setAlpha(from + (to - from) * f));
        return this;
    }

    public ViewAnimator scale(final float from, final float to) {
        steps.add((v, f) -> {
            v.setScaleX(from + (to - from) * f);
            v.setScaleY(from + (to - from) * f);
        });
        return this;
    }

    public ViewAnimator custom(final AnimationListener.Update<View> update, final float from, final float to) {
        steps.add((v, f) -> update.update(v, from + (to - from) * f));
        return this;
    }

    public ViewAnimator duration(long ms) {
        duration = ms;
        return this;
    }

    public ViewAnimator onStart(AnimationListener.Start listener) {
        startListener = listener;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop listener) {
        stopListener = listener;
        return this;
    }

    public ViewAnimator start() {
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            for (AnimationListener.Update<View> step : steps) step.update(view, f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) startListener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) stopListener.onStop();
            }
        });
        animator.start();
        return this;
    }

    /** Listeners go first, so a cancelled chain does not go on to its onStop. */
    public void cancel() {
        // The library's cancel ends its AnimatorSet and so still calls onStop; this stub drops the
        // listeners before cancelling, so onStop never runs.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.cancel();
    }
}
