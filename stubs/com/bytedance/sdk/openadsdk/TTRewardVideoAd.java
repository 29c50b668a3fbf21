// Stand-in for the ByteDance ad SDK's reward video: showing it plays nothing and reports, in order,
// shown, video complete, reward verified and closed (or, while skipped is set, shown, skipped and
// closed: the user left the video before its reward was verified).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    /** set by a test: the user skips each video, so no reward is verified */
    public static boolean skipped;
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        TTAdNative.MAIN.post(() -> {
            l.onAdShow();
            if (skipped) {
                l.onSkippedVideo();
                l.onAdClose();
                return;
            }
            l.onVideoComplete();
            l.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            l.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
