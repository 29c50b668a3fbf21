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

/**
 * A view binding for {@code activity_login.xml} layout.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etTel;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final RelativeLayout rlCode;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvSend;

    /**
     * Private. bind is the only way in, and it passes only views already checked for null.
     */
    private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLogin,
            @NonNull EditText etCode, @NonNull EditText etTel, @NonNull ImageView ivLogo,
            @NonNull RelativeLayout rlCode, @NonNull TextView tvPrivacy,
            @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etCode = etCode;
        this.etTel = etTel;
        this.ivLogo = ivLogo;
        this.rlCode = rlCode;
        this.tvPrivacy = tvPrivacy;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate view binding object for {@code activity_login.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate view binding object for {@code activity_login.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @param parent   The parent view for {@code inflater} to apply layout params.
     * @param attachToParent Set as true to be inserted into parent argument.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation makes the return value the RelativeLayout root rather than parent,
        // which bind casts.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds existing view by id.
     *
     * @param rootView The view returned from {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     * @return The view binding object for {@code activity_login.xml} layout.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // findViewById searches rootView and all its descendants, so these views may sit at any
        // depth.
        Button btnLogin = rootView.findViewById(R.id.btn_login);
        if (btnLogin == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("btnLogin"));
        }
        // Each assignment casts to the field type. A view with this ID but another class throws
        // ClassCastException, not the NullPointerException below.
        EditText etCode = rootView.findViewById(R.id.et_code);
        if (etCode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("etCode"));
        }
        EditText etTel = rootView.findViewById(R.id.et_tel);
        if (etTel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("etTel"));
        }
        ImageView ivLogo = rootView.findViewById(R.id.iv_logo);
        if (ivLogo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivLogo"));
        }
        // rlCode is a separate RelativeLayout from the root of the same type.
        RelativeLayout rlCode = rootView.findViewById(R.id.rl_code);
        if (rlCode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("rlCode"));
        }
        TextView tvPrivacy = rootView.findViewById(R.id.tv_privacy);
        if (tvPrivacy == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvPrivacy"));
        }
        TextView tvSend = rootView.findViewById(R.id.tv_send);
        if (tvSend == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvSend"));
        }
        // The root must be a RelativeLayout. That is checked only here, after all seven lookups.
        return new ActivityLoginBinding((RelativeLayout) rootView, btnLogin, etCode, etTel, ivLogo,
                rlCode, tvPrivacy, tvSend);
    }
}
