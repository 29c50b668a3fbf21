/*
 * Ad view that reads its ad type from XML, asks the base class for an ad sized for that type, and
 * shows the returned image in an ImageView. Base-class hooks such as createAdRequest,
 * onRefreshAdMsg and the listener events feed results back here, and every event is forwarded to
 * an optional AdListener. Image loading is posted to the view's queue so the measured width can
 * scale the picture. A CustomConfig can hide the default close button and add an overlay whose
 * listed children forward clicks to it. addViewListener and setCustomConfig use views found by
 * initView, so they must run after it.
 */
package com.seltenor.ads.network;

import addata.ExtendedAdData;
import ad.request.ReportSender;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltenor.ads.R;
import com.seltenor.ads.annotation.AdRequestType;
import com.seltenor.ads.config.CustomConfig;
import com.seltenor.ads.listener.out.AdListener;
import com.seltenor.ads.listener.out.CustomAdFloatViewIm;

public class AdView extends AbstractAdView {

    /**
     * Holds the overlay from CustomConfig; it is cleared before each new overlay and on detach.
     */
    public ViewGroup floatViewRoot;
    public AdListener adListener;
    public CustomConfig customConfig;
    /**
     * Looked up in addViewListener, so it stays null until that call.
     */
    public View defaultCloseView;
    /**
     * Comes from the ad_type attribute, with NORMAL_AD_TYPE as the default. loadAd() uses it, and
     * createAdRequest replaces it when a different type is requested.
     */
    public int adType;
    public ImageView ivAd;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // attrs is null when the view is built from code, so the default type applies.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        adType = typedArray.getInt(R.styleable.AdView_ad_type, AdRequestType.NORMAL_AD_TYPE);
        typedArray.recycle();
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initView() {
        // Inflates into this view itself, so the ids below are found among its children.
        View.inflate(context, R.layout.ad_library_default_insert_ad_view, this);
        floatViewRoot = findViewById(R.id.ad_library_fl_custom_float_ad_view_root);
        ivAd = findViewById(R.id.iv_ad_library_ad_view);
    }

