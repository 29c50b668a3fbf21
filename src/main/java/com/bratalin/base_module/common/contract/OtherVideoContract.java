/*
 * Pairs the presenter call that asks for one kind of video for a user with the view callback that
 * receives the resulting list.
 */
package com.bratalin.base_module.common.contract;

import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.sauceapp.base.BaseView;

import java.util.List;

/**
 * The video lists by kind ("1" funny, "2" tech, "3" game, "4" car).
 */
public interface OtherVideoContract {
    interface View extends BaseView {
        void queryHomePageKindVideoByType(List<UserPostTypeGson> videoList);
    }

    interface Presenter {
        void queryHomePageKindVideoByType(String userId, String kind);
    }
}
