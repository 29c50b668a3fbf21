/*
 * Holds typed references to fourteen views of the fragment_home layout under its LinearLayout
 * root. Both inflate overloads end in bind, which looks every view up by id in a fixed order. It
 * then either builds the binding through the private constructor or throws a NullPointerException
 * naming the first view it could not find. All fields are final and set once, so a binding keeps
 * pointing at the views found when it was bound.
 */
package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReadPack;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final RelativeLayout rlAd;

  @NonNull
  public final RelativeLayout rlAdBanner;

  @NonNull
  public final RelativeLayout rlCar;

  @NonNull
  public final RelativeLayout rlIdiom;

  @NonNull
  public final RelativeLayout rlMath;

  @NonNull
  public final RelativeLayout rlRank;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvIdiom;

  @NonNull
  public final TextView tvLicence;

  @NonNull
  public final TextView tvMath;

  @NonNull
  public final TextView tvRank;

  /**
   * Private, so bind is the only way to build one; many parameters share a type, so swapping two
   * in that call would still compile and silently misbind views.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivReadPack,
      @NonNull LinearLayout llSign, @NonNull RelativeLayout rlAd,
      @NonNull RelativeLayout rlAdBanner, @NonNull RelativeLayout rlCar,
      @NonNull RelativeLayout rlIdiom, @NonNull RelativeLayout rlMath,
      @NonNull RelativeLayout rlRank, @NonNull TextView tvAd, @NonNull TextView tvGrade,
      @NonNull TextView tvIdiom, @NonNull TextView tvLicence, @NonNull TextView tvMath,
      @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.ivReadPack = ivReadPack;
    this.llSign = llSign;
    this.rlAd = rlAd;
    this.rlAdBanner = rlAdBanner;
    this.rlCar = rlCar;
    this.rlIdiom = rlIdiom;
    this.rlMath = rlMath;
    this.rlRank = rlRank;
    this.tvAd = tvAd;
    this.tvGrade = tvGrade;
    this.tvIdiom = tvIdiom;
    this.tvLicence = tvLicence;
    this.tvMath = tvMath;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting a non-null parent supply
    // layout parameters; attaching, if asked for, is done by addView, which throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing a view is already in the parent when bind
    // throws.
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root; findViewById searches it and all its
   * descendants.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its binding name.
    int id;
    String missingName;
    // Each step sets id and missingName before its lookup, so a break leaves missingName naming
    // the view whose lookup just failed.
    missingId: {
      id = R.id.iv_read_pack;
      missingName = "ivReadPack";
      // findViewById is generic, so a view with this id but another class throws
      // ClassCastException at this assignment rather than breaking out.
      ImageView ivReadPack = rootView.findViewById(id);
      if (ivReadPack == null) {
        break missingId;
      }

      id = R.id.ll_sign;
      missingName = "llSign";
      LinearLayout llSign = rootView.findViewById(id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.rl_ad;
      missingName = "rlAd";
      RelativeLayout rlAd = rootView.findViewById(id);
      if (rlAd == null) {
        break missingId;
      }

      id = R.id.rl_ad_banner;
      missingName = "rlAdBanner";
      RelativeLayout rlAdBanner = rootView.findViewById(id);
      if (rlAdBanner == null) {
        break missingId;
      }

      id = R.id.rl_car;
      missingName = "rlCar";
      RelativeLayout rlCar = rootView.findViewById(id);
      if (rlCar == null) {
        break missingId;
      }

      id = R.id.rl_idiom;
      missingName = "rlIdiom";
      RelativeLayout rlIdiom = rootView.findViewById(id);
      if (rlIdiom == null) {
        break missingId;
      }

      id = R.id.rl_math;
      missingName = "rlMath";
      RelativeLayout rlMath = rootView.findViewById(id);
      if (rlMath == null) {
        break missingId;
      }

      id = R.id.rl_rank;
      missingName = "rlRank";
      RelativeLayout rlRank = rootView.findViewById(id);
      if (rlRank == null) {
        break missingId;
      }

      id = R.id.tv_Ad;
      missingName = "tvAd";
      TextView tvAd = rootView.findViewById(id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      missingName = "tvGrade";
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_idiom;
      missingName = "tvIdiom";
      TextView tvIdiom = rootView.findViewById(id);
      if (tvIdiom == null) {
        break missingId;
      }

      id = R.id.tv_licence;
      missingName = "tvLicence";
      TextView tvLicence = rootView.findViewById(id);
      if (tvLicence == null) {
        break missingId;
      }

      id = R.id.tv_math;
      missingName = "tvMath";
      TextView tvMath = rootView.findViewById(id);
      if (tvMath == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      missingName = "tvRank";
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new FragmentHomeBinding((LinearLayout) rootView, ivReadPack, llSign, rlAd, rlAdBanner,
          rlCar, rlIdiom, rlMath, rlRank, tvAd, tvGrade, tvIdiom, tvLicence, tvMath, tvRank);
    }
    // Example: if rl_math is absent, lookups stop at that step and the message reads Missing
    // required view with ID: rlMath, giving the binding name, not the resource id, even when later
    // views are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
