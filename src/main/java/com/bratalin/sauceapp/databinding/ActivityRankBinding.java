/*
 * Exposes the RecyclerView and the SmartRefreshLayout of R.layout.activity_rank, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind. bind finds both children, reports
 * the first missing one by name, and casts the root before calling the private constructor.
 */
package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryRank;

  @NonNull
  public final SmartRefreshLayout smlRank;

  private ActivityRankBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryRank,
      @NonNull SmartRefreshLayout smlRank) {
    this.rootView = rootView;
    this.ryRank = ryRank;
    this.smlRank = smlRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. Attaching afterwards keeps the
    // binding's root the same whether or not a parent is used.
    View root = inflater.inflate(R.layout.activity_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its field name.
    String missingId;
    // Two lookups run in order. If ry_rank is absent, the throw names ryRank even when sml_rank is
    // missing as well.
    missingId: {
      missingId = "ryRank";
      RecyclerView ryRank = rootView.findViewById(R.id.ry_rank);
      if (ryRank == null) {
        break missingId;
      }

      missingId = "smlRank";
      SmartRefreshLayout smlRank = rootView.findViewById(R.id.sml_rank);
      if (smlRank == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityRankBinding((LinearLayout) rootView, ryRank, smlRank);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
