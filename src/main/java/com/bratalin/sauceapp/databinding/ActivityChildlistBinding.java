package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A view binding for {@code activity_childlist.xml} layout.
 */
public final class ActivityChildlistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView ryList;

    @NonNull
    public final SmartRefreshLayout smlContainer;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private ActivityChildlistBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryList,
            @NonNull SmartRefreshLayout smlContainer) {
        this.rootView = rootView;
        this.ryList = ryList;
        this.smlContainer = smlContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate view binding object for {@code activity_childlist.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityChildlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate view binding object for {@code activity_childlist.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @param parent   The parent view for {@code inflater} to apply layout params.
     * @param attachToParent Set as true to be inserted into parent argument.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityChildlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root, so bind can cast it. parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.activity_childlist, parent, false);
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
     * @return The view binding object for {@code activity_childlist.xml} layout.
     */
    @NonNull
    public static ActivityChildlistBinding bind(@NonNull View rootView) {
        // There is no explicit null check on rootView here, so a null argument fails at this call.
        RecyclerView ryList = rootView.findViewById(R.id.ry_list);
        if (ryList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ryList"));
        }
        // Lookups run in field order. When several IDs are missing, only the first one is named in
        // the exception.
        SmartRefreshLayout smlContainer = rootView.findViewById(R.id.sml_container);
        if (smlContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("smlContainer"));
        }
        // A root that is not a LinearLayout throws ClassCastException even after both children
        // were found.
        return new ActivityChildlistBinding((LinearLayout) rootView, ryList, smlContainer);
    }
}
