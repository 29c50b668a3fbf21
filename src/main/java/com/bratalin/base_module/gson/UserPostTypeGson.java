package com.bratalin.base_module.gson;

import java.util.List;

/**
 * A post of the lists. A post always carries a non-null like ("1" liked, "0" disliked, "" neither
 * by the asking user); a row made with the no-arg constructor has none and is shown as an ad slot.
 */
public class UserPostTypeGson {
    private int id;
    private int userId;
    private String postContent;
    private int postTopic;
    private String like;
    private int thumbCount;
    private int downCount;
    private int commentCount;
    private int shareCount;
    /** 1 up, 2 down, 3 down after up (set by the list rows) */
    private int thumbStatus;
    private UserTopicGson topic;
    private UserBean user;
    private List<PictureBean> picture;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getPostContent() {
        return postContent;
    }

    public int getPostTopic() {
        return postTopic;
    }

    public String getLike() {
        return like;
    }

    public int getThumbCount() {
        return thumbCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getThumbStatus() {
        return thumbStatus;
    }

    public void setThumbStatus(int thumbStatus) {
        this.thumbStatus = thumbStatus;
    }

    public UserTopicGson getTopic() {
        return topic;
    }

    public UserBean getUser() {
        return user;
    }

    public List<PictureBean> getPicture() {
        return picture;
    }

    @Override
    public String toString() {
        return "UserPostTypeGson{id=" + id + ", userId=" + userId + ", like=" + like + ", thumbCount=" + thumbCount + ", downCount=" + downCount + "}";
    }

    public static class UserBean {
        private int id;
        private String avatar;
        /** Base64 */
        private String nickname;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class PictureBean {
        private int postId;
        /** a picture key or URL; a video when it names an mp4 */
        private String acceleratePictureUrl;
        private String postPictureUrl;
        private int weight;
        private int height;

        public int getPostId() {
            return postId;
        }

        public String getAcceleratePictureUrl() {
            return acceleratePictureUrl;
        }

        public String getPostPictureUrl() {
            return postPictureUrl;
        }

        public int getWeight() {
            return weight;
        }

        public int getHeight() {
            return height;
        }
    }
}
