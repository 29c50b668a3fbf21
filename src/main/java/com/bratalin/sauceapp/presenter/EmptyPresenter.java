/*
 * Presenter with no behaviour of its own; the constructor only passes the view to the
 * BasePresenter constructor.
 */
package com.bratalin.sauceapp.presenter;

import com.bratalin.sauceapp.base.BasePresenter;
import com.bratalin.sauceapp.contract.EmptyContract;

public class EmptyPresenter extends BasePresenter<EmptyContract.View> implements EmptyContract.Presenter {
    public EmptyPresenter(EmptyContract.View view) {
        super(view);
    }

}
