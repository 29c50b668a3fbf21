/*
 * Binds R.layout.activity_splash, a FrameLayout root holding one required FrameLayout child with
 * ID rl_container. inflate creates the tree and bind finds the child, throwing a
 * NullPointerException naming rlContainer if it is absent.
 */
package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind's assignment throws ClassCastException if the view with ID rl_container is not a
   * FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout rlContainer;

  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rlContainer) {
    this.rootView = rootView;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout parameters here. The root is added to parent
    // below only when attachToParent is true, and that case requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its field name.
    String missingId;
    missingId: {
      missingId = "rlContainer";
      FrameLayout rlContainer = rootView.findViewById(R.id.rl_container);
      if (rlContainer == null) {
        break missingId;
      }

      // Both the child lookup and this cast must succeed. A root that is not a FrameLayout throws
      // ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, rlContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
