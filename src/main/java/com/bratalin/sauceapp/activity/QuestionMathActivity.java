/*
 * Runs a timed arithmetic quiz screen: showCaculator draws a random two-number question, starts a
 * 12-second countdown and rebinds the confirm button to check the typed answer against that
 * question's result. A correct answer schedules the next question after one second. A wrong answer
 * either schedules it after two seconds or shows a rewarded video, and the countdown running out
 * also shows that video. The video's load-failure and close callbacks bring up the next question,
 * and the close path credits coins through the server only when the ad reported a verified reward.
 * A banner ad, background music and short sound effects run alongside, and onDestroy releases
 * them.
 */
package com.bratalin.sauceapp.activity;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityQuestionMathBinding;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.Check;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.TTAdManagerHolder;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.sauceapp.util.UpdateUserGradeUtil;
import com.bratalin.sauceapp.widget.CoinToast;
import com.bratalin.sauceapp.widget.MyDialog;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionMathActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private ActivityQuestionMathBinding mActivityQuestionMathBinding;
    /**
     * Left operand of the current question, drawn in 10..98 by showCaculator.
     */
    private int addNum = 0;
    /**
     * Right operand, drawn in the same 10..98 range.
     */
    private int addNumNext = 0;
    private int countResult = 0;
    /**
     * Loader used only for the rewarded video in showCSJAd; the banner uses the separate adNative
     * instance below.
     */
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd bannerAd;
    private TTAdNative adNative;
    /**
     * Background track started in initData; it is paused while a rewarded video shows and resumed
     * when the video closes.
     */
    private MediaPlayer back;
    private String question = "";
    private String calculate = "";
    /**
     * Counts down 12 seconds per question with one tick per second. showCaculator restarts it and
     * each answer path cancels it, so it only reaches onFinish when the player gives no answer in
     * time.
     */
    private CountDownTimer timer = new CountDownTimer(12000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // In the last three seconds a warning sound plays, but only while music is null.
            // showCaculator clears music for each new question and PlayMusic sets it, so later
            // ticks skip the ding; any other sound already played for this question also
            // suppresses it. For example, 3400 ms left gives "3", which is below 4.
            if (Integer.parseInt(formatTime(millisUntilFinished)) < 4) {
                if (music == null) {
                    PlayMusic(R.raw.ding);
                }

            }
            // The label shows only whole seconds as formatted by formatTime, counting down toward
            // 0.
            mActivityQuestionMathBinding.tvMenu.setText(String.format("%s", formatTime(millisUntilFinished)));
        }

        @Override
        public void onFinish() {
            // Time ran out: the label shows 0, music is cleared so the next question's ding can
            // play, and the rewarded video is requested; its error or close callback brings up the
            // next question.
            mActivityQuestionMathBinding.tvMenu.setText("0");
            showCSJAd();
            music = null;
            timerCancel();

        }
    };

    @Override
    public EmptyPresenter getPresenter() {
        // No presenter is used; this screen calls the server directly through RetrofitUtils.
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_question_math;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);

        // The binding is inflated and set as content before anything else because showCaculator
        // and the banner callbacks write into its views.
        mActivityQuestionMathBinding = ActivityQuestionMathBinding.inflate(LayoutInflater.from(this));
        setContentView(mActivityQuestionMathBinding.getRoot());
        // Starts the first question and its countdown right away, before the reward loader exists;
        // showCSJAd is only reached later, from the timer finishing or a wrong answer.
        showCaculator();
        initToolbar().setTitle(getIntent().getStringExtra("title"));
        adNative = TTAdManagerHolder.get().createAdNative(this);
        showBannerAd();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // The toolbar back icon and the hardware back key both ask for confirmation before
        // finish().
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMsgDialog("提示", "确定要退出考试吗？", new OnItemClickListener() {
                    @Override
                    public void onConfirm(MyDialog dialog) {
                        finish();
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Converts remaining milliseconds to whole seconds and returns only the seconds within the
     * minute, without zero padding. For 11400 ms: seconds 11, minutes 0, result "11". onTick
     * parses this string back into an int.
     */
    public String formatTime(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        int minutes = (int) (seconds / 60);
        int remainingSeconds = (int) (seconds % 60);
        if (minutes < 10) {
            if (remainingSeconds < 10) {
                return String.valueOf(remainingSeconds);
            } else {
                return String.valueOf(remainingSeconds);
            }
        } else {
            if (remainingSeconds < 10) {
                return String.valueOf(remainingSeconds);
            } else {
                return String.valueOf(remainingSeconds);
            }
        }

    }

    /**
     * Cancelling a timer that is idle or already cancelled changes nothing, so callers cancel on
     * every path without checking state.
     */
    public void timerCancel() {
        timer.cancel();
    }

    /**
     * start() restarts the countdown from the full 12 seconds.
     */
    public void timerStart() {
        timer.start();
    }

    /**
     * Loads one rewarded video and shows it as soon as it loads; the question flow resumes only
     * from these callbacks, through onError or onAdClose.
     */
    private void showCSJAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_CODE_ID") // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)

                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  // 奖励的数量
                .setUserID("user123")// 用户id
                .setOrientation(TTAdConstant.VERTICAL) // 竖屏
                .setMediaExtra("media_extra")
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // If no video can be loaded, the quiz continues with a fresh question instead of
                // stalling.
                showCaculator();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Set by onRewardVerify during playback and read in onAdClose; it starts
                    // false, so closing without verification grants nothing.
                    private boolean rewardVerify;

                    @Override
                    public void onAdShow() {
                        // Stops the background music and the countdown so neither runs under the
                        // video.
                        if (back != null) {
                            back.pause();
                        }
                        timerCancel();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // The next question is shown and music resumes whether or not the reward
                        // was verified.
                        showCaculator();
                        if (back != null) {
                            back.start();
                        }
                        if (!rewardVerify) {
                            return;
                        }
                        // Credits the stored user id on the server. The call runs on an io thread
                        // and its result is delivered on the main thread so the coin toast can
                        // touch the UI; errors produce no message.
                        RetrofitUtils.getInstance().create().updateUserMoney(String.valueOf(SPUtil.get("id", "")))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                    @Override
                                    public void onNext(BaseGson<EmptyGson> result) {
                                        // The server's message is shown only when it reports
                                        // success.
                                        if (result.isStatus()) {
                                            new CoinToast(QuestionMathActivity.this).show(result.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {

                                    }

                                    @Override
                                    public void onCompleted() {

                                    }
                                });

                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        this.rewardVerify = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                ttRewardVideoAd.showRewardVideoAd(QuestionMathActivity.this);
                ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Requests one 640x80 express banner; it appears only after rendering succeeds, inside
     * bindAdListener's callback.
     */
    private void showBannerAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID") // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)

                .setExpressViewAcceptedSize(640, 80)
                .setImageAcceptedSize(640, 80)
                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clears the banner area so a failed load leaves no stale ad behind.
                mActivityQuestionMathBinding.rlAdBanner.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used even if more arrive; an empty or null list leaves the
                // banner area as it was.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                bannerAd = ads.get(0);
                // The banner rotates every 30 seconds (30 * 1000 ms).
                bannerAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(bannerAd);
                // Rendering is asynchronous; the resulting view is added in onRenderSuccess.
                bannerAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Replaces any earlier banner view, so repeated render callbacks leave exactly one
                // ad in the container.
                mActivityQuestionMathBinding.rlAdBanner.removeAllViews();
                mActivityQuestionMathBinding.rlAdBanner.addView(view);
            }
        });
        // 仅下载类广告才设置视频和下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
            }

            @Override
            public void onVideoAdStartPlay() {

            }

            @Override
            public void onVideoAdPaused() {
            }

            @Override
            public void onVideoAdContinuePlay() {
            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdComplete() {

            }

            @Override
            public void onClickRetry() {

            }
        });
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Builds a new question and rebinds the confirm handler. result is captured by this lambda, so
     * each click is checked against the question shown when it was bound, and the next call
     * replaces the handler.
     */
    private void showCaculator() {

        mActivityQuestionMathBinding.etResult.setText("");
        // Math.random() is below 1, so this yields 0, 1 or 2, matching the cases of getOp and
        // calculate.
        int calculateType = (int) (Math.random() * (2 + 1));
        // 使用getOp()方法来获取数学符号
        String character = getOp(calculateType);
        // 生成两个随机数
        addNum = (int) (Math.random() * (98 - 10 + 1)) + 10;
        // Math.random() * 89 truncates to 0..88, and adding 10 gives 10..98. Results therefore
        // span 20..196 for addition, -88..88 for subtraction and 100..9604 for multiplication.
        addNumNext = (int) (Math.random() * (98 - 10 + 1)) + 10;

        // 使用calculate()方法来计算两个数字的结果
        int result = calculate(addNum, addNumNext, calculateType);

        this.question = String.format("%s %s %s = ?", addNum, character, addNumNext);

        mActivityQuestionMathBinding.tvQuestion.setText(question);
        // Clearing music re-arms the countdown's single warning ding for this question.
        music = null;
        timerStart();

        mActivityQuestionMathBinding.tvConfirm.setOnClickListener(view -> {
            // Rapid repeat taps are dropped by Check.isClickAllowed before any sound plays or the
            // answer is checked.
            if (!Check.isClickAllowed()) {
                return;
            }
            music = null;
            PlayMusic(R.raw.click);


            String inputResult = mActivityQuestionMathBinding.etResult.getText().toString();
            // An empty field only shows a hint; the countdown keeps running.
            if (inputResult.isEmpty()) {
                ToastUtil.showToast("你还没有输入答案哦！");
                return;
            }
            // 无法解析的输入按答错处理
            boolean correct;
            try {
                // Negative input such as "-12" parses, which subtraction questions need.
                correct = Integer.parseInt(inputResult) == result;
            } catch (NumberFormatException e) {
                correct = false;
            }
            if (correct) {
                PlayMusic(R.raw.answer);
                UpdateUserGradeUtil.updateUserGrade();
                // The next question follows after one second; the check avoids touching views if
                // the activity closed in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            showCaculator();
                        }
                    }
                }, 1000);
                // The countdown stops now so it cannot finish and trigger an ad during the
                // one-second delay.
                timerCancel();

                new CoinToast(QuestionMathActivity.this).show();
            } else {
                PlayMusic(R.raw.fail);
                timerCancel();

                ToastUtil.showToast("回答失败");
                // About one wrong answer in three, decided by the clock's millisecond value modulo
                // 3, shows the rewarded video, whose callbacks continue the quiz; otherwise the
                // next question appears after two seconds.
                if (System.currentTimeMillis() % 3 == 0) {
                    showCSJAd();
                } else {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isDestroyed()) {
                                showCaculator();
                            }
                        }
                    }, 2000);
                }

            }
        });
    }

    /**
     * Holds the latest sound-effect player; the countdown also treats null here as meaning the
     * warning has not played yet for this question.
     */
    private MediaPlayer music = null;

    /**
     * Each call creates a new player that releases itself on completion; the field then points at
     * the newest one, so earlier players are released only by their own listener.
     */
    private void PlayMusic(int resource) {
        music = MediaPlayer.create(this, resource);
        music.setOnCompletionListener(MediaPlayer::release);
        music.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only opens the exit dialog: super is not called and false is returned, so the key
        // itself does not close the screen, and finish() runs on confirm.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMsgDialog("提示", "确定要退出考试吗？", new OnItemClickListener() {
                @Override
                public void onConfirm(MyDialog dialog) {
                    finish();
                    dialog.dismiss();
                }
            });
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void PlayBackMusic() {
        // Called once from initData; MediaPlayer does not loop by default, so the track plays
        // through once.
        back = MediaPlayer.create(this, R.raw.back);
        back.start();
    }

    @Override
    public void initData() {
        PlayBackMusic();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner, releases both players and cancels the countdown so it stops ticking
        // into this screen's views after it is gone.
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (music != null) {
            music.release();
        }
        if (back != null) {
            back.release();
            back = null;
        }
        timerCancel();

    }

    // 定义一个方法，用来计算两个数字的结果，参数分别是两个数字和数学符号
    private static int calculate(int num1, int num2, int calculateType) {
        // 定义一个变量，用来存储结果
        int result = 0;
        // 使用switch语句来判断数学符号，并进行相应的计算
        switch (calculateType) {
            case 0: // 加法
                result = num1 + num2;
                break;
            case 1: // 减法
                result = num1 - num2;
                break;
            // Operands of at most 98 keep the product at or below 9604, far from int overflow.
            case 2: // 乘法
                result = num1 * num2;
                break;
            // Only showCaculator calls this, passing 0..2, so this branch is not reached from
            // there.
            default: // 其他情况
                result = 0;
                break;
        }
        // 返回结果
        return result;
    }

    // 定义一个方法，用来根据数学符号的数字，返回相应的符号字符串
    private String getOp(int calculateType) {
        // 定义一个变量，用来存储符号字符串
        String op = "";
        // 使用switch语句来判断数字，并返回相应的符号字符串
        switch (calculateType) {
            case 0: // 加法
                op = "+";
                break;
            case 1: // 减法
                op = "-";
                break;
            case 2: // 乘法
                // The letter x is shown as the multiplication sign; the answer check uses
                // calculate's result, not this string.
                op = "x";
                break;
            default: // 其他情况
                op = "";
                break;
        }
        // 返回符号字符串
        return op;
    }

}
