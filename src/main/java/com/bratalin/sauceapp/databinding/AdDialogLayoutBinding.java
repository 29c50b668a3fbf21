/*
 * Wraps R.layout.ad_dialog_layout: a RelativeLayout root with a RelativeLayout under rl_ad and a
 * TextView under tv_close. bind finds rl_ad first, then tv_close, so a layout lacking both reports
 * rlAd only. inflate always routes through bind, so both inflate overloads fail the same way.
 */
package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;

public final class AdDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlAd;

  @NonNull
  public final TextView tvClose;

  private AdDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlAd,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.rlAd = rlAd;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters without attaching. addView below does the
    // attaching only when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its field name.
    String missingId;
    missingId: {
      missingId = "rlAd";
      RelativeLayout rlAd = rootView.findViewById(R.id.rl_ad);
      if (rlAd == null) {
        break missingId;
      }

      missingId = "tvClose";
      TextView tvClose = rootView.findViewById(R.id.tv_close);
      if (tvClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when both children
      // were found.
      return new AdDialogLayoutBinding((RelativeLayout) rootView, rlAd, tvClose);
    }
    // Reached only through a break, so missingId is either "rlAd" or "tvClose".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
