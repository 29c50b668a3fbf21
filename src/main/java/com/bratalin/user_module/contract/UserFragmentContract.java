package com.bratalin.user_module.contract;

import com.bratalin.sauceapp.base.BaseView;

/**
 * The profile edit screen: updateStatus gets whether the server kept the new profile.
 */
public interface UserFragmentContract {
    interface View extends BaseView {
        void updateStatus(boolean isSuccess);
    }
}
