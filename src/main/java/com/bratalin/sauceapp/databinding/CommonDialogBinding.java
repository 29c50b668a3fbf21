/*
 * Wraps R.layout.common_dialog, whose root is a CardView holding four required TextViews. inflate
 * builds the tree and bind finds dialog_btn_cancel, dialog_btn_close, tv_msg and tv_title in that
 * order. The first absent one is named in a NullPointerException. Otherwise bind casts the root to
 * CardView and stores everything through the private constructor.
 */
package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;

public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as TextView, so a layout that uses a Button here still binds, because Button extends
   * TextView.
   */
  @NonNull
  public final TextView dialogBtnCancel;

  @NonNull
  public final TextView dialogBtnClose;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private CommonDialogBinding(@NonNull CardView rootView, @NonNull TextView dialogBtnCancel,
      @NonNull TextView dialogBtnClose, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnClose = dialogBtnClose;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the CardView root is returned. It is attached below only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its field name.
    String missingId;
    // Four lookups in order; with dialog_btn_close and tv_msg both missing, only dialogBtnClose is
    // reported.
    missingId: {
      missingId = "dialogBtnCancel";
      TextView dialogBtnCancel = rootView.findViewById(R.id.dialog_btn_cancel);
      if (dialogBtnCancel == null) {
        break missingId;
      }

      missingId = "dialogBtnClose";
      TextView dialogBtnClose = rootView.findViewById(R.id.dialog_btn_close);
      if (dialogBtnClose == null) {
        break missingId;
      }

      missingId = "tvMsg";
      TextView tvMsg = rootView.findViewById(R.id.tv_msg);
      if (tvMsg == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new CommonDialogBinding((CardView) rootView, dialogBtnCancel, dialogBtnClose, tvMsg,
          tvTitle);
    }
    // missingId always holds one of the four field names assigned above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
