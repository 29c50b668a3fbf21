// Stand-in for ethanhua's ViewSkeletonScreen: show() puts a placeholder layout where the view is
// (same parent, place and size), pulsing while shimmer is on; hide() puts the view back. A view
// that has no parent yet is left as it is.
package com.ethanhua.skeleton;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewSkeletonScreen {
    private final View mActualView;
    private final int mLayoutRes;
    private final boolean mShimmer;
    private final int mDuration;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mLayoutRes = builder.mLayoutRes;
        mShimmer = builder.mShimmer;
        mDuration = builder.mDuration;
    }

    public void show() {
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        if (parent == null) {
            Log.w("Skeleton", "the view is not in a layout yet");
            return;
        }
        if (mSkeletonView == null) {
            mSkeletonView = LayoutInflater.from(mActualView.getContext()).inflate(mLayoutRes, parent, false);
        }
        int index = parent.indexOfChild(mActualView);
        parent.removeView(mActualView);
        parent.addView(mSkeletonView, index, mActualView.getLayoutParams());
        if (mShimmer) {
            // The library sweeps a shimmer across the placeholder, but this stub fades it instead,
            // each way taking half the duration, so the default 1000 ms gives 500 ms out and 500
            // back.
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(mDuration / 2);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            mSkeletonView.startAnimation(pulse);
        }
    }

    public void hide() {
        if (mSkeletonView == null || mSkeletonView.getParent() == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        int index = parent.indexOfChild(mSkeletonView);
        mSkeletonView.clearAnimation();
        parent.removeView(mSkeletonView);
        parent.addView(mActualView, index, mActualView.getLayoutParams());
    }

    public static class Builder {
        private final View mView;
        private int mLayoutRes;
        private boolean mShimmer = true;
        private int mDuration = 1000;

        Builder(View view) {
            mView = view;
        }

        public Builder load(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        /** The slant of the shimmer; the stand-in's pulse has none. */
        public Builder angle(int angle) {
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        public Builder duration(int duration) {
            mDuration = duration;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
