package com.bratalin.base_module.gson;

import com.bratalin.sauceapp.gson.UserGson;

import java.util.List;

/**
 * The hot users and the square's banners, sent together.
 */
public class HotUserAndBanner {
    private List<UserGson> user;
    private List<BannerBean> banner;

    public List<UserGson> getUser() {
        return user;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public static class BannerBean {
        /** "1" for the movie banner. */
        private String movie;
        private String bannerPicture;
        private String bannerUrl;
        /** "1" opens a page, "2" a post, "3" the ad wall. */
        private String clickEvent;

        public String getMovie() {
            return movie;
        }

        public String getBannerPicture() {
            return bannerPicture;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getClickEvent() {
            return clickEvent;
        }
    }
}
