package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;

/**
 * A view binding for {@code activity_question_ad.xml} layout.
 */
public final class ActivityQuestionAdBinding implements ViewBinding {
    /**
     * Private. getRoot returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind.
     */
    private ActivityQuestionAdBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate view binding object for {@code activity_question_ad.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityQuestionAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate view binding object for {@code activity_question_ad.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @param parent   The parent view for {@code inflater} to apply layout params.
     * @param attachToParent Set as true to be inserted into parent argument.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityQuestionAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's own root. Attaching happens below.
        View root = inflater.inflate(R.layout.activity_question_ad, parent, false);
        if (attachToParent) {
            // parent must be non-null here, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds existing view by id.
     *
     * @param rootView The view returned from {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     * @return The view binding object for {@code activity_question_ad.xml} layout.
     */
    @NonNull
    public static ActivityQuestionAdBinding bind(@NonNull View rootView) {
        // No child views are bound from this layout, so rootView is the only thing checked.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the view is not a RelativeLayout.
        return new ActivityQuestionAdBinding((RelativeLayout) rootView);
    }
}
