/*
 * Shows a video ad in an Android view with a bottom info bar, countdown, progress bar, close
 * button and an end card in the centre. Ad data in msgObj fills the texts and icons, then playback
 * starts through the SDK's caching proxy, which picks a cached local file, a local proxy address
 * or the original URL. While playing, a Handler ticks once a second to read position and duration,
 * update progress and countdown, and set isCanFinish. Completion, error and click-through stop the
 * ticks and show the close view; completion also shows the end card. initView must run before
 * initParams and addViewListener, which use the views it finds; onDetachedFromWindow releases the
 * download observer, player listeners and proxy listener.
 */
package com.seltenor.ads.network;

import app.cache.proxy.AndroidUtils;
import app.cache.proxy.CacheConfig;
import app.cache.proxy.CacheListener;
import app.cache.proxy.ProxyServer;
import app.ads.sdk.cache.executor.CacheExecutor;
import addata.ExtendedAdData;
import ad.download.DownloadProgressObserver;
import ad.log.AdLog;
import ad.request.ReportSender;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.seltenor.ads.Ad;
import com.seltenor.ads.R;
import com.seltenor.ads.annotation.AdRequestType;
import com.seltenor.ads.listener.out.VideoCallback;
import com.seltenor.ads.ui.LoadingView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 视频广告
 */

public class AdVideoView extends AbstractAdView implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, CacheListener, DownloadProgressObserver.ProgressListener {

    public VideoView videoView;
    public ImageView ivCenter, ivCenterDownLoad, ivVideoFrame;
    public ImageView ivLeftIcon, ivLeftTopIcon;
    public TextView tvTitle, tvSubTitle, tvDownload, tvCenterTitle, tvCenterSubTitle, tvCountdownTime, tvDownPercent, tvCenterDownPercent;
    public LoadingView loadingView;
    /**
     * Both are in milliseconds as read from videoView by updateVideoProgress; totalTime stays 0 or
     * negative until the player reports a duration, and the countdown then shows "--" instead of a
     * number.
     */
    public int totalTime;
    public int currentPosition;

    /**
     * 视频是否被暂停
     */
    public boolean isStopVideoPlay = false;
    /**
     * 播放完成
     */
    public boolean isPlayVideoOver = false;

    /**
     * 是否可以重新播放
     */
    public boolean canRePlayVideo = false;

    /**
     * 当前是否可以关闭广告
     */
    public boolean isCanFinish = false;

    public ProgressBar bottomProgress;
    public View floatRootView, ctlVideoOverViewRoot;
    /**
     * Glide options built once in the constructor and shared by the top-left, bottom and centre
     * icon loads.
     */
    public RequestOptions roundOptions;
    /**
     * Drives the once-per-second countdown with message 1 and the position reset with message 2;
     * holds this view only through a SoftReference.
     */
    public AdVideoViewHandler handler;
    public VideoCallback adListener;
    /**
     * Read from the XML attribute in the constructor; loadAd() with no arguments requests with
     * this type.
     */
    public int adType;
    public View defaultCloseView;

    public AdVideoView(Context context) {
        this(context, null);

    }

    public AdVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Uses the type from XML and lets defaultVideo pick the requested size from the screen
     * orientation.
     */
    public void loadAd() {
        defaultVideo(adType);
    }

    public void loadAd(int adType) {
        defaultVideo(adType);
    }

    public AdVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ad type falls back to VIDEO_AD_CPC when the layout does not set it; the TypedArray
        // is recycled right after the single read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdVideoView);
        adType = ta.getInt(R.styleable.AdVideoView_ad_video_type, AdRequestType.VIDEO_AD_CPC);
        ta.recycle();

        handler = new AdVideoViewHandler(this);
        // Icons are circle-cropped, given a 10sp corner radius and scaled to 53sp, all converted
        // to pixels for this device; 565 format and no hardware bitmaps are requested.
        int radius = AndroidUtils.spToPx(context, 10);
        RoundedCorners roundedCorners = new RoundedCorners(radius);

