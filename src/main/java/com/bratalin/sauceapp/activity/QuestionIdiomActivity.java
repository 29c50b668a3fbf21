/*
 * Runs a timed idiom quiz screen: showQuestion fetches a question for the stored user id, fills
 * the views, starts a 12-second countdown and installs a confirm handler that checks the typed
 * answer. A correct answer loads the next question straight away. A wrong answer, or the countdown
 * running out, leads to the next question either after a short delay or through a reward video,
 * whose close (or load error) calls showQuestion again and may credit coins. A banner ad and
 * looping-free background music run alongside, and onDestroy tears down the ad, both players and
 * the timer.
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
import com.bratalin.sauceapp.databinding.ActivityQuestionIdiomBinding;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.gson.IdionGson;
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

public class QuestionIdiomActivity extends BaseActivity<EmptyContract.View,EmptyPresenter> {
    /**
     * Background music player, created in initData, paused while a reward video shows and resumed
     * when it closes.
     */
    private MediaPlayer back;
    private TTAdNative adNative;
    private TTNativeExpressAd bannerAd;
    private ActivityQuestionIdiomBinding mActivityQuestionBinding;
    /**
     * Separate ad loader used only for reward videos; adNative serves the banner.
     */
    private TTAdNative mTTAdNative;
    /**
     * Expected answer for the current question, replaced on every successful fetch and read by the
     * confirm handler.
     */
    private String answer="";
    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops onTick and onFinish from touching the binding or opening
        // a reward ad after the screen is gone.
        super.onDestroy();
        if(bannerAd!=null){
            bannerAd.destroy();
        }
        if(music!=null){
            music.release();
        }
        if(back!=null){
            back.release();
            back = null;
        }
        timerCancel();
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);
        mActivityQuestionBinding = ActivityQuestionIdiomBinding.inflate(LayoutInflater.from(this));
        setContentView(mActivityQuestionBinding.getRoot());
        initToolbar()
                .setTitle(getIntent().getStringExtra("title"));
        // Must exist before showBannerAd runs, since that method loads through it.
        adNative = TTAdManagerHolder.get().createAdNative(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving mid-quiz requires confirming the dialog; only onConfirm finishes the
                // activity.
                showMsgDialog("提示", "确定要退出考试吗？", new OnItemClickListener() {
                    @Override
                    public void onConfirm(MyDialog dialog) {
                        finish();
                        dialog.dismiss();
                    }
                });
            }
        });
        showBannerAd();
        // Starts the first question; later questions are chained from answer handling, the
        // countdown and reward-ad callbacks.
        showQuestion();

        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    private void showBannerAd() {
        AdSlot adSlot =  new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(640, 80)
                .setImageAcceptedSize(640,80)
                .build();
        // On failure the banner container is emptied; on success the first ad is rendered and
        // onRenderSuccess places its view.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mActivityQuestionBinding.rlAdBanner.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                bannerAd = ads.get(0);
                // Rotates banner creatives every 30 seconds (30 * 1000 ms).
                bannerAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(bannerAd);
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
                //返回view的宽高 单位 dp
                mActivityQuestionBinding.rlAdBanner.removeAllViews();
                // Old views are removed first so a re-render replaces the banner instead of
                // stacking a second one.
                mActivityQuestionBinding.rlAdBanner.addView(view);
            }
        });
        // Non-download ads only need the interaction listener; download-type ads also get video
        // and download listeners below.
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
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }
    /**
     * Returns only the seconds part of the remaining time as a plain number string, with no
     * padding and no minutes; for example 11400 ms gives 11 seconds, 0 minutes, and the result
     * "11". onTick parses this back to an int, so the result must stay purely numeric.
     */
    public String formatTime(long millis) {
        long seconds = millis / 1000;
        int minutes = (int) (seconds / 60L);
        int second = (int) (seconds % 60L);
        if (minutes < 10) {
            if (second < 10) {
            return String.valueOf(second);
        } else {
            return String.valueOf(second);
        }
     } else {
         if (second < 10) {
             return String.valueOf(second);
         } else {
             return String.valueOf(second);
         }
     }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same exit dialog as the toolbar arrow; super is not called for
        // it, so the key itself does not close the screen.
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
    /**
     * Counts down 12 seconds in 1-second ticks; the first tick shows about "11" and onFinish sets
     * "0".
     */
    private CountDownTimer timer = new CountDownTimer(12000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Once fewer than 4 seconds remain (display 3, 2 or 1) a warning sound plays; the
            // music null check makes it play once per question, because PlayMusic leaves music
            // non-null until showQuestion or a confirm click resets it.
            if(Integer.parseInt(formatTime(millisUntilFinished))<4){
                if(music==null){
                    PlayMusic(R.raw.ding);
                }
            }
            mActivityQuestionBinding.tvMenu.setText(String.format("%s",formatTime(millisUntilFinished)));
        }

        @Override
        public void onFinish() {
            //倒计时完成
            mActivityQuestionBinding.tvMenu.setText("0");
            // Running out of time is handled like a wrong answer: a reward video plays and its
            // close or load error fetches the next question.
            showCSJAd();
            timerCancel();
            // Clears the sound handle so the next question's countdown can play its warning again.
            music = null;

        }
    };

    public void timerCancel(){
        timer.cancel();
    }
    public void timerStart(){
        timer.start();
    }

    /**
     * Loads a vertical reward video and shows it as soon as it loads. Every path through it leads
     * back to showQuestion: onError directly, otherwise onAdClose after the user dismisses the ad.
     */
    private void showCSJAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)//单位px
                /*必须参数*/
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                /*optional*/
                .setMediaExtra("media_extra") //用户透传的信息，可不传
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                //加载失败，没有视频也继续下一题
                showQuestion();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Set by onRewardVerify and read in onAdClose; it lives in this listener
                    // instance, so each ad starts as unverified.
                    private boolean rewardVerify;
                    @Override
                    public void onAdShow() {
                        if(back!=null){
                            back.pause();
                        }
                        // Stops the countdown so it cannot expire, and open another ad, while the
                        // video is on screen.
                        timerCancel();

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //广告点击

                    }

                    @Override
                    public void onAdClose() {
                        //广告关闭，可以继续下一题啦哟
                        showQuestion();
                        if(back!=null){
                            back.start();
                        }
                        // The next question and music resume on every close, but coins are
                        // requested only when the SDK reported a verified reward.
                        if(!rewardVerify){
                            return;
                        }
                        // Asks the server to credit the user stored under "id"; a coin toast with
                        // the server message appears only when the response status is true, and
                        // errors are ignored.
                        RetrofitUtils.getInstance()
                                .create()
                                .updateUserMoney(String.valueOf(SPUtil.get("id","")))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }

                                    @Override
                                    public void onNext(BaseGson<EmptyGson> result) {
                                        if(result.isStatus()){
                                            new CoinToast(QuestionIdiomActivity.this)
                                                    .show(result.getMsg());
                                        }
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
                        //跳过视频
                    }
                });
                //展示广告
                ad.showRewardVideoAd(QuestionIdiomActivity.this);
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

            @Override
            public void onRewardVideoCached() {

            }
        });

    }



    private MediaPlayer music = null;
    /**
     * Plays a one-shot sound and keeps its player in music, which onTick and the answer handler
     * use as a "sound already played" flag.
     */
    private void PlayMusic(int music_id) {
        music = MediaPlayer.create(QuestionIdiomActivity.this, music_id);
        // Frees the player when playback ends; the field still points at it until it is reset to
        // null.
        music.setOnCompletionListener(MediaPlayer::release);
        music.start();
    }

    /**
     * Fetches the next question and, on a true status, resets the answer, the input and the sound
     * flag, then restarts the countdown. Responses with a false status and request errors change
     * nothing, so the quiz waits with the timer stopped.
     */
    private void showQuestion(){
        RetrofitUtils.getInstance()
                .create()
                .queryIdiom(String.valueOf(SPUtil.get("id","")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<IdionGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<IdionGson> response) {
                        if(response.isStatus()){
                            answer = "";
                            music = null;
                            timerStart();
                            mActivityQuestionBinding.etResult.setText("");
                            IdionGson questionGson = response.getSingleData();
                            mActivityQuestionBinding.tvNotice.setText(String.format("%s %s","提示：",questionGson.getAbbr()));
                            mActivityQuestionBinding.tvQuestion.setText(questionGson.getQuestion());
                            answer = questionGson.getAnswer();
                            // The listener is replaced for each question so its closure sees that
                            // question's response, including the id used to choose the
                            // wrong-answer path.
                            mActivityQuestionBinding.tvConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Check.isClickAllowed gates rapid repeat taps so one answer
                                    // is not judged several times.
                                    if(!Check.isClickAllowed()){
                                        return;
                                    }
                                    music=null;
                                    //判断答案是否正确
                                    if(mActivityQuestionBinding.etResult.getText().toString().equals(answer)||answer.equals(mActivityQuestionBinding.etResult.getText().toString())){
                                        PlayMusic(R.raw.answer);
                                        // A correct answer updates the user's grade, shows a coin
                                        // toast, stops the countdown and fetches the next question
                                        // right away.
                                        UpdateUserGradeUtil.updateUserGrade();
                                        new CoinToast(QuestionIdiomActivity.this)
                                                .show();
                                        timerCancel();
                                        showQuestion();
                                    }else{
                                        PlayMusic(R.raw.fail);
                                        timerCancel();
                                        //判断是否需要延迟，3的倍数触发广告
                                        if(response.getSingleData().getId()%3==0){
                                            showCSJAd();
                                        }else{
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The delayed fetch is skipped if the user left
                                                    // during the 2-second wait, so no request or view
                                                    // update runs on a finishing activity.
                                                    if(!isFinishing()&&!isDestroyed()){
                                                        showQuestion();
                                                    }
                                                }

                                            }, 2000);
                                        }

                                    }
                                }
                            });
                        }
                    }
                });


    }


    @Override
    public EmptyPresenter getPresenter() {
        // This screen uses no presenter; its requests go straight through RetrofitUtils.
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_question_idiom;
    }

    private void PlayBackMusic() {
        // Held in back so reward-ad callbacks can pause and resume it and onDestroy can release
        // it.
        back = MediaPlayer.create(QuestionIdiomActivity.this, R.raw.back);
        back.start();
    }

    @Override
    public void initData() {
        // Background music starts here rather than in initView.
        PlayBackMusic();
    }


}
