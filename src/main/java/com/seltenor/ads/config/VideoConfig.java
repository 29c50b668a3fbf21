/*
 * Describes how a video ad is played: the billing type (CPC or CPM), the stretch orientation flag
 * and whether replay is allowed. Builder supplies the defaults of CPM, auto orientation and no
 * replay. startVideoView puts this object into an Intent as the "videoConfig" Parcelable extra and
 * launches AdVideoActivity, which gets it back through CREATOR. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.seltenor.ads.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.seltenor.ads.annotation.AdRequestType;
import com.seltenor.ads.ui.AdVideoActivity;

/**
 * 视频配置信息
 */
public class VideoConfig implements Parcelable {
    /**
     * 视频广告类型  CPC
     */
    public static int VIDEO_CPC = AdRequestType.VIDEO_AD_CPC;

    /**
     * 视频广告类型  CPM
     */
    public static int VIDEO_CPM = AdRequestType.VIDEO_AD_CPM;

    /**
     * 视频播放拉伸方向为自动
     */
    public static int VIDEO_AUTO_FLAG = 0x00000002;


    /**
     * 视频播放拉伸方向为横
     */
    public static int VIDEO_LANDSCAPE_FLAG = 0x00000001;

    /**
     * 视频播放拉伸方向为竖
     */
    public static int VIDEO_PORTRAIT_FLAG = 0x00000000;

    /**
     * This holds one of the flags 0 (portrait), 1 (landscape) or 2 (auto).
     */
    public int videoOrientation;
    public int videoType;

    public boolean canRePlayVideo = false;

    public boolean isCanRePlayVideo() {
        return canRePlayVideo;
    }

    public int getVideoOrientation() {
        return videoOrientation;
    }

    public int getVideoType() {
        return videoType;
    }


    /**
     * 开始video 播放
     */
    public void startVideoView(Context context) {
        Intent intent = new Intent(context, AdVideoActivity.class);
        intent.putExtra("videoConfig", this);
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is type, orientation, then replay. This matches the read order in the
        // Parcel constructor, so reordering either one corrupts the values.
        dest.writeInt(this.videoType);
        dest.writeInt(this.videoOrientation);
        // The boolean travels as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.canRePlayVideo ? (byte) 1 : (byte) 0);
    }

    public VideoConfig(Parcel in) {
        this.videoType = in.readInt();
        this.videoOrientation = in.readInt();
        this.canRePlayVideo = in.readByte() != 0;
    }


    public static final Creator<VideoConfig> CREATOR = new Creator<VideoConfig>() {
        @Override
        public VideoConfig createFromParcel(Parcel source) {
            return new VideoConfig(source);
        }

        @Override
        public VideoConfig[] newArray(int size) {
            return new VideoConfig[size];
        }
    };


    public static class Builder {
        public int videoType = VIDEO_CPM;
        public int videoOrientation = VIDEO_AUTO_FLAG;
        public boolean canRePlayVideo = false;


        public Builder setCanRePlayVideo(boolean canRePlayVideo) {
            this.canRePlayVideo = canRePlayVideo;
            return this;
        }


        public Builder setVideoType(int videoType) {

            this.videoType = videoType;
            return this;
        }

        public Builder setVideoOrientation(int videoOrientation) {
            this.videoOrientation = videoOrientation;
            return this;
        }

        public VideoConfig build() {
            // The private constructor takes only type and orientation, so the replay flag is
            // copied afterwards.
            VideoConfig config = new VideoConfig(videoType,videoOrientation);
            config.canRePlayVideo = canRePlayVideo;
            return config;
        }
    }

    private VideoConfig(int type,int videoOrientation) {
        this.videoType = type;
        this.videoOrientation = videoOrientation;
    }
}
