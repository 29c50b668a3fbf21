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
 * A view binding for {@code activity_question_math.xml} layout.
 */
public final class ActivityQuestionMathBinding implements ViewBinding {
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
     * Declared as Button, so the view with ID tv_confirm must be a Button or a subclass.
     */
    @NonNull
    public final Button tvConfirm;

    @NonNull
    public final TextView tvMenu;

    @NonNull
    public final TextView tvQuestion;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private. bind is the only caller, after all eight views were found.
     */
    private ActivityQuestionMathBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText etResult, @NonNull ImageView ivBack,
            @NonNull RelativeLayout rlAdBanner, @NonNull RelativeLayout toolbar,
            @NonNull Button tvConfirm, @NonNull TextView tvMenu, @NonNull TextView tvQuestion,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etResult = etResult;
        this.ivBack = ivBack;
        this.rlAdBanner = rlAdBanner;
        this.toolbar = toolbar;
        this.tvConfirm = tvConfirm;
        this.tvMenu = tvMenu;
        this.tvQuestion = tvQuestion;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate view binding object for {@code activity_question_math.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityQuestionMathBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate view binding object for {@code activity_question_math.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @param parent   The parent view for {@code inflater} to apply layout params.
     * @param attachToParent Set as true to be inserted into parent argument.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityQuestionMathBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation keeps the returned view the RelativeLayout root. parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_question_math, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds existing view by id.
     *
     * @param rootView The view returned from {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     * @return The view binding object for {@code activity_question_math.xml} layout.
     */
    @NonNull
    public static ActivityQuestionMathBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so a missing et_result is the first one reported.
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
        // The cast to Button happens at this assignment. A TextView under this ID throws
        // ClassCastException before the null check runs.
        Button tvConfirm = rootView.findViewById(R.id.tv_confirm);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvConfirm"));
        }
        TextView tvMenu = rootView.findViewById(R.id.tv_menu);
        if (tvMenu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvMenu"));
        }
        TextView tvQuestion = rootView.findViewById(R.id.tv_question);
        if (tvQuestion == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvQuestion"));
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
        }
        // The root must be a RelativeLayout. This is checked only after all lookups succeed.
        return new ActivityQuestionMathBinding((RelativeLayout) rootView, etResult, ivBack,
                rlAdBanner, toolbar, tvConfirm, tvMenu, tvQuestion, tvTitle);
    }
}
