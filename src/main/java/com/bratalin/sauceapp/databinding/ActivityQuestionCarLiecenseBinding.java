package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;

/**
 * A view binding for {@code activity_question_car_liecense.xml} layout.
 */
public final class ActivityQuestionCarLiecenseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivPicture;

    @NonNull
    public final RelativeLayout rlAdBanner;

    @NonNull
    public final RecyclerView ryAnswer;

    /**
     * Held as a RelativeLayout, so the view with ID toolbar must be one.
     */
    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextView tvMenu;

    @NonNull
    public final TextView tvQuestion;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private. bind builds it only after all eight views have been found.
     */
    private ActivityQuestionCarLiecenseBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivBack, @NonNull ImageView ivPicture,
            @NonNull RelativeLayout rlAdBanner, @NonNull RecyclerView ryAnswer,
            @NonNull RelativeLayout toolbar, @NonNull TextView tvMenu, @NonNull TextView tvQuestion,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivPicture = ivPicture;
        this.rlAdBanner = rlAdBanner;
        this.ryAnswer = ryAnswer;
        this.toolbar = toolbar;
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
     * Inflate view binding object for {@code activity_question_car_liecense.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityQuestionCarLiecenseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate view binding object for {@code activity_question_car_liecense.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @param parent   The parent view for {@code inflater} to apply layout params.
     * @param attachToParent Set as true to be inserted into parent argument.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityQuestionCarLiecenseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout root, not parent, which bind then casts.
        View root = inflater.inflate(R.layout.activity_question_car_liecense, parent, false);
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
     * @return The view binding object for {@code activity_question_car_liecense.xml} layout.
     */
    @NonNull
    public static ActivityQuestionCarLiecenseBinding bind(@NonNull View rootView) {
        // Searching from rootView limits lookups to this layout's tree. IDs such as iv_back,
        // toolbar and tv_title recur in the other question layouts.
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivBack"));
        }
        ImageView ivPicture = rootView.findViewById(R.id.iv_picture);
        if (ivPicture == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivPicture"));
        }
        RelativeLayout rlAdBanner = rootView.findViewById(R.id.rl_ad_banner);
        if (rlAdBanner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("rlAdBanner"));
        }
        // bind sets no adapter or layout manager on ryAnswer, so callers must.
        RecyclerView ryAnswer = rootView.findViewById(R.id.ry_answer);
        if (ryAnswer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ryAnswer"));
        }
        RelativeLayout toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("toolbar"));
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
        // The root must be a RelativeLayout. This cast is the last check, after all eight lookups.
        return new ActivityQuestionCarLiecenseBinding((RelativeLayout) rootView, ivBack, ivPicture,
                rlAdBanner, ryAnswer, toolbar, tvMenu, tvQuestion, tvTitle);
    }
}
