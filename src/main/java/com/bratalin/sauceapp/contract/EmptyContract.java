/*
 * Groups empty View, Model and Presenter interfaces; View adds nothing beyond BaseView.
 */
package com.bratalin.sauceapp.contract;

import com.bratalin.sauceapp.base.BaseView;

public interface EmptyContract {
    interface View extends BaseView {

    }

    interface Model {

    }

    interface Presenter {

    }
}
