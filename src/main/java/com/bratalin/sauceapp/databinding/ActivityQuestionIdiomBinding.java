/*
 * Gives typed access to the views of the activity_question_idiom layout. inflate builds the view
 * tree from the layout without attaching it, adds it to parent only when asked, and then hands the
 * root to bind. bind looks up each required view by id and throws NullPointerException naming the
 * first one it cannot find, so a binding is created only when every view exists. All fields are
 * final and set once in the private constructor, so instances come only from inflate or bind.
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

/**
 * A view binding for {@code activity_question_idiom.xml} layout.
 */
public final class ActivityQuestionIdiomBinding implements ViewBinding {
    /**
     * Holds the layout root, cast to RelativeLayout in bind; getRoot returns it, so the layout's
     * root element must be a RelativeLayout.
     */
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
     * Typed as Button, so the element with id tv_confirm must be a Button or the assignment in
     * bind throws ClassCastException.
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
     * Private so that every instance passes through bind, whose checks guarantee that no argument
     * is null.
     */
    private ActivityQuestionIdiomBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText etResult, @NonNull ImageView ivBack,
            @NonNull RelativeLayout rlAdBanner, @NonNull RelativeLayout toolbar,
            @NonNull Button tvConfirm, @NonNull TextView tvMenu, @NonNull TextView tvNotice,
            @NonNull TextView tvQuestion, @NonNull TextView tvTitle) {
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
        return this.rootView;
    }

    /**
     * Inflate view binding object for {@code activity_question_idiom.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityQuestionIdiomBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent no parent layout params are applied and the view is attached nowhere,
        // so the caller must attach getRoot() itself, for example via setContentView.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate view binding object for {@code activity_question_idiom.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @param parent   The parent view for {@code inflater} to apply layout params.
     * @param attachToParent Set as true to be inserted into parent argument.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityQuestionIdiomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the layout root rather than
        // parent; any attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_question_idiom, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException; parent is optional only when attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds existing view by id.
     *
     * @param rootView The view returned from {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     * @return The view binding object for {@code activity_question_idiom.xml} layout.
     */
    @NonNull
    public static ActivityQuestionIdiomBinding bind(@NonNull View rootView) {
        // Lookups search rootView's subtree in this fixed order, so if both et_result and tv_title
        // are missing, the message names etResult.
        EditText etResult = rootView.findViewById(R.id.et_result);
        if (etResult == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("etResult"));
        }
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivBack"));
        }
        RelativeLayout rlAdBanner = rootView.findViewById(R.id.rl_ad_banner);
        if (rlAdBanner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("rlAdBanner"));
        }
        RelativeLayout toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("toolbar"));
        }
        Button tvConfirm = rootView.findViewById(R.id.tv_confirm);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvConfirm"));
        }
        TextView tvMenu = rootView.findViewById(R.id.tv_menu);
        if (tvMenu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvMenu"));
        }
        TextView tvNotice = rootView.findViewById(R.id.tv_notice);
        if (tvNotice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvNotice"));
        }
        TextView tvQuestion = rootView.findViewById(R.id.tv_question);
        if (tvQuestion == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvQuestion"));
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
        }
        // The cast runs only after every lookup has succeeded, so a root of another type still
        // fails here with ClassCastException.
        return new ActivityQuestionIdiomBinding((RelativeLayout) rootView, etResult, ivBack,
                rlAdBanner, toolbar, tvConfirm, tvMenu, tvNotice, tvQuestion, tvTitle);
    }
}
