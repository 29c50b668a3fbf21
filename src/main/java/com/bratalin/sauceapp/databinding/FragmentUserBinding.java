/*
 * Holds typed references to ten views of the fragment_user layout under its RelativeLayout root: a
 * CardView, a CircleImageView from the de.hdodenhof library and eight TextViews. The inflate
 * overloads inflate the layout, optionally attach it, and call bind. bind resolves each view by id
 * in a fixed order and throws a NullPointerException naming the first one it cannot find.
 */
package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardUser;

  /**
   * Typed CircleImageView although named like the TextView fields, so the view with id tv_avatar
   * must be a CircleImageView or bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView tvAvatar;

  @NonNull
  public final TextView tvCompany;

  /**
   * FragmentHomeBinding also has a tvGrade bound from the same tv_grade id; each binding searches
   * only beneath its own root.
   */
  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvMyInvite;

  @NonNull
  public final TextView tvMyScore;

  @NonNull
  public final TextView tvMyService;

  @NonNull
  public final TextView tvMyWallet;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSetting;

  private FragmentUserBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardUser,
      @NonNull CircleImageView tvAvatar, @NonNull TextView tvCompany, @NonNull TextView tvGrade,
      @NonNull TextView tvMyInvite, @NonNull TextView tvMyScore, @NonNull TextView tvMyService,
      @NonNull TextView tvMyWallet, @NonNull TextView tvNickname, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.cardUser = cardUser;
    this.tvAvatar = tvAvatar;
    this.tvCompany = tvCompany;
    this.tvGrade = tvGrade;
    this.tvMyInvite = tvMyInvite;
    this.tvMyScore = tvMyScore;
    this.tvMyService = tvMyService;
    this.tvMyWallet = tvMyWallet;
    this.tvNickname = tvNickname;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment left to addView, a parent given here only lends layout parameters;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from cardUser to tvSetting and stop at the first miss; missingName is set before
   * each one so the thrown message names that view.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its binding name.
    int id;
    String missingName;
    missingId: {
      id = R.id.card_user;
      missingName = "cardUser";
      CardView cardUser = rootView.findViewById(id);
      if (cardUser == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      missingName = "tvAvatar";
      CircleImageView tvAvatar = rootView.findViewById(id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_company;
      missingName = "tvCompany";
      TextView tvCompany = rootView.findViewById(id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      missingName = "tvGrade";
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_my_invite;
      missingName = "tvMyInvite";
      TextView tvMyInvite = rootView.findViewById(id);
      if (tvMyInvite == null) {
        break missingId;
      }

      id = R.id.tv_my_score;
      missingName = "tvMyScore";
      TextView tvMyScore = rootView.findViewById(id);
      if (tvMyScore == null) {
        break missingId;
      }

      id = R.id.tv_my_service;
      missingName = "tvMyService";
      TextView tvMyService = rootView.findViewById(id);
      if (tvMyService == null) {
        break missingId;
      }

      id = R.id.tv_my_wallet;
      missingName = "tvMyWallet";
      TextView tvMyWallet = rootView.findViewById(id);
      if (tvMyWallet == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      missingName = "tvNickname";
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      missingName = "tvSetting";
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the root must be a RelativeLayout for this
      // cast.
      return new FragmentUserBinding((RelativeLayout) rootView, cardUser, tvAvatar, tvCompany,
          tvGrade, tvMyInvite, tvMyScore, tvMyService, tvMyWallet, tvNickname, tvSetting);
    }
    // Example: a layout lacking tv_my_wallet passes the first seven lookups and fails with Missing
    // required view with ID: tvMyWallet.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
