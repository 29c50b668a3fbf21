package com.bratalin.sauceapp.contract;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.gson.UserTopicGson;
import com.bratalin.sauceapp.base.BaseView;
import com.bratalin.sauceapp.gson.EmptyGson;

import java.util.List;

/**
 * Sending a post: the video post screen and the picture post screen each get the server's answer
 * to their own submit; a topic search hands back the topics found.
 */
public interface UserPostSendContract {
    interface View extends BaseView {
        void queryUserTopicByKeyWord(List<UserTopicGson> topicGsons);

        void submitUserVideoPost(BaseGson<EmptyGson> baseGson);

        void submitUserPicturePost(BaseGson<EmptyGson> baseGson);
    }
}
