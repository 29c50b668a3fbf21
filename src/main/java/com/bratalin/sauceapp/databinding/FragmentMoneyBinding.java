/*
 * Holds typed references to twenty-two views of the fragment_money layout under its RelativeLayout
 * root, including one CustomHorizontalProgresWithNum, three avatar ImageViews and several
 * LinearLayout rows. Both inflate overloads inflate the layout, optionally attach it, and call
 * bind. bind resolves every view by id in declaration order and either constructs the binding or
 * throws a NullPointerException naming the first view not found. Nothing is looked up again later,
 * so the fields stay tied to the view tree that was bound.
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
import com.bratalin.sauceapp.widget.CustomHorizontalProgresWithNum;

public final class FragmentMoneyBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CustomHorizontalProgresWithNum, so the view with id horizontalProgress2 must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomHorizontalProgresWithNum horizontalProgress2;

  /**
   * The three avatars are separate fields bound from iv_avatar_1, iv_avatar_2 and iv_avatar_3;
   * code that treats them alike has to name each one.
   */
  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final LinearLayout llChildPercent;

  @NonNull
  public final LinearLayout llGradChildPercent;

  @NonNull
  public final LinearLayout llOtherPercent;

  /**
   * Typed LinearLayout, like rlGradChildRevenue and rlTotalRevenue, so their views in the layout
   * must be LinearLayouts whatever the field names suggest.
   */
  @NonNull
  public final LinearLayout rlChildRevenue;

  @NonNull
  public final LinearLayout rlGradChildRevenue;

  @NonNull
  public final LinearLayout rlTotalRevenue;

  @NonNull
  public final TextView tvAllPercent;

  @NonNull
  public final TextView tvAllRevenue;

  @NonNull
  public final TextView tvChildPercent;

  @NonNull
  public final TextView tvChildRevenue;

  @NonNull
  public final TextView tvGradChildRevenue;

  @NonNull
  public final TextView tvGradPercent;

  @NonNull
  public final TextView tvOtherPercent;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvStage;

  @NonNull
  public final TextView tvStageMoney;

  @NonNull
  public final TextView tvTotalRevenue;

  @NonNull
  public final TextView tvYesterdayRevenue;

  /**
   * Only bind calls this; its arguments are positional and mostly TextViews, so the order in that
   * call must match this list or views end up in the wrong fields without a compile error.
   */
  private FragmentMoneyBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomHorizontalProgresWithNum horizontalProgress2, @NonNull ImageView ivAvatar1,
      @NonNull ImageView ivAvatar2, @NonNull ImageView ivAvatar3,
      @NonNull LinearLayout llChildPercent, @NonNull LinearLayout llGradChildPercent,
      @NonNull LinearLayout llOtherPercent, @NonNull LinearLayout rlChildRevenue,
      @NonNull LinearLayout rlGradChildRevenue, @NonNull LinearLayout rlTotalRevenue,
      @NonNull TextView tvAllPercent, @NonNull TextView tvAllRevenue,
      @NonNull TextView tvChildPercent, @NonNull TextView tvChildRevenue,
      @NonNull TextView tvGradChildRevenue, @NonNull TextView tvGradPercent,
      @NonNull TextView tvOtherPercent, @NonNull TextView tvRule, @NonNull TextView tvStage,
      @NonNull TextView tvStageMoney, @NonNull TextView tvTotalRevenue,
      @NonNull TextView tvYesterdayRevenue) {
    this.rootView = rootView;
    this.horizontalProgress2 = horizontalProgress2;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.llChildPercent = llChildPercent;
    this.llGradChildPercent = llGradChildPercent;
    this.llOtherPercent = llOtherPercent;
    this.rlChildRevenue = rlChildRevenue;
    this.rlGradChildRevenue = rlGradChildRevenue;
    this.rlTotalRevenue = rlTotalRevenue;
    this.tvAllPercent = tvAllPercent;
    this.tvAllRevenue = tvAllRevenue;
    this.tvChildPercent = tvChildPercent;
    this.tvChildRevenue = tvChildRevenue;
    this.tvGradChildRevenue = tvGradChildRevenue;
    this.tvGradPercent = tvGradPercent;
    this.tvOtherPercent = tvOtherPercent;
    this.tvRule = tvRule;
    this.tvStage = tvStage;
    this.tvStageMoney = tvStageMoney;
    this.tvTotalRevenue = tvTotalRevenue;
    this.tvYesterdayRevenue = tvYesterdayRevenue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and, with no parent, without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so a given parent only supplies layout parameters;
    // attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the root is already a child of parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Performs twenty-two lookups on rootView and its descendants, stopping at the first miss; the
   * root itself must be a RelativeLayout.
   */
  @NonNull
  public static FragmentMoneyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its binding name.
    int id;
    String missingName;
    // id and missingName are reassigned before every lookup, so leaving this block by break always
    // finds missingName set to the failing view's binding name.
    missingId: {
      id = R.id.horizontalProgress2;
      missingName = "horizontalProgress2";
      // findViewById is generic, so a view with the right id but the wrong class throws
      // ClassCastException at this assignment instead of breaking out of the block.
      CustomHorizontalProgresWithNum horizontalProgress2 = rootView.findViewById(id);
      if (horizontalProgress2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_1;
      missingName = "ivAvatar1";
      ImageView ivAvatar1 = rootView.findViewById(id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      missingName = "ivAvatar2";
      ImageView ivAvatar2 = rootView.findViewById(id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      missingName = "ivAvatar3";
      ImageView ivAvatar3 = rootView.findViewById(id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.ll_child_percent;
      missingName = "llChildPercent";
      LinearLayout llChildPercent = rootView.findViewById(id);
      if (llChildPercent == null) {
        break missingId;
      }

      // The ids ll_gradChild_percent and rl_gradChild_revenue use mixed case, unlike
      // tv_grad_child_revenue, so each lookup must match its layout id exactly.
      id = R.id.ll_gradChild_percent;
      missingName = "llGradChildPercent";
      LinearLayout llGradChildPercent = rootView.findViewById(id);
      if (llGradChildPercent == null) {
        break missingId;
      }

      id = R.id.ll_other_percent;
      missingName = "llOtherPercent";
      LinearLayout llOtherPercent = rootView.findViewById(id);
      if (llOtherPercent == null) {
        break missingId;
      }

      id = R.id.rl_child_revenue;
      missingName = "rlChildRevenue";
      LinearLayout rlChildRevenue = rootView.findViewById(id);
      if (rlChildRevenue == null) {
        break missingId;
      }

      id = R.id.rl_gradChild_revenue;
      missingName = "rlGradChildRevenue";
      LinearLayout rlGradChildRevenue = rootView.findViewById(id);
      if (rlGradChildRevenue == null) {
        break missingId;
      }

      id = R.id.rl_total_revenue;
      missingName = "rlTotalRevenue";
      LinearLayout rlTotalRevenue = rootView.findViewById(id);
      if (rlTotalRevenue == null) {
        break missingId;
      }

      id = R.id.tv_all_percent;
      missingName = "tvAllPercent";
      TextView tvAllPercent = rootView.findViewById(id);
      if (tvAllPercent == null) {
        break missingId;
      }

      id = R.id.tv_all_revenue;
      missingName = "tvAllRevenue";
      TextView tvAllRevenue = rootView.findViewById(id);
      if (tvAllRevenue == null) {
        break missingId;
      }

      id = R.id.tv_child_percent;
      missingName = "tvChildPercent";
      TextView tvChildPercent = rootView.findViewById(id);
      if (tvChildPercent == null) {
        break missingId;
      }

      id = R.id.tv_child_revenue;
      missingName = "tvChildRevenue";
      TextView tvChildRevenue = rootView.findViewById(id);
      if (tvChildRevenue == null) {
        break missingId;
      }

      id = R.id.tv_grad_child_revenue;
      missingName = "tvGradChildRevenue";
      TextView tvGradChildRevenue = rootView.findViewById(id);
      if (tvGradChildRevenue == null) {
        break missingId;
      }

      id = R.id.tv_grad_percent;
      missingName = "tvGradPercent";
      TextView tvGradPercent = rootView.findViewById(id);
      if (tvGradPercent == null) {
        break missingId;
      }

      id = R.id.tv_other_percent;
      missingName = "tvOtherPercent";
      TextView tvOtherPercent = rootView.findViewById(id);
      if (tvOtherPercent == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      missingName = "tvRule";
      TextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_stage;
      missingName = "tvStage";
      TextView tvStage = rootView.findViewById(id);
      if (tvStage == null) {
        break missingId;
      }

      id = R.id.tv_stage_money;
      missingName = "tvStageMoney";
      TextView tvStageMoney = rootView.findViewById(id);
      if (tvStageMoney == null) {
        break missingId;
      }

      id = R.id.tv_total_revenue;
      missingName = "tvTotalRevenue";
      TextView tvTotalRevenue = rootView.findViewById(id);
      if (tvTotalRevenue == null) {
        break missingId;
      }

      id = R.id.tv_yesterday_revenue;
      missingName = "tvYesterdayRevenue";
      TextView tvYesterdayRevenue = rootView.findViewById(id);
      if (tvYesterdayRevenue == null) {
        break missingId;
      }

      // Reached only when all twenty-two views were found; the cast of the root to RelativeLayout
      // throws ClassCastException for any other root class.
      return new FragmentMoneyBinding((RelativeLayout) rootView, horizontalProgress2, ivAvatar1,
          ivAvatar2, ivAvatar3, llChildPercent, llGradChildPercent, llOtherPercent, rlChildRevenue,
          rlGradChildRevenue, rlTotalRevenue, tvAllPercent, tvAllRevenue, tvChildPercent,
          tvChildRevenue, tvGradChildRevenue, tvGradPercent, tvOtherPercent, tvRule, tvStage,
          tvStageMoney, tvTotalRevenue, tvYesterdayRevenue);
    }
    // Example: if tv_stage is absent, the first eighteen lookups succeed, the nineteenth breaks
    // out, and the message is Missing required view with ID: tvStage, the binding name rather than
    // the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
