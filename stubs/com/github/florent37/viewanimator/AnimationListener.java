// Stand-in for com.github.florent37:viewanimator's AnimationListener: the callbacks ViewAnimator takes.
package com.github.florent37.viewanimator;

import android.view.View;

public interface AnimationListener {
    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }

    interface Update<V extends View> {
        void update(V view, float value);
    }
}
