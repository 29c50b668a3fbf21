/*
 * Runs a timed driving-licence quiz: each question is fetched from the server, and its options are
 * shown in a list whose rows reveal right and wrong once one is tapped. A 12-second countdown
 * plays a warning sound near its end. showQuestion is the hub: it rebuilds the adapter, resets the
 * per-question state and restarts the timer. It runs again after an answer, or after a reward
 * video closes or fails to load. A timeout, or a wrong answer on a question whose id is a multiple
 * of 3, goes through showCSJAd, which pauses the background music while the video plays. A banner
 * ad is loaded once, at start.
 */
package com.bratalin.sauceapp.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityQuestionCarLiecenseBinding;
import com.bratalin.sauceapp.gson.CarLicenseGson;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.Check;
import com.bratalin.sauceapp.util.GlideLoader;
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

/**
 * 驾照题库
 */
public class QuestionCarLicenseActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    /**
     * View binding inflated in initView; every other method reaches the views through it, so
     * nothing may touch it before initView has run.
     */
    private ActivityQuestionCarLiecenseBinding mActivityQuestionBinding;
    /**
     * Ad loader used only for the banner; it must be created before showBannerAd runs.
     */
    private TTAdNative adNative;
    /**
     * Separate ad loader for the reward video. It is assigned last in initView, which is early
     * enough because showCSJAd only runs after a timeout or a tap.
     */
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd bannerAd;
    /**
     * Replaced with a fresh instance for every question, so the adapter's tapped position starts
     * at -1 again each time.
     */
    private AnswerAdapter mAnswerAdapter;
    /**
     * Correct answer text of the current question; convert matches option titles against it with
     * contains.
     */
    private String answer = "";
    /**
     * Twelve-second countdown with one-second ticks, shown in tvMenu. Reaching zero counts as a
     * timeout and leads to the reward video.
     */
    private CountDownTimer timer = new CountDownTimer(12000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // music doubles as a flag: null means the warning sound has not played for this
            // question yet. For example, 3500 ms left gives "3", which is under 4, so the sound
            // plays once and music is no longer null.
            if (Integer.parseInt(formatTime(millisUntilFinished)) < 4 && music == null) {
                PlayMusic(R.raw.ding);
            }

            mActivityQuestionBinding.tvMenu.setText(String.format("%s", formatTime(millisUntilFinished)));
        }

        @Override
        public void onFinish() {
            // onTick may last fire with about one second left, so the zero is written here
            // explicitly.
            mActivityQuestionBinding.tvMenu.setText("0");
            // A timeout goes through the reward video, whose close or error callback loads the
            // next question.
            showCSJAd();
            timerCancel();
            mAnswerAdapter = null;
            music = null;
        }
    };
    /**
     * Background music started in initData; it is paused while a reward video shows and resumed
     * when the video closes.
     */
    private MediaPlayer back;

    /**
     * Short sound effect, either the countdown warning or the tap sound. PlayMusic replaces it,
     * and its completion listener releases the player.
     */
    private MediaPlayer music = null;
    /**
     * List position of the option that matches answer, set while rows are bound.
     */
    private int answerIndex = 0;
    /**
     * List position of the option the user tapped.
     */
    private int youAnswerIndex = 0;
    /**
     * Server id of the current question; a wrong answer checks whether it is a multiple of 3 to
     * decide between the reward video and a plain delay.
     */
    private int id = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ads, sound players and the timer are released here so that no callback keeps running
        // after the screen is gone.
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

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);

        mActivityQuestionBinding = ActivityQuestionCarLiecenseBinding.inflate(LayoutInflater.from(this));
        setContentView(mActivityQuestionBinding.getRoot());
        // The toolbar title comes from the "title" intent extra supplied by the caller.
        initToolbar().setTitle(getIntent().getStringExtra("title"));

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving needs confirmation; the same dialog is shown from the hardware back key
                // in onKeyDown.
                showMsgDialog("提示", "确定要退出考试吗？", new OnItemClickListener() {
                    @Override
                    public void onConfirm(final MyDialog dialog) {
                        QuestionCarLicenseActivity.this.finish();
                        dialog.dismiss();
                    }
                });
            }
        });

        adNative = TTAdManagerHolder.get().createAdNative(this);
        mActivityQuestionBinding.ryAnswer.setLayoutManager(new LinearLayoutManager(this));

        showBannerAd();

        // Fetches the first question; the countdown only starts once that response arrives.
        showQuestion();

        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }


    /**
     * Returns only the seconds within the current minute. Because the timer never exceeds 12000
     * ms, that equals the whole seconds remaining: 11999 ms gives 11 and then "11". All four
     * branches return the same value.
     */
    public String formatTime(long value) {
        // Integer division drops the milliseconds, so 2999 ms reads as 2.
        long time = value / 1000;
        int minute = (int) (time / 60);
        int second = (int) (time % 60);
        if (minute < 10) {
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

    public void timerCancel() {
        timer.cancel();
    }


    public void timerStart() {
        timer.start();
    }


    /**
     * Loads a single vertical reward video and shows it as soon as it loads. Both the error
     * callback and the close callback call showQuestion, so the quiz continues whether or not the
     * video appears.
     */
    private void showCSJAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(TTAdConstant.VERTICAL)//设置期望视频播放的方向：为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                .setMediaExtra("media_extra") //用户透传的信息
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // With no video to show, the next question loads at once.
                showQuestion();
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //设置广告互动监听回调
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Holds the last value passed to onRewardVerify, which onAdClose reads to
                    // decide whether to call updateUserMoney.
                    private boolean rewardVerify;

                    @Override
                    public void onAdShow() {
                        // Stops the countdown so it cannot expire and call showCSJAd again while
                        // the video is on screen.
                        timerCancel();
                        if (back != null) {
                            back.pause();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // The adapter is dropped here; showQuestion below installs a new one.
                        mAnswerAdapter = null;

                        if (back != null) {
                            back.start();
                        }

                        //后台加金币
                        if (rewardVerify) {
                            // The user id stored in SPUtil under "id" is sent, with an
                            // empty-string default. Errors are ignored, and a coin toast shows the
                            // server message only when the result status is true.
                            RetrofitUtils.getInstance().create()
                                    .updateUserMoney(String.valueOf(SPUtil.get("id", "")))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(String message) {
                                        }

                                        @Override
                                        public void onNext(BaseGson<EmptyGson> result) {
                                            if (result.isStatus()) {
                                                new CoinToast(QuestionCarLicenseActivity.this).show(result.getMsg());
                                            }
                                        }
                                    });
                        }


                        // Called whether or not the reward was verified, so the quiz always moves
                        // on after the video.
                        showQuestion();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                    }

                    /**
                     * 视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Stored instead of acted on at once; the coin request is sent only when
                        // the video closes.
                        this.rewardVerify = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The video is shown right after loading, with the listener already attached so
                // that onAdShow fires for this showing.
                ad.showRewardVideoAd(QuestionCarLicenseActivity.this);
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
        });
    }


    /**
     * Replaces the current sound player with a new one for the given raw resource and starts it;
     * the completion listener releases it when playback ends.
     */
    private void PlayMusic(int id) {
        music = MediaPlayer.create(this, id);
        music.setOnCompletionListener(MediaPlayer::release);
        music.start();
    }


    /**
     * Requests the next question for the stored user id. Nothing happens on error or when the
     * status is false, so the old question stays on screen without a running timer.
     */
    private void showQuestion() {
        RetrofitUtils.getInstance().create()
                .queryCarLicense(String.valueOf(SPUtil.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CarLicenseGson>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onNext(BaseGson<CarLicenseGson> gson) {
                        if (gson.isStatus()) {
                            // A new adapter with no data, so the tapped position and disabled rows
                            // from the last question are cleared.
                            mAnswerAdapter = new AnswerAdapter(null);
                            mActivityQuestionBinding.ryAnswer.setAdapter(mAnswerAdapter);
                            mAnswerAdapter.getData().clear();

                            // Indexes and answer are reset before any rows bind, so convert
                            // records answerIndex for the new question only.
                            answerIndex = 0;
                            youAnswerIndex = 0;
                            answer = "";

                            mAnswerAdapter.notifyDataSetChanged();

                            // Clearing music lets the warning sound play again near the end of
                            // this question's countdown.
                            music = null;
                            // The timer starts before the options are added, so the full 12
                            // seconds cover the time it takes to draw them.
                            timerStart();
                            CarLicenseGson carLicenseGson = gson.getSingleData();
                            //图片
                            if (carLicenseGson.getPic() != null) {
                                // A non-empty picture URL is loaded with 9 as the corner-radius
                                // argument, and the view is set to 540 pixels high and shown. An
                                // empty URL hides the view. A null URL leaves the previous
                                // visibility unchanged.
                                if (!carLicenseGson.getPic().isEmpty()) {
                                    GlideLoader.loadRoundImage(carLicenseGson.getPic(), mActivityQuestionBinding.ivPicture, 9);
                                    ViewGroup.LayoutParams params = mActivityQuestionBinding.ivPicture.getLayoutParams();
                                    params.height = 540;
                                    mActivityQuestionBinding.ivPicture.setLayoutParams(params);
                                    mActivityQuestionBinding.ivPicture.setVisibility(View.VISIBLE);
                                } else {
                                    mActivityQuestionBinding.ivPicture.setVisibility(View.GONE);
                                }
                            }
                            // id drives the wrong-answer path (id % 3), and answer drives the
                            // answerIndex match in convert.
                            id = carLicenseGson.getId();
                            answer = carLicenseGson.getAnswer();
                            // Type 1 gets a two-row list, "错" at position 0 and "对" at position 1.
                            // Every other type gets four option rows, in option order.
                            if (carLicenseGson.getType() == 1) {
                                mAnswerAdapter.addData("错");
                                mAnswerAdapter.addData("对");
                            } else {
                                mAnswerAdapter.addData(carLicenseGson.getOption1());
                                mAnswerAdapter.addData(carLicenseGson.getOption2());
                                mAnswerAdapter.addData(carLicenseGson.getOption3());
                                mAnswerAdapter.addData(carLicenseGson.getOption4());
                            }
                            mActivityQuestionBinding.tvQuestion.setText(carLicenseGson.getQuestion());
                        }
                    }
                });
    }


    /**
     * Requests one 640x80 express banner. A load error empties the banner container, and a
     * successful load renders the first ad, which rotates every 30 seconds.
     */
    private void showBannerAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(640, 80) //期望个性化模板广告view的size,单位dp
                .setImageAcceptedSize(640, 80)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                mActivityQuestionBinding.rlAdBanner.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list is ignored, which leaves the container as it was.
                if (ads != null && ads.size() != 0) {
                    bannerAd = ads.get(0);
                    bannerAd.setSlideIntervalTime(30 * 1000);
                    // Listeners must be bound before render() so that onRenderSuccess can put the
                    // rendered view into the container.
                    bindAdListener(bannerAd);
                    bannerAd.render();
                }
            }
        });

    }

    /**
     * The back key opens the exit confirmation instead of reaching super, so the activity only
     * finishes through the dialog's confirm button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMsgDialog("提示", "确定要退出考试吗？", new OnItemClickListener() {
                @Override
                public void onConfirm(final MyDialog dialog) {
                    QuestionCarLicenseActivity.this.finish();
                    dialog.dismiss();
                }
            });
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always sets the express interaction listener. The video and download listeners are added
     * only when the ad's interaction type is download, because of the early return below.
     */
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
                // A render failure only shows the SDK's message; the banner container keeps
                // whatever it already holds.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The container is emptied first so a newly rendered ad replaces the old one
                // instead of stacking on top of it.
                mActivityQuestionBinding.rlAdBanner.removeAllViews();
                mActivityQuestionBinding.rlAdBanner.addView(view);

            }

        });

        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
                //视频加载完成
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                //视频播放出错
            }

            @Override
            public void onVideoAdStartPlay() {
                //视频开始播放
            }

            @Override
            public void onVideoAdPaused() {
                //视频暂停
            }

            @Override
            public void onVideoAdContinuePlay() {
                //视频恢复播放
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                //播放进度回调
            }

            @Override
            public void onVideoAdComplete() {
                //视频播放完成
            }

            @Override
            public void onClickRetry() {
                //视频播放页点击重试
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
     * List of option rows. After a tap, every row is disabled and recoloured: the row at
     * answerIndex turns green-true and every other row turns false.
     */
    private class AnswerAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        /**
         * Position of the tapped row, or -1 before any tap. Any value other than -1 locks all
         * rows.
         */
        private int index = -1;
        public AnswerAdapter(@Nullable List<String> data) {
            super(R.layout.ry_answer_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String title) {

            // The match uses contains rather than equality, so a title that includes the answer
            // text counts as correct; if several match, the last row bound wins. For example, with
            // answer "对" in a type 1 question, row 1 matches and answerIndex becomes 1.
            if (title.contains(answer)){
                answerIndex = holder.getPosition();
            }
            holder.setText(R.id.tv_title, title);

            TextView tvTitle = holder.getView(R.id.tv_title);

            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check.isClickAllowed gates rapid repeat taps.
                    if (!Check.isClickAllowed()){
                        return;
                    }
                    // music is cleared before the tap sound, and PlayMusic sets it again, which
                    // also keeps the countdown's warning sound from playing afterwards.
                    music = null;

                    PlayMusic(R.raw.click);
                    youAnswerIndex = holder.getPosition();
                    // Setting index triggers a rebind, which disables every row and marks right
                    // and wrong before the result is handled.
                    updatePosition(holder.getPosition());

                    // Correct answers show a coin toast, call updateUserGrade and load the next
                    // question after 2000 ms. The delayed run checks isFinishing and isDestroyed
                    // so it does nothing after the screen has closed.
                    if (answerIndex == youAnswerIndex){
                        new CoinToast(QuestionCarLicenseActivity.this).show();
                        tvTitle.setBackgroundResource(R.drawable.ry_answer_true);
                        tvTitle.setTextColor(Color.WHITE);
                        UpdateUserGradeUtil.updateUserGrade();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && !isDestroyed()) {
                                    showQuestion();
                                }
                            }
                        }, 2000);
                    }else{

                        // For wrong answers, question ids divisible by 3 lead to the reward video
                        // (for example id 9), and others wait 2000 ms before the next question
                        // (for example id 10).
                        if (id % 3 == 0){
                            showCSJAd();
                        }else{
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing() && !isDestroyed()) {
                                        showQuestion();
                                    }
                                }
                            }, 2000);
                        }
                        ToastUtil.showToast("回答失败");
                        tvTitle.setBackgroundResource(R.drawable.ry_answer_false);
                        tvTitle.setTextColor(Color.WHITE);
                    }
                    // The countdown stops on any answer so that onFinish cannot also call
                    // showCSJAd for the same question.
                    timerCancel();
                    notifyDataSetChanged();
                }
            });

            // Both branches do the same thing: once any row is tapped, every row stops taking
            // clicks, which blocks a second answer.
            if (index != -1){
                if (index == holder.getPosition()){
                    tvTitle.setEnabled(false);
                    tvTitle.setClickable(false);
                }else{
                    tvTitle.setEnabled(false);
                    tvTitle.setClickable(false);
                }
            }

            // This colouring pass runs only after a tap. Rows are drawn from answerIndex, so the
            // correct row shows as true even when the user picked another one.
            if (index != -1){
                if (answerIndex == holder.getPosition()){
                    tvTitle.setBackgroundResource(R.drawable.ry_answer_true);
                    tvTitle.setTextColor(Color.WHITE);
                }else{
                    tvTitle.setTextColor(Color.WHITE);
                    tvTitle.setBackgroundResource(R.drawable.ry_answer_false);
                }
            }
        }

        private void updatePosition(int index) {
            this.index = index;
            notifyDataSetChanged();
        }
    }

    /**
     * Creates and starts the background track. It is not released on completion, because the
     * reward ad flow pauses and restarts it.
     */
    private void PlayBackMusic() {
        back = MediaPlayer.create(this, R.raw.back);
        back.start();
    }

    @Override
    public void initData() {
        PlayBackMusic();

    }

    @Override
    public EmptyPresenter getPresenter() {
        // No presenter is used; everything goes through RetrofitUtils directly.
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_question_car_liecense;
    }
}
