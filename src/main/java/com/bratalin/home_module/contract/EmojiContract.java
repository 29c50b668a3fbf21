package com.bratalin.home_module.contract;

import com.bratalin.sauceapp.base.BaseView;

/**
 * The type arguments of the follow list (UserObserveFragment), which sends its requests itself.
 */
public interface EmojiContract {
    interface View extends BaseView {

    }

    interface Presenter {

    }
}
