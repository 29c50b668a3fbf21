package com.bratalin.sauceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bratalin.sauceapp.R;

/**
 * A view binding for {@code activity_my_wallet.xml} layout.
 */
public final class ActivityMyWalletBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llMoney;

    @NonNull
    public final RecyclerView ryCash;

    @NonNull
    public final TextView tvAll;

    @NonNull
    public final TextView tvCash;

    /**
     * Typed as plain View, so any view class with this ID passes the lookup.
     */
    @NonNull
    public final View viewDivide;

    /**
     * Private. Only bind constructs it, with all five views already checked for null.
     */
    private ActivityMyWalletBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llMoney, @NonNull RecyclerView ryCash, @NonNull TextView tvAll,
            @NonNull TextView tvCash, @NonNull View viewDivide) {
        this.rootView = rootView;
        this.llMoney = llMoney;
        this.ryCash = ryCash;
        this.tvAll = tvAll;
        this.tvCash = tvCash;
        this.viewDivide = viewDivide;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate view binding object for {@code activity_my_wallet.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate view binding object for {@code activity_my_wallet.xml} layout.
     *
     * @param inflater The LayoutInflater used to inflate this view.
     * @param parent   The parent view for {@code inflater} to apply layout params.
     * @param attachToParent Set as true to be inserted into parent argument.
     * @return The inflated binding object.
     */
    @NonNull
    public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the layout root rather than parent, so the cast in bind
        // holds.
        View root = inflater.inflate(R.layout.activity_my_wallet, parent, false);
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
     * @return The view binding object for {@code activity_my_wallet.xml} layout.
     */
    @NonNull
    public static ActivityMyWalletBinding bind(@NonNull View rootView) {
        // Missing views are reported one at a time in this order, so fixing llMoney may then
        // expose ryCash.
        LinearLayout llMoney = rootView.findViewById(R.id.ll_money);
        if (llMoney == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("llMoney"));
        }
        RecyclerView ryCash = rootView.findViewById(R.id.ry_cash);
        if (ryCash == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ryCash"));
        }
        TextView tvAll = rootView.findViewById(R.id.tv_all);
        if (tvAll == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvAll"));
        }
        TextView tvCash = rootView.findViewById(R.id.tv_cash);
        if (tvCash == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvCash"));
        }
        // Nothing narrower than View is cast here, so only a missing ID can fail.
        View viewDivide = rootView.findViewById(R.id.view_divide);
        if (viewDivide == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("viewDivide"));
        }
        // The root has to be a RelativeLayout, even though llMoney is a LinearLayout.
        return new ActivityMyWalletBinding((RelativeLayout) rootView, llMoney, ryCash, tvAll, tvCash,
                viewDivide);
    }
}
