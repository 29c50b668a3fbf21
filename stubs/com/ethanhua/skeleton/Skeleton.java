// Stand-in for ethanhua's Skeleton: Skeleton.bind(view) starts a ViewSkeletonScreen.Builder.
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
