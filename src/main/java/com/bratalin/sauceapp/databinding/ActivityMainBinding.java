package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;
import com.next.easynavigation.view.EasyNavigationBar;

/**
 * A view binding for {@code activity_main.xml} layout.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The only view this layout binds besides the root.
     */
    @NonNull
    public final EasyNavigationBar navigationBar;

    private ActivityMainBinding(@NonNull RelativeLayout rootView,
            @NonNull EasyNavigationBar navigationBar) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate view binding object for {@code activity_main.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate view binding object for {@code activity_main.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @param parent   The parent view for {@code inflater} to apply layout params.
     * @param attachToParent Set as true to be inserted into parent argument.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation keeps the returned view the RelativeLayout root. parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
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
     * @return The view binding object for {@code activity_main.xml} layout.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // This resource ID is camelCase, unlike the snake_case IDs elsewhere, so the field name
        // matches it directly.
        EasyNavigationBar navigationBar = rootView.findViewById(R.id.navigationBar);
        if (navigationBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("navigationBar"));
        }
        // Throws ClassCastException if the root is not a RelativeLayout.
        return new ActivityMainBinding((RelativeLayout) rootView, navigationBar);
    }
}
