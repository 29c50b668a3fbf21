/*
 * Holds typed references to seven views of the fragment_work layout under its LinearLayout root.
 * Both inflate overloads end in bind, which looks each view up by id in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first view missing.
 */
package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;

public final class FragmentWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlCashWithdrawal;

  /**
   * Typed LinearLayout, so the view with id tv_cash_title must be a LinearLayout; treating it as a
   * TextView would not compile.
   */
  @NonNull
  public final LinearLayout tvCashTitle;

  @NonNull
  public final TextView tvDailyTest;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvRetire;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvWork;

  private FragmentWorkBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlCashWithdrawal, @NonNull LinearLayout tvCashTitle,
      @NonNull TextView tvDailyTest, @NonNull TextView tvHelp, @NonNull TextView tvRetire,
      @NonNull TextView tvSign, @NonNull TextView tvWork) {
    this.rootView = rootView;
    this.rlCashWithdrawal = rlCashWithdrawal;
    this.tvCashTitle = tvCashTitle;
    this.tvDailyTest = tvDailyTest;
    this.tvHelp = tvHelp;
    this.tvRetire = tvRetire;
    this.tvSign = tvSign;
    this.tvWork = tvWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so on request and throws NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after addView, so a bad layout is already attached when bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentWorkBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its binding name.
    int id;
    String missingName;
    // missingName is set before each lookup, so breaking out leaves it naming the view that was
    // not found.
    missingId: {
      id = R.id.rl_cash_withdrawal;
      missingName = "rlCashWithdrawal";
      RelativeLayout rlCashWithdrawal = rootView.findViewById(id);
      if (rlCashWithdrawal == null) {
        break missingId;
      }

      id = R.id.tv_cash_title;
      missingName = "tvCashTitle";
      // A view with this id that is not a LinearLayout throws ClassCastException at this
      // assignment, since findViewById is generic.
      LinearLayout tvCashTitle = rootView.findViewById(id);
      if (tvCashTitle == null) {
        break missingId;
      }

      id = R.id.tv_daily_test;
      missingName = "tvDailyTest";
      TextView tvDailyTest = rootView.findViewById(id);
      if (tvDailyTest == null) {
        break missingId;
      }

      id = R.id.tv_help;
      missingName = "tvHelp";
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_retire;
      missingName = "tvRetire";
      TextView tvRetire = rootView.findViewById(id);
      if (tvRetire == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      missingName = "tvSign";
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_work;
      missingName = "tvWork";
      TextView tvWork = rootView.findViewById(id);
      if (tvWork == null) {
        break missingId;
      }

      // Reached once all seven lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentWorkBinding((LinearLayout) rootView, rlCashWithdrawal, tvCashTitle,
          tvDailyTest, tvHelp, tvRetire, tvSign, tvWork);
    }
    // Example: without tv_help the fourth lookup breaks and the message is Missing required view
    // with ID: tvHelp.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