    @Override
    public void addViewListener() {
        // The button is made visible here, so setCustomConfig must run after this call for it to
        // stay hidden.
        defaultCloseView = findViewById(R.id.iv_ad_library_close);
        if (defaultCloseView != null) {
            defaultCloseView.setVisibility(VISIBLE);
            defaultCloseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing hides the whole view, then runs the base class's checkClickAd before
                    // notifying the listener.
                    setVisibility(GONE);
                    checkClickAd();
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }
            });
        }

        ivAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // msgObj is read when the click happens, so it always refers to the ad data
                // current at that moment.
                clickAd(msgObj);
            }
        });
    }

    public void loadAd() {
        loadAd(adType);
    }

    /**
     * Maps a type to a request size: normal and insert types ask for 800 by 1200 and banner asks
     * for 1200 by 180. Any other type sends no request.
     */
    public void loadAd(int mAdType) {
        if (mAdType == AdRequestType.NORMAL_CPC_AD_TYPE || mAdType == AdRequestType.NORMAL_AD_TYPE) {
            loadAd(800, 1200, mAdType);
        } else if (mAdType == AdRequestType.BANNER_AD_TYPE) {
            loadAd(1200, 180, mAdType);
        } else if (mAdType == AdRequestType.INSERT_AD_TYPE || mAdType == AdRequestType.INSERT_CPC_AD_TYPE) {
            loadAd(800, 1200, mAdType);
        }
    }

    /**
     * @param width  广告宽度
     * @param height 广告高度
     * @param adType 广告类型
     */
    public void loadAd(int width, int height, int adType) {
        requestNetwork(width, height, adType);
    }

    @Override
    public ReportSender createAdRequest(ReportSender sender, int width, int height, int
            mAdType) {
        // A new sender is built when there is none or the type differs from the stored adType.
        // Otherwise the passed sender is reused, even if width and height differ.
        if (sender == null || adType != mAdType) {
            adType = mAdType;
            sender = new ReportSender(width, height, mAdType);
        }
        return sender;
    }

    @Override
    public void onRefreshAdMsg(ExtendedAdData msgObj) {
        onRefreshAd(msgObj);
    }

    @Override
    public void onAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }


    /**
     * 设置广告回调
     *
     * @param adListener 广告回调
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 配置自定义广告
     */
    public void setCustomConfig(CustomConfig customConfig) {
        this.customConfig = customConfig;
        // A null config is stored and stops here, leaving the current close button and overlay
        // unchanged.
        if (customConfig == null) {
            return;
        }

        //关闭按钮
        if (!customConfig.isShowDefaultCloseView()) {
            if (defaultCloseView != null && defaultCloseView.getVisibility() == VISIBLE) {
                defaultCloseView.setVisibility(GONE);
            }
        }

        //相关view的显示及点击事件
        final CustomAdFloatViewIm floatView = customConfig.getAdFloatView();
        if (floatView == null) {
            return;
        }
        // The old overlay is removed so that only one is attached.
        floatViewRoot.removeAllViews();
        floatViewRoot.addView(floatView);

        //设置需要点击的view 的点击事件
        int[] onClickResId = floatView.getOnClickResId();
        // With no ids, or with no custom view, the overlay is shown without any click handling.
        if (onClickResId == null || onClickResId.length == 0) {
            return;
        }
        int length = onClickResId.length;
        View customView = floatView.getCustomView();
        if (customView == null) {
            return;
        }
        for (int i = 0; i < length; i++) {
            // Ids are looked up inside getCustomView(), and any id that is not found is skipped.
            final View onClickView = customView.findViewById(onClickResId[i]);
            if (onClickView != null) {
                if (!onClickView.isClickable()) {
                    onClickView.setClickable(true);
                }
                onClickView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (floatView != null) {
                            floatView.onClickView(v);
                        }
                    }
                });
            }
        }
    }

    public CustomConfig getCustomConfig() {
        return customConfig;
    }

    @Override
    public void onAdShow() {
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    @Override
    public void onAdLoadOver() {
        if (adListener != null) {
            adListener.onAdLoadOver();
        }
    }

    @Override
    public void onAdFailed(String errorMsg) {
        if (adListener != null) {
            adListener.onAdFailed(errorMsg);
        }
    }

    public void onAdClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public void onDownloadStatus(int status) {
        if (adListener != null) {
            adListener.onDownloadStatus(status);
        }
    }

    private void onRefreshAd(final ExtendedAdData data) {
        // The image and the ratio come from msgObj, so nothing is loaded unless both it and the
        // passed data are set.
        if (data == null || msgObj == null) {
            return;
        }
        try {
            // Posted so that it runs after layout, when getWidth() returns the measured width.
            post(new Runnable() {
                @Override
                public void run() {
                    // Keeps the ad's aspect ratio at the view's width. Example: an 800 by 1200 ad
                    // gives about 0.667, so a 600-pixel-wide view loads the image at 600 by 900.
                    float widthScale = (float) (msgObj.getWidth() * 1.0 / msgObj.getHeight());
                    int width = getWidth();
                    int height = (int) (width / widthScale);
                    String url = msgObj.getImage();
                    if (TextUtils.isEmpty(url)) return;
                    // Decodes at exactly the view's size in RGB_565, which uses 2 bytes per pixel,
                    // with no memory cache and no hardware bitmap.
                    RequestOptions requestOptions = new RequestOptions()
                            .skipMemoryCache(true)//不把图片内存中缓存
                            .format(DecodeFormat.PREFER_RGB_565)
                            .disallowHardwareConfig()//不使用硬件配置
                            .override(width, height);

                    Glide.with(context).load(url).apply(requestOptions).into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object o, Transition transition) {
                            Drawable d = (Drawable) o;
                            // The image is shown as the background, and the view is revealed again
                            // if it was hidden, for example by the close button.
                            ivAd.setBackground(d);
                            if (getVisibility() != View.VISIBLE) {
                                setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the overlay and the click handlers once the view leaves the window.
        if (floatViewRoot != null) {
            floatViewRoot.removeAllViews();
        }
        if (ivAd != null) {
            ivAd.setOnClickListener(null);
        }
        if (defaultCloseView != null) {
            defaultCloseView.setOnClickListener(null);
        }
    }
}
