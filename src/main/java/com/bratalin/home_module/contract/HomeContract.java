package com.bratalin.home_module.contract;

import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.sauceapp.base.BaseView;

import java.util.List;

/**
 * The home lists: posts of one type ("1" pictures, "2" videos) and the recommended posts.
 */
public interface HomeContract {
    interface View extends BaseView {
        void queryPurseUserPost(List<UserPostTypeGson> userPostTypeGsonList);

        void getUserPostByType(List<UserPostTypeGson> userPostTypeGsonList);
    }

    interface Presenter {
        void queryUserPostByType(String type);

        void queryPurseUserPost(String userId);
    }
}