        //通过RequestOptions扩展功能
        roundOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565).circleCrop()
                .transform(roundedCorners)
                .override(AndroidUtils.spToPx(context, 53))
                .disallowHardwareConfig();

    }

    /**
     * Width and height are passed on unchanged with the type to requestNetwork.
     */
    public void loadAd(int width, int height, int adType) {
        requestNetwork(width, height, adType);
    }

    /**
     * Fills the secondary progress bar to 100 when the proxy already holds the whole video, so a
     * cached ad shows as fully buffered before any cache callback arrives.
     */
    private void checkCachedState() {
        String videoUrl = getVideoUrl();
        if (TextUtils.isEmpty(videoUrl))
            return;

        ProxyServer proxyServer = Ad.getInstance().getProxy();
        boolean fullyCached = proxyServer.isCached(videoUrl);
        if (fullyCached) {
            bottomProgress.setSecondaryProgress(100);
        }
    }

    /**
     * The video address is carried in the ad data's image field; null when no ad data is held.
     */
    private String getVideoUrl() {
        return msgObj != null ? msgObj.getImage() : null;
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {

        if (AdLog.logEnabled)
            AdLog.logDebug(String.format(Locale.CHINA, "onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, file, url));
        // The proxy reports how much of the file it has cached; this shows as the secondary
        // (buffer) progress, e.g. 40 fills 40% of the bar.
        bottomProgress.setSecondaryProgress(percentsAvailable);
    }

    @Override
    public void onAdShow() {
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    @Override
    public void onAdFailed(String reason) {

        // A failed load makes the ad closable at once and shows the close button, so the user is
        // not left without a way out.
        isCanFinish = true;
        cancelLoading();
        //自动停播关闭广告
        showCloseView(true);
        if (adListener != null) {
            adListener.onAdFailed(reason);
        }
    }

    @Override
    public void onAdLoadOver() {
        if (adListener != null)
            adListener.onAdLoadOver();
    }

    @Override
    public void initParams() {
        // The observer posts to the main looper so its progress callbacks can touch views; it is
        // created even when context is null, but registered only with a context.
        contentObserver = new DownloadProgressObserver(new Handler(Looper.getMainLooper()));

        //注册下载的进度监听。
        if (context != null) {
            contentObserver.listener = this;
            contentObserver.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Registered with descendants enabled so changes to any single download row under this
            // URI reach the observer, which filters by downloadId.
            Uri uri = Uri.parse("content://downloads/my_downloads");
            context.getContentResolver().registerContentObserver(uri, true, contentObserver);
        }

        ViewGroup.LayoutParams viewParams = ctlVideoOverViewRoot.getLayoutParams();
        int final_height;

        // The end card is made square: in portrait its side is the screen width, e.g. 1080 on a
        // 1080x1920 screen; in landscape 80% of the height, e.g. 1080 * 0.8 = 864.
        if (isPortrait()) {
            final_height = getResources().getDisplayMetrics().widthPixels;
        } else {
            final_height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
        }

        viewParams.height = final_height;
        viewParams.width = final_height;

        ctlVideoOverViewRoot.setLayoutParams(viewParams);

    }


    private boolean isPortrait() {
        Configuration mConfiguration = this.getResources().getConfiguration();
        return mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT;//获取当前的屏幕方向
    }


    /**
     * 每秒刷新播放进度与倒计时
     */
    public static class AdVideoViewHandler extends Handler {
        /**
         * A soft reference lets the view be reclaimed while messages are still queued;
         * handleMessage then drops every pending message and stops.
         */
        public SoftReference<AdVideoView> viewRef;
        /**
         * Reused for each tick's countdown text; cleared before each append.
         */
        public StringBuilder stringBuilder = new StringBuilder();

        public AdVideoViewHandler(AdVideoView ad) {
            viewRef = new SoftReference<>(ad);
        }

        @Override
        public void handleMessage(Message msg) {
            AdVideoView adVideoView = viewRef.get();
            if (adVideoView == null) {
                this.removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                case 1:
                    // Each tick forces the playing layout: no close button, bottom bar and
                    // progress shown, end card hidden.
                    adVideoView.showCloseView(false);
                    adVideoView.showBottomHintView(true);
                    adVideoView.showCenterHintView(false);
                    adVideoView.updateVideoProgress();
                    int totalTime = adVideoView.totalTime;
                    this.stringBuilder.delete(0, this.stringBuilder.length());
                    // Before the player knows the duration, the tick shows "--", keeps polling
                    // every second and leaves the ad closable.
                    if (totalTime <= 0) {
                        sendEmptyMessageDelayed(1, 1000);
                        this.stringBuilder.append("--");
                        adVideoView.refreshTime(this.stringBuilder.toString());
                        adVideoView.isCanFinish = true;
                        return;
                    }
                    // Seconds left are rounded down: total 15000 and position 4200 give 10800 /
                    // 1000 = 10, shown as "10"; a position of 14500 gives 0, which ends the
                    // countdown.
                    int currentTime = (totalTime - adVideoView.currentPosition) / 1000;
                    if (AdLog.logEnabled)
                        AdLog.logDebug("当前倒计时：" + currentTime);
                    if (currentTime > 0) {

                        // While time remains the ad cannot be closed, and the next tick is
                        // scheduled one second later.
                        adVideoView.isCanFinish = false;
                        sendEmptyMessageDelayed(1, 1000);
                        this.stringBuilder.append(currentTime);
                        adVideoView.refreshTime(this.stringBuilder.toString());
                    } else {
                        // At zero the ad becomes closable, further ticks are cancelled and message
                        // 2 resets the saved position, so a later resume starts from the
                        // beginning.
                        adVideoView.isCanFinish = true;
                        this.removeMessages(1);
                        sendEmptyMessage(2);

                        this.stringBuilder.append(currentTime);
                        adVideoView.refreshTime(this.stringBuilder.toString());
                    }
                    break;
                // Sent only when the countdown reaches zero.
                case 2:
                    //播放完成，需将当前播放进度置为0
                    adVideoView.currentPosition = 0;
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * 隐藏加载动画
     */
    private void cancelLoading() {
        AndroidUtils.setInvisible(loadingView);
    }

    /**
     * 显示加载动画
     */
    private void loading() {
        AndroidUtils.setVisible(loadingView);
    }

    /**
     * 底部是否显示提示view
     */
    private void showBottomHintView(boolean show) {
        if (show) {
            //具体展示数据刷新通过handler
            AndroidUtils.setVisible(floatRootView);
            AndroidUtils.setVisible(bottomProgress);
            AndroidUtils.setInvisible(loadingView);
        } else {
            AndroidUtils.setInvisible(floatRootView);
            AndroidUtils.setInvisible(bottomProgress);
            AndroidUtils.setInvisible(loadingView);
        }
    }

    /**
     * 显示中心的带下载按钮的view
     */
    private void showCenterHintView(boolean show) {
        if (show) {
            AndroidUtils.setVisible(ctlVideoOverViewRoot);
            //其他的都隐藏
            AndroidUtils.setGone(floatRootView);
            AndroidUtils.setGone(tvCountdownTime);
            AndroidUtils.setGone(bottomProgress);
        } else {
            AndroidUtils.setGone(ctlVideoOverViewRoot);
            AndroidUtils.setVisible(floatRootView);
            AndroidUtils.setVisible(bottomProgress);
            AndroidUtils.setVisible(tvCountdownTime);
        }
    }

    /**
     * 控制显示关闭 view
     */
    private void showCloseView(boolean show) {
        if (show) {
            AndroidUtils.setVisible(defaultCloseView);
        } else {
            AndroidUtils.setGone(defaultCloseView);
        }
    }

    private void refreshTime(String timeStr) {

        tvCountdownTime.setText(timeStr);
    }

    /**
     * Registers for cache progress first, picks the playback URL, then starts the player and the
     * countdown ticks; returns without effect when the ad has no video URL.
     */
    private void startVideo() {

        String videoUrl = getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        ProxyServer proxyServer = Ad.getInstance().getProxy();
        proxyServer.registerListener(this, videoUrl);
        // 获取 url：已缓存用本地文件，代理可用用本地代理地址，否则用原始地址
        String url;
        // Fully cached: plays the local file directly and submits a TouchTask for it on the
        // proxy's disk-usage executor.
        if (proxyServer.isCached(videoUrl)) {
            CacheConfig config = proxyServer.config;
            File cacheFile = new File(config.cacheRoot, config.fileNameGenerator.generate(videoUrl));
            CacheExecutor diskUsage = proxyServer.config.diskUsage;
            diskUsage.executorService.submit(diskUsage.new TouchTask(cacheFile));
            url = Uri.fromFile(cacheFile).toString();
        } else if (proxyServer.isAlive()) {
            String encodedUrl;
            try {
                // Proxy running: the whole original URL is percent-encoded into the path of a
                // loopback address on the proxy's port, so the proxy downloads and caches while
                // serving the player.
                encodedUrl = URLEncoder.encode(videoUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Error encoding url", e);
            }
            url = String.format(Locale.US, "http://%s:%d/%s", "127.0.0.1", proxyServer.port, encodedUrl);
        } else {
            // Neither cached nor proxy running: the player streams the original URL directly.
            url = videoUrl;
        }
        proxyUrl = url;

        if (AdLog.logEnabled)
            AdLog.logDebug("Use proxy url " + proxyUrl + " instead of original url " + videoUrl);
        checkCachedState();
        videoView.setVideoPath(proxyUrl);
        videoView.start();

        // Starts ticking only if no tick is queued, so calling this again does not double the
        // countdown rate.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * The address last given to the player; onCompletion loads it into ivVideoFrame as the end
     * frame.
     */
    public String proxyUrl;

    /**
     * Runs the base click-through, then, if playback has not finished and can pause, pauses and
     * treats the video as complete so the end card and close button appear.
     */
    @Override
    public void onClickGotoUrlPage() {
        super.onClickGotoUrlPage();
        //如果此时视频正在播放，则直接停止播放视频
        if (!isPlayVideoOver) {
            if (videoView != null && videoView.canPause()) {
                videoView.pause();
                //直接播放完成
                onCompletion(null);
            }
        }

    }


    private void test() {
        JSONObject o = null;
        try {
            o = new JSONObject("{\"creativeId\":\"2841\",\"adsId\":\"2644\",\"image\":\"http:\\/\\/img.media-cdn.example\\/fmsp-wz\\/1.mp4\",\"width\":\"720\",\"height\":\"1280\",\"gotourl\":\"https:\\/\\/dl.game-publisher.example\\/h5zy\\/90985-30188565\\/zqwz.apk\",\"indices\":101,\"words\":\"三国激战\",\"words2\":\"快来三国激战，小姐姐陪你一起玩\",\"icon\":\"http:\\/\\/img.media-cdn.example\\/fm-icon\\/1.png\",\"image2\":\"\",\"showReport\":[[\"http:\\/\\/stats.ad-network.example\\/openapi\\/analysis2.action?g=f78flYc3lgfmZWWsBRYun%2BW4UfeZAfjx38l8jDep8h2fxou%2BaCQRpiRR0FAE2mOhzdDY4Rqn1yiH9jG8h8qXI91M4ZsstjtLTKCnkfbYQ6SSCnbcY4fiscVRol9W0vUlRFQ5%2BMakqM%2BiArSxt5g4ESGWKYqTPOQNeR%2BLoYFwYr2Iszi48DkAy2BxvHi56v%2BwJEvyg8GWwIPsEXsMccBX%2F5KsZkPXny96vTwUuWbiQ3txF9Y\"]],\"clickReport\":[\"http:\\/\\/stats.ad-network.example\\/openapi\\/analysis2.action?g=3382Gc%2FkSl3zJZT4TtbO91RR3aGmeD3lqDUqgcYuDmnA3jGK7ACM%2B%2B%2BpXrT6voY5%2BgYgag51TZap5NNnwuB9RERUvA6j48xpjw49XTzrpP2vAcly4xDt971RywkSZ0HhI%2FWqFHtnkzAsc99idpVV2x9dwvGvUplj4L83%2Ft3qvtMXLcV8REBcdXvTeQnGRrbwPvC%2BX%2BHzjLX4PQrVlJHgscTwsdY4puLJVx9lOsmuMFMhm2vCMw\",\"http:\\/\\/stats.ad-network.example\\/openapi\\/stats2.action?g=111dJDK7922Y6vWiY3f0hfmg0UQVpy3kWI3vBxLLCQp%2Ftd%2FG9UUgyTNTBW5XBrtmpxWxrgcYudN0tpWtpYIQ9izpBNhku8kqBcmM5reLtyHgI%2BLw7h7gcJfUkEi%2FR%2FbTRWAxPEI6mwoyScHsqPgM42W3EBwb5bjVKePMZjHqT%2BXH619xjNuJxZ5RkMJSsYy6gyv3APJAbH1vP4FLNThg%2BMdvUidhcLZTXKw&vt=_TIMESTAMP_\"]}");
            onRefreshAd(new ExtendedAdData(o));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshAdMsg(ExtendedAdData msgResult) {
        onRefreshAd(msgResult);
    }

    /**
     * Returns at once when no ad data is held; every step below reads msgObj, and any exception
     * from them is only printed, which also skips starting the video.
     */
    private void onRefreshAd(ExtendedAdData msgResult) {
        if (msgObj == null) {
            return;
        }
        try {
            // Looks up a download already started for this ad's target URL, so the observer can
            // report its progress.
            Long downId = Ad.getInstance().getAdSave().getDownloadId(msgObj.getGotourl());
            onDownloadId(downId);

            initLeftTopIcon(msgObj);
            initBottomAdView(msgObj);
            initCenterAdView(msgObj);
            handlerVideoViewLayoutParams();

            // Playback starts only after all texts, icons and layout are set.
            startVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handlerVideoViewLayoutParams() {
        //修改视频规格
        ConstraintLayout.LayoutParams vlp = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        if (isPortrait()) {
            vlp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            vlp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        } else {
            vlp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            vlp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        }
        videoView.setLayoutParams(vlp);

    }

    /**
     * The top-left icon comes from image2 and is optional; an empty value leaves the view as it
     * is.
     */
    private void initLeftTopIcon(ExtendedAdData msgResult) {
        String icon = msgResult.getImage2();
        if (TextUtils.isEmpty(icon))
            return;
        Glide.with(context).load(icon).
                apply(roundOptions).
                into(ivLeftTopIcon);
    }

    /**
     * 初始化广告的基本数据
     */
    private void initBottomAdView(ExtendedAdData msgResults) {
        // A target URL ending in "#page" shows the click_money label; an empty or any other URL
        // shows click_down.
        String url = msgResults.getGotourl();

        if (TextUtils.isEmpty(url)) {
            tvDownload.setText(R.string.click_down);
        } else if (url.endsWith("#page")) {
            tvDownload.setText(R.string.click_money);
        } else {
            tvDownload.setText(R.string.click_down);
        }

        tvTitle.setText(msgResults.getWords());
        tvSubTitle.setText(msgResults.getWords2());
        String icon = msgResults.getIcon();
        if (TextUtils.isEmpty(icon))
            return;
        Glide.with(context).load(icon).
                apply(roundOptions).
                into(ivLeftIcon);

    }

    /**
     * 初始化广告的基本数据
     */
    private void initCenterAdView(ExtendedAdData messageResults) {
        tvCenterTitle.setText(messageResults.getWords());
        tvCenterSubTitle.setText(messageResults.getWords2());
        // The animated download hint is a bundled GIF decoded in full ARGB so it keeps
        // transparency.
        Glide.with(context)
                .asGif()
                .load(R.mipmap.down_gif)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .into(ivCenterDownLoad);

        String icon = messageResults.getIcon();
        if (TextUtils.isEmpty(icon))
            return;
        Glide.with(context).load(icon)
                .apply(roundOptions)
                .into(ivCenter);
    }

    /**
     * Reuses the sender passed in; a new one is built from width, height and type only when none
     * is given.
     */
    @Override
    public ReportSender createAdRequest(ReportSender sender, int width, int height, int adType) {
        if (sender == null) {
            sender = new ReportSender(width, height, adType);
        }
        return sender;
    }


    /**
     * Requests a 720x1280 ad in portrait and 1280x720 in landscape.
     */
    private void defaultVideo(int adType) {
        if (isPortrait()) {
            loadAd(720, 1280, adType);
        } else {
            loadAd(1280, 720, adType);
        }

    }

    @Override
    public void initView() {
        // Inflates the fixed layout into this view and caches every child the other methods use;
        // later methods dereference most of them without null checks.
        View.inflate(context, R.layout.ad_library_default_video_ad_view, this);
        defaultCloseView = findViewById(R.id.iv_ad_library_close);
        videoView = findViewById(R.id.videoView);
        ivLeftIcon = findViewById(R.id.iv_left_icon);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);

        tvDownload = findViewById(R.id.tv_download);
        tvCountdownTime = findViewById(R.id.tv_countdown_time);

        ivLeftTopIcon = findViewById(R.id.iv_left_top_icon);

        floatRootView = findViewById(R.id.ctl_video_float_root);
        ctlVideoOverViewRoot = findViewById(R.id.ctl_video_over_view_root);
        ivCenter = findViewById(R.id.iv_center_icon);
        tvCenterTitle = findViewById(R.id.tv_video_over_title);
        tvCenterSubTitle = findViewById(R.id.tv_video_over_sub_title);
        ivCenterDownLoad = findViewById(R.id.iv_center_download);
        bottomProgress = findViewById(R.id.bottom_progressbar);
        loadingView = findViewById(R.id.mLoadingView);
        ivVideoFrame = findViewById(R.id.iv_bg);
        tvDownPercent = findViewById(R.id.tv_down_percent);
        tvCenterDownPercent = findViewById(R.id.tv_center_down_percent);
    }

    @Override
    public void addViewListener() {
        // This view handles prepare, completion and error for the player itself.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        if (defaultCloseView != null)
            defaultCloseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing first runs the base click check, then tells the listener the ad was
                    // closed.
                    checkClickAd();
                    if (adListener != null)
                        adListener.onAdClosed();
                }
            });

        floatRootView.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        ivCenterDownLoad.setOnClickListener(this);

    }

    public void onAdClosed() {
        if (adListener != null)
            adListener.onAdClosed();
    }

    @Override
    public void onAdClicked() {
        if (adListener != null)
            adListener.onAdClicked();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The bottom bar, its download button and the centre download GIF all lead to the same ad
        // click.
        if (id == R.id.tv_download || id == R.id.ctl_video_float_root || id == R.id.iv_center_download) {
            clickAd(msgObj);
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {

        if (AdLog.logEnabled)
            AdLog.logError("视频播放完成");
        //广告是否可以关闭标志
        isPlayVideoOver = true;
        // After completion the ad is closable and the saved position is zero, so a replay starts
        // from the start.
        isCanFinish = true;
        //播放完成，需将当前播放进度置为0
        currentPosition = 0;

        showCloseView(true);
        //展示最终view
        showCenterHintView(true);


        // Clearing every queued message stops the ticks, which would otherwise hide the close
        // button and end card again.
        handler.removeCallbacksAndMessages(null);
        // Without a listener the completion callback and the end frame image are both skipped.
        if (adListener == null) {
            return;
        }
        adListener.onVideoPlayCompletion();

        if (!TextUtils.isEmpty(proxyUrl)) {
            // Loads the played address into ivVideoFrame with Glide and shows it over the player.
            Glide.with(context).load(proxyUrl).into(ivVideoFrame);
            AndroidUtils.setVisible(ivVideoFrame);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (context != null) {
            contentObserver.listener = null;
            context.getContentResolver().unregisterContentObserver(contentObserver);
        }
        handler.removeCallbacksAndMessages(null);
        videoView.setOnPreparedListener(null);
        videoView.setOnCompletionListener(null);
        videoView.setOnErrorListener(null);
        videoView.stopPlayback();
        Ad.getInstance().getProxy().unregisterListener(this);
        if (tvDownload != null) {
            tvDownload.setOnClickListener(null);
        }
        if (defaultCloseView != null)
            defaultCloseView.setOnClickListener(null);
        floatRootView.setOnClickListener(null);
        ivCenterDownLoad.setOnClickListener(null);
    }


    public void setAdListener(VideoCallback adListener) {
        this.adListener = adListener;
    }

    /**
     * Stops the ticks, makes the ad closable and returns the listener's answer as the player's
     * error result, false when there is no listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //播放完成，需将当前播放进度置为0
        currentPosition = 0;
        isCanFinish = true;
        showCloseView(true);
        cancelLoading();
        handler.removeCallbacksAndMessages(null);
        if (adListener != null) {
            return adListener.onVideoPlayError();
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Hides the loading animation once the player is ready; the ad stays unclosable until the
        // countdown ends.
        cancelLoading();
        isCanFinish = false;
        if (AdLog.logEnabled)
            AdLog.logError("视频准备完毕,可以进行播放:" + totalTime + ":当前进度：" + currentPosition);
        if (adListener == null) {
            return;
        }
        adListener.onStartVideoPlay();
    }

    /**
     * Shows the same text in both the bottom and centre labels, e.g. 37 becomes "下载进度:37%".
     */
    @Override
    public void onProgress(int progress) {
        AndroidUtils.setVisible(tvCenterDownPercent);
        AndroidUtils.setVisible(tvDownPercent);
        String text = String.format("下载进度:%d%%", progress);
        tvDownPercent.setText(text);
        tvCenterDownPercent.setText(text);
    }

    /**
     * Created in initParams; its downloadId selects which download's progress is reported here.
     */
    public DownloadProgressObserver contentObserver;

    @Override
    public void onDownloadId(Long id) {
        super.onDownloadId(id);
        long downloadId = id;
        if (AdLog.logEnabled)
            AdLog.logDebug("download id " + downloadId);
        try {
            // -1 表示没有对应的下载任务
            if (downloadId == -1L) {
                // An id of -1 clears the filter so no download is tracked; any other id is stored
                // as text.
                contentObserver.downloadId = null;
            } else {
                contentObserver.downloadId = String.valueOf(downloadId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            contentObserver.downloadId = null;
        }
    }

    @Override
    public void onDownloadStatus(int status) {
        if (adListener != null) {
            adListener.onDownloadStatus(status);
        }
    }


    /**
     * 更新视频view
     */
    private void updateVideoProgress() {
        // Reads position and duration from the player and sets the progress bar as a percentage
        // only when the duration is known, e.g. 4200 of 15000 gives 420000 / 15000 = 28.
        if (videoView == null)
            return;
        currentPosition = videoView.getCurrentPosition();
        totalTime = videoView.getDuration();
        if (totalTime > 0 && currentPosition >= 0) {
            bottomProgress.setProgress(currentPosition * 100 / totalTime);
        }
    }


    /**
     * Pauses only if the player allows it and stops the ticks so the countdown freezes; otherwise
     * records that nothing was paused.
     */
    public void videoPause() {
        if (videoView != null && videoView.canPause()) {
            isStopVideoPlay = true;
            videoView.pause();
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
        } else {
            isStopVideoPlay = false;
        }
    }

    /**
     * Resumes only after a successful videoPause, and not after completion unless replay was
     * allowed; seeks to the saved position, restarts ticks and hides the end frame.
     */
    public void videoRePlay() {
        //当 播放完成且缺省不能重播时
        if (isPlayVideoOver && !canRePlayVideo) {
            return;
        }
        //恢复视频播放
        if (videoView != null && isStopVideoPlay) {
            isStopVideoPlay = false;
            isPlayVideoOver = false;
            loading();
            // currentPosition was saved by the last tick, or reset to 0 by completion, error or
            // the end of the countdown.
            videoView.seekTo(currentPosition);
            videoView.start();
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
            ivVideoFrame.setImageDrawable(null);
            AndroidUtils.setGone(ivVideoFrame);
        }
    }

    /**
     * 播放完成后是否允许重播
     */
    public void setCanRePlayVideo(boolean canRePlayVideo) {
        this.canRePlayVideo = canRePlayVideo;
    }

    /**
     * 是否可以关闭广告
     */
    public boolean canFinish() {
        // The ad may close when the flag is set or the close button is already visible.
        return isCanFinish || (defaultCloseView != null && defaultCloseView.getVisibility() == VISIBLE);
    }
}
