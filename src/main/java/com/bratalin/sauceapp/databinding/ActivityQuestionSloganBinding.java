/*
 * Wraps the views of R.layout.activity_question_slogan so callers reach them as typed fields
 * instead of repeated lookups. Both inflate overloads end in bind. bind resolves every required ID
 * under the root, casts the root to RelativeLayout and passes everything to the private
 * constructor. A missing ID stops construction with a NullPointerException that names the field.
 */
package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;

public final class ActivityQuestionSloganBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etResult;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlAdBanner;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Held as a Button, not a TextView. The assignment from findViewById in bind throws
   * ClassCastException if the view under tv_confirm is not a Button or a subclass of it.
   */
  @NonNull
  public final Button tvConfirm;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind after each of the nine views has been found. The
   * arguments are stored unchanged.
   */
  private ActivityQuestionSloganBinding(@NonNull RelativeLayout rootView, @NonNull EditText etResult,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlAdBanner,
      @NonNull RelativeLayout toolbar, @NonNull Button tvConfirm, @NonNull TextView tvMenu,
      @NonNull TextView tvNotice, @NonNull TextView tvQuestion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etResult = etResult;
    this.ivBack = ivBack;
    this.rlAdBanner = rlAdBanner;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvMenu = tvMenu;
    this.tvNotice = tvNotice;
    this.tvQuestion = tvQuestion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionSloganBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the inflated root gets no layout parameters from a
    // parent. The caller must set it as content or add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionSloganBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root
    // rather than parent. A non-null parent still supplies matching layout parameters, and
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_question_slogan, parent, false);
    // With attachToParent true the parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionSloganBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its field name.
    String missingId;
    // The labeled block lets each failed lookup break straight to the throw below, so reaching the
    // return means all nine views were found. Lookups run in field order, so if tv_menu and
    // tv_title are both absent, the message names only tvMenu.
    missingId: {
      missingId = "etResult";
      EditText etResult = rootView.findViewById(R.id.et_result);
      if (etResult == null) {
        break missingId;
      }

      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "rlAdBanner";
      RelativeLayout rlAdBanner = rootView.findViewById(R.id.rl_ad_banner);
      if (rlAdBanner == null) {
        break missingId;
      }

      missingId = "toolbar";
      RelativeLayout toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      missingId = "tvConfirm";
      Button tvConfirm = rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingId;
      }

      missingId = "tvMenu";
      TextView tvMenu = rootView.findViewById(R.id.tv_menu);
      if (tvMenu == null) {
        break missingId;
      }

      missingId = "tvNotice";
      TextView tvNotice = rootView.findViewById(R.id.tv_notice);
      if (tvNotice == null) {
        break missingId;
      }

      missingId = "tvQuestion";
      TextView tvQuestion = rootView.findViewById(R.id.tv_question);
      if (tvQuestion == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here. A root of another type throws ClassCastException
      // even when every child was found.
      return new ActivityQuestionSloganBinding((RelativeLayout) rootView, etResult, ivBack,
          rlAdBanner, toolbar, tvConfirm, tvMenu, tvNotice, tvQuestion, tvTitle);
    }
    // Only reached through a break, so missingId holds the name assigned just before the failed
    // lookup. For example, when et_result is absent the message is "Missing required view with ID:
    // etResult".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
