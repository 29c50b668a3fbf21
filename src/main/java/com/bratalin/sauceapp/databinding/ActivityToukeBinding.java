/*
 * Gives typed access to R.layout.activity_touke: a RelativeLayout root and its required video view
 * with ID adVideoView. Either inflate overload produces the tree and calls bind. bind looks the
 * view up and throws a NullPointerException naming adVideoView when it is absent; otherwise it
 * casts the root and stores both references.
 */
package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;
import com.seltenor.ads.network.AdVideoView;

/**
 * Binding for R.layout.activity_touke. Its one child is an AdVideoView from
 * com.seltenor.ads.network.
 */
public final class ActivityToukeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found through findViewById, which searches the root and all its descendants, so the view may
   * sit at any depth of the layout.
   */
  @NonNull
  public final AdVideoView adVideoView;

  private ActivityToukeBinding(@NonNull RelativeLayout rootView,
      @NonNull AdVideoView adVideoView) {
    this.rootView = rootView;
    this.adVideoView = adVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToukeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no parent-derived layout parameters until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToukeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_touke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToukeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its field name.
    String missingId;
    missingId: {
      missingId = "adVideoView";
      AdVideoView adVideoView = rootView.findViewById(R.id.adVideoView);
      if (adVideoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even though adVideoView was
      // found.
      return new ActivityToukeBinding((RelativeLayout) rootView, adVideoView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
