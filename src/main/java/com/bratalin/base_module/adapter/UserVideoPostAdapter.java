/*
 * Binds a feed of user posts into list rows, with two kinds of row chosen by whether the item's
 * like field is null. Rows with a null like field become ad slots: they request one express ad
 * from the ad SDK and, if that request fails, fall back to a horizontal list of goods fetched over
 * Retrofit and shown by the inner GoodsAdapter. Other rows show a post header, topic, counters and
 * either a lazily loaded video player or a picture grid of up to nine images. The thumb-up and
 * thumb-down buttons send a request and then adjust the visible counters from the item's thumb
 * status. A set of orientation methods shares one OrientationUtils field and the isPlay flag, so
 * the host must forward its lifecycle events to them.
 */
package com.bratalin.base_module.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratalin.base_module.R;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.common.BaseWebViewActivity;
import com.bratalin.base_module.common.CommonPostDetailActivity;
import com.bratalin.base_module.common.CommonUserDetailActivity;
import com.bratalin.base_module.common.PostTopicActivity;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.base_module.gson.GoodsADGson;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.base_module.util.ARouterUtil;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.sauceapp.util.GlideLoader;
import com.bratalin.base_module.util.OneKeyShareUtil;
import com.bratalin.base_module.util.PostHistoryUtil;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.base_module.util.ScreenUtil;
import com.bratalin.sauceapp.util.TTAdManagerHolder;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.base_module.util.UserUtil;
import com.bratalin.base_module.widget.BottomDialog;
import com.bratalin.sauceapp.util.UIUtils;
import com.bratalin.base_module.widget.goodView.SuperLikeLayout;
import com.bratalin.base_module.widget.video.CustomJzVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each item is a UserPostTypeGson. Both the ad request and initOrientationUtils cast the
 * constructor's context to Activity, so it must be an Activity.
 */
public class UserVideoPostAdapter extends BaseQuickAdapter<UserPostTypeGson, BaseViewHolder> {


    /**
     * Width-to-height ratio that separates tall videos from wide ones. A 720x1280 clip gives
     * 0.5625, which is at or below it, while a 1280x720 clip gives about 1.778, which is above it.
     */
    private static final double VIDEO_PIEXL = 1.77;
    /**
     * Created by initOrientationUtils and set back to null by onAutoComplete and onDestroy, so
     * every method that reads it checks for null first.
     */
    protected OrientationUtils orientationUtils;
    /**
     * Read by onConfigurationChanged and onDestroy to decide whether a player is live, and reset
     * to false by onAutoComplete.
     */
    protected boolean isPlay;
    protected boolean isFull;
    private Context context;
    /**
     * Player that onDestroy releases when isPlay is true.
     */
    private CustomJzVideoPlayer curPlayer;
    /**
     * Player that onConfigurationChanged forwards configuration changes to.
     */
    private CustomJzVideoPlayer itemPlayer;
    /**
     * Optional overlay for the like animation. When it is null, thumb-up clicks still send their
     * request but no animation runs.
     */
    private SuperLikeLayout superLikeLayout;
    /**
     * When true, post rows that have a topic show the topic image and name in the attitude area.
     */
    private boolean isShowTopic = false;
    long duration = 1000;
    /**
     * Keyed by the adapter position captured at bind time. Each thumb-up click stores the current
     * time in milliseconds here whenever the like overlay is present.
     */
    HashMap<Integer, Long> lastClickTimeMap = new LinkedHashMap<>();
    public static final String TAG = "UserVideoPostAdapter";

    /**
     * A single dialog instance shared by every row and used for the share-count button. The report
     * button builds its own dialog on each click.
     */
    private BottomDialog showBottomDialog=new BottomDialog<>();

    public UserVideoPostAdapter(Context context, List<UserPostTypeGson> data, SuperLikeLayout superLikeLayout, boolean isShowTopic) {
        super(R.layout.ry_video_post_item, data);
        this.isShowTopic = isShowTopic;
        this.context = context;
        this.superLikeLayout = superLikeLayout;

    }


    /**
     * Both row kinds use the same layout, so each branch sets visibility for the containers it
     * owns. Click handlers read helper.getAdapterPosition() when the click happens and not at bind
     * time, so removals made earlier still delete the right row.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserPostTypeGson item) {
        RelativeLayout adPContainer = helper.getView(R.id.ad_p_container);
        RelativeLayout adContainer = helper.getView(R.id.ad_container);


        Log.i(TAG, "convert: getItem===================" + item);

        // A null like field is the marker for an ad row. The else branch depends on this too,
        // because there like.equals is called without a null check.
        if (item.getLike() == null) {
            adPContainer.setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_topic_container).setVisibility(View.GONE);
            // In an ad row the close button removes the row directly. In post rows the same id
            // opens a report dialog instead.
            helper.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    remove(helper.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            // The goods list is given a horizontal layout manager now, but it only gets an adapter
            // if the ad request fails and the goods request succeeds.
            RecyclerView ryGoods = helper.getView(R.id.ry_goods);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ryGoods.setLayoutManager(layoutManager);

            // The express view width is the screen width converted from pixels to dp. The image
            // size is passed in raw pixels, and only one ad is requested.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_AD_CODE_ID")
                    .setExpressViewAcceptedSize(UIUtils.px2dip(context, context.getResources().getDisplayMetrics().widthPixels), 390)
                    .setImageAcceptedSize(context.getResources().getDisplayMetrics().widthPixels, 360)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
            // The two callbacks are exclusive. onError fills the row with goods, while
            // onNativeExpressAdLoad shows the ad and changes the header to an ad label.
            TTAdManagerHolder.get().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int errorCode, String message) {
                    // The ad container is hidden because the goods list takes its place. The
                    // header avatar and nickname below are set right away, before the goods
                    // request returns.
                    adContainer.setVisibility(View.GONE);

                    RetrofitUtils.getInstance().create().queryGoodsList()
                            .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                            .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                            .subscribe(new BaseObserver<BaseGson<GoodsADGson>>() {
                                @Override
                                public void onError(String e) {
                                    Log.i(TAG, "onError: RetrofitUtils===============" + e);
                                }

                                @Override
                                public void onNext(BaseGson<GoodsADGson> goodsADGsonBaseGson) {
                                    // getData() is used as a list of goods here. A response whose
                                    // data is null would throw inside onNext.
                                    Log.i(TAG, "onNext:goodsADGsonBaseGson " + goodsADGsonBaseGson.getData().size());
                                    GoodsAdapter goodsAdapter = new GoodsAdapter(goodsADGsonBaseGson.getData());
                                    ryGoods.setAdapter(goodsAdapter);

                                }

                                @Override
                                public void onCompleted() {

                                }
                            });

                    Glide.with(context).load(R.mipmap.ic_taobao).into((ImageView) helper.getView(R.id.iv_avatar));
                    helper.setText(R.id.tv_nickname, "淘宝热卖").setVisible(R.id.tv_ad, true);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // Only the first ad in the list is used, which matches setAdCount(1). An empty
                    // list would throw here.
                    TTNativeExpressAd ttNativeExpressAd = list.get(0);
                    Log.i(TAG, "onNativeExpressAdLoad: " + ttNativeExpressAd.getExpressAdView());
                    Glide.with(context).load(R.mipmap.ad).into((ImageView) helper.getView(R.id.iv_avatar));
                    helper.setText(R.id.tv_nickname, "广告推广").setVisible(R.id.tv_ad, true);
                    adContainer.setVisibility(View.VISIBLE);
                    // render() only starts the rendering. The view is attached later in
                    // onRenderSuccess, so the container stays empty until that callback runs.
                    ttNativeExpressAd.render();
                    // Dislike is the only ad callback that changes the data. It removes the row
                    // but, unlike the close button, does not call notifyDataSetChanged.
                    ttNativeExpressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s) {
                            remove(helper.getAdapterPosition());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {

                        }

                        @Override
                        public void onAdShow(View view, int i) {

                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {

                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            Log.i(TAG, "onRenderSuccess: " + v1);
                            Log.i(TAG, "onRenderSuccess: " + v);
                            // The rendered ad view is appended to the container. Because each
                            // position has its own view type, this container is not shared with
                            // other rows.
                            adContainer.addView(view);
                        }
                    });
                }
            });

        } else {
            // Post rows hide the ad area, show the header and topic container, and clear the ad
            // label that an earlier ad bind may have set.
            adPContainer.setVisibility(View.GONE);
            helper.getView(R.id.rl_head).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_topic_container).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_ad).setVisibility(View.GONE);
            helper.setOnClickListener(R.id.ll_topic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PostTopicActivity.class);
                    intent.putExtra("topic", item.getTopic());
                    context.startActivity(intent);
                }
            });

            // These counts are captured at bind time. The vote callbacks add one to them and do
            // not read the text currently shown on the button.
            int thumbCount = item.getThumbCount();
            int downCount = item.getDownCount();

            View attitudeView = helper.getView(R.id.rl_attitude);
            // Hidden on every bind, then shown only when topics are enabled and this item has one.
            attitudeView.setVisibility(View.GONE);
            if (isShowTopic && item.getTopic() != null) {
                attitudeView.setVisibility(View.VISIBLE);
                GlideLoader.loadImage(context, item.getTopic().getTopicPicUrl(), helper.getView(R.id.iv_topic));
                helper.setText(R.id.tv_post_topic_name, item.getTopic().getTopicName());
            }
            Log.i(TAG, "convert: getLike===================" + item.getLike());
            String like = item.getLike();
            Log.i(TAG, "convert: getLike===================" + item.getLike());
            // "0" checks thumb-down and "1" checks thumb-up. Any other value leaves both radio
            // buttons as the layout left them.
            if (like.equals("0")) {
                //差评
                helper.setChecked(R.id.rb_down, true);
            }
            if (like.equals("1")) {
                //好评
                helper.setChecked(R.id.rb_goods, true);
            }
            helper.setText(R.id.rb_goods, item.getThumbCount() + "")
                    .setText(R.id.rb_down, item.getDownCount() + "")
                    .setText(R.id.tv_comment_count, item.getCommentCount() + "")
                    .setText(R.id.tv_share_count, item.getShareCount() + "");
            RelativeLayout ll_video = helper.getView(R.id.ll_video);
            RecyclerView ry_picture = helper.getView(R.id.ry_picture);

            // An empty or null post content falls back to an encoded empty value, so the decode
            // below always gets a string. Line breaks are removed before decoding, and
            // non-breaking space entities are removed after it.
            final String encodedContent = item.getPostContent() != null && !item.getPostContent().isEmpty() ? item.getPostContent().replace("\r\n", "") : Base64Utils.encode("");
            String title = Base64Utils.decode(encodedContent).replace("&nbsp;", "");

            // Only the first picture decides the row kind: if its URL contains "mp4" the row is a
            // video, otherwise it is an image grid. An empty picture list sets neither the video
            // nor the grid, and no ll_item click handler.
            if (item.getPicture().size() > 0) {
                if (item.getPicture().get(0).getAcceleratePictureUrl().contains("mp4")) {
                    CustomJzVideoPlayer video_picture = helper.getView(R.id.video_picture);
                    // getWeight() is used as the width. In floating-point division a zero height
                    // gives infinity, or NaN when both values are zero, and neither one passes the
                    // <= check, so such clips get the wide layout.
                    double division = item.getPicture().get(0).getWeight() / (double) item.getPicture().get(0).getHeight();
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)ll_video.getLayoutParams(); //取控件ll_video当前的布局参数
                    String videoUrl;
                    // Absolute URLs are used unchanged. Any other value is treated as a path and
                    // appended to the fixed video host.
                    if (item.getPicture().get(0).getAcceleratePictureUrl().startsWith("http")) {
                        videoUrl = item.getPicture().get(0).getAcceleratePictureUrl();
                    } else {
                        videoUrl = "https://videos.example/" + item.getPicture().get(0).getAcceleratePictureUrl();
                    }
                    String videoPicture;
                    // Tall or square clips get a 370dp container and a 270-wide snapshot, and wide
                    // clips get 220dp and 350. For example, 720/1280 = 0.5625 takes the first
                    // branch, and 1920/1080 ≈ 1.78 takes the second.
                    if (division <= VIDEO_PIEXL) {
                        linearParams.height = ScreenUtil.dip2px(context, 370);// 控件的高强制设
                        ll_video.setLayoutParams(linearParams); //使设置好的布局参数应用到控件ll_video
                        // The snapshot URL is the video URL plus an image-processing query, so the
                        // thumbnail comes from the video file itself. It is used for both the
                        // blurred background and the thumbnail.
                        videoPicture = videoUrl.trim() + "?x-oss-process=video/snapshot,t_1000,f_png,m_fast,w_270";
                    } else {
                        linearParams.height = ScreenUtil.dip2px(context, 220);// 控件的高强制设
                        ll_video.setLayoutParams(linearParams); //使设置好的布局参数应用到控件ll_video
                        videoPicture = videoUrl.trim() + "?x-oss-process=video/snapshot,t_1000,f_png,m_fast,w_350";
                    }

                    video_picture.setBackBlurImage(videoPicture);
                    video_picture.setReleaseWhenLossAudio(false);
                    video_picture.setBackThumbImage(videoPicture);
                    video_picture.getIv_icon().setVisibility(View.GONE);
                    video_picture.getFullscreenButton().setVisibility(View.GONE);
                    // The playback position is read when the row is tapped and sent twice, as
                    // "position" and "playposition", so the detail screen can continue from the
                    // same point.
                    helper.setOnClickListener(R.id.ll_item, v -> {
                        PostHistoryUtil.updateUserPostHistory(String.valueOf(item.getId()));
                        Intent intent = new Intent(context, CommonPostDetailActivity.class);
                        long position = video_picture.getCurrentPositionWhenPlaying();
                        intent.putExtra("postId", String.valueOf(item.getId()));
                        intent.putExtra("topicId", String.valueOf(item.getPostTopic()));
                        intent.putExtra("position", position);
                        intent.putExtra("title", Base64Utils.decode(item.getPostContent()));
                        intent.putExtra("avatar", item.getUser().getAvatar());
                        intent.putExtra("url", videoUrl);
                        intent.putExtra("nickname", Base64Utils.decode(item.getUser().getNickname()));
                        intent.putExtra("thumbId", item.getId());
                        intent.putExtra("playposition", video_picture.getCurrentPositionWhenPlaying());
                        intent.putExtra("positionLoc", helper.getAdapterPosition());
                        context.startActivity(intent);
                    });

                    // setUpLazy only prepares the URL, and playback starts later. The empty title
                    // argument keeps the player's own title bar blank.
                    video_picture.setUpLazy(videoUrl, true, null, null, "");

                    // The share buttons inside the player use the decoded title computed above and
                    // the post id, one method per share target.
                    video_picture.setOnShareOnClickListener(new CustomJzVideoPlayer.OnShareButtonClickListener() {
                        @Override
                        public void showWeChat() {
                            OneKeyShareUtil.showShareWithWeChat(title, String.valueOf(item.getId()), UserVideoPostAdapter.this.context);
                        }

                        @Override
                        public void showWeChatCircle() {
                            OneKeyShareUtil.showShareWithWeChatMoment(title, String.valueOf(item.getId()), UserVideoPostAdapter.this.context);
                        }

                        @Override
                        public void showQQZone() {
                            OneKeyShareUtil.showShareWithQZone(title, String.valueOf(item.getId()), UserVideoPostAdapter.this.context);
                        }

                        @Override
                        public void showQQ() {
                            OneKeyShareUtil.showShareWithQQ(title, String.valueOf(item.getId()), UserVideoPostAdapter.this.context);

                        }
                    });


                    ll_video.setVisibility(View.VISIBLE);
                    ry_picture.setVisibility(View.GONE);
                } else {
                    Log.i(TAG, "convert: UserPicturePostAdapter.PictureAdapter" + item.getPicture().size());

                    List<UserPostTypeGson.PictureBean> picture = item.getPicture();
                    List<UserPostTypeGson.PictureBean> gridPictures = new ArrayList<>();
                    // Copies at most the first nine pictures for the 3x3 grid. The full count is
                    // still passed to PictureAdapter, so for 12 pictures it receives 9 items and
                    // the count 12.
                    for (int i = 0; i < picture.size(); i++) {
                        if (i < 9) {
                            gridPictures.add(picture.get(i));
                        }
                    }
                    UserPicturePostAdapter.PictureAdapter pictureAdapter = new UserPicturePostAdapter.PictureAdapter(gridPictures, context, picture.size());
                    ry_picture.setLayoutManager(new GridLayoutManager(context, 3));

                    // Nested scrolling is turned off so the grid scrolls with the outer feed and
                    // not on its own.
                    ry_picture.setNestedScrollingEnabled(false);
                    ry_picture.setAdapter(pictureAdapter);
                    ll_video.setVisibility(View.GONE);
                    ry_picture.setVisibility(View.VISIBLE);
                    helper.setOnClickListener(R.id.ll_item, v -> {
                        Intent intent = new Intent(context, CommonPostDetailActivity.class);

                        PostHistoryUtil.updateUserPostHistory(String.valueOf(item.getId()));
                        // Only picture posts update the user score on tap. Video rows just record
                        // history before opening the detail screen.
                        UserUtil.updateUserScore("2",context,"7");
                        intent.putExtra("postId", String.valueOf(item.getId()));
                        intent.putExtra("topicId", String.valueOf(item.getPostTopic()));
                        // Picture posts have no playback, so the position is a 0L literal and the
                        // url is empty, which keeps the extra types the same as in the video
                        // branch.
                        intent.putExtra("position", 0L);
                        intent.putExtra("title", Base64Utils.decode(item.getPostContent()));
                        intent.putExtra("avatar", item.getUser().getAvatar());
                        intent.putExtra("url", "");
                        intent.putExtra("nickname", Base64Utils.decode(item.getUser().getNickname()));
                        intent.putExtra("thumbId", item.getId());
                        intent.putExtra("positionLoc", helper.getAdapterPosition());
                        context.startActivity(intent);
                    });
                }
            }

            // The three setOnClickListener calls are chained on the holder: the share count opens
            // the shared dialog, the avatar opens the author's profile, and close opens a report
            // dialog.
            helper.setOnClickListener(R.id.tv_share_count, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomDialog.BottomDialog(context, Base64Utils.decode(item.getPostContent()),"",String.valueOf(item.getId()));
                }
            }).setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent iUserDetail = new Intent(context, CommonUserDetailActivity.class);
                            iUserDetail.putExtra("userId", String.valueOf(item.getUser().getId()));
                            context.startActivity(iUserDetail);
                        }
                    }
            ).setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BottomDialog bottomDialog = new BottomDialog<>();
                            bottomDialog.showPoliceDialog(context, String.valueOf(item.getId()),
                                    String.valueOf(item.getUserId()), new BottomDialog.SubmitPoliceStatus() {
                                        @Override
                                        public void onSuccess() {
                                            // The row is removed only after the report succeeds.
                                            // Failures leave the row in place with no message.
                                            remove(helper.getAdapterPosition());
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                        }
                    }

            );
            TextView tv_title = helper.getView(R.id.tv_title);

            // The title view is shown only when there is raw content, but its text is always set
            // from the decoded title.
            if (item.getPostContent() != null && !item.getPostContent().isEmpty()) {
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            tv_title.setText(title);
            // Captured once at bind time and used only as the key in lastClickTimeMap.
            int adapterPosition = helper.getAdapterPosition();
            RadioButton rb_good = helper.getView(R.id.rb_goods);
            RadioButton rb_down = helper.getView(R.id.rb_down);
            GlideLoader.loadCircleImage(context, item.getUser().getAvatar(), helper.getView(R.id.iv_avatar));

            // Nicknames are decoded like post content. A missing nickname falls back to an encoded
            // fixed placeholder, so the decode still gets valid input.
            helper.setText(R.id.tv_nickname, Base64Utils.decode(item.getUser().getNickname() != null && !item.getUser().getNickname().isEmpty() ? item.getUser().getNickname().replace("\r\n", "") : Base64Utils.encode("无昵称")))
                    .setOnClickListener(R.id.rb_goods, v -> {
                        if (UserUtil.checkLoginStatus()) {
                            if (rb_good.isChecked()) {
                                // The stored user id is sent, with "" when none is stored.
                                RetrofitUtils.getInstance().create().userThumbPostByUserId(String.valueOf(SPUtil.get("id", "")), String.valueOf(item.getId()),
                                        String.valueOf(item.getUserId()), "", "1", "", "1", "").
                                subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                                        .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                            @Override
                                            public void onError(String e) {
                                                ToastUtil.showToastError("点赞失败");
                                            }

                                            @Override
                                            public void onNext(BaseGson<EmptyGson> gson) {
                                                // Status 2 or 3 means a thumb-down is being
                                                // replaced, so the down counter shown on screen
                                                // drops by one. Every success adds one to the bound
                                                // thumb count and sets the status to 1. From a bound
                                                // count of 10 the button shows 11, even after
                                                // repeated clicks.
                                                if (gson.getCode()) {
                                                    if (item.getThumbStatus() == 2) {
                                                        rb_good.setText(String.valueOf(thumbCount + 1));
                                                        rb_down.setText(String.valueOf(Integer.valueOf(rb_down.getText().toString()) - 1));
                                                    } else if (item.getThumbStatus() == 3) {
                                                        rb_down.setText(String.valueOf(Integer.valueOf(rb_down.getText().toString()) - 1));
                                                        rb_good.setText(String.valueOf(thumbCount + 1));
                                                    } else {
                                                        rb_good.setText(String.valueOf(thumbCount + 1));
                                                    }
                                                    item.setThumbStatus(1);
                                                } else {
                                                    ToastUtil.showToastError("点赞失败");
                                                }
                                            }

                                            @Override
                                            public void onCompleted() {

                                            }
                                        });
                            }
                        } else {
                            ARouterUtil.Navigator("/login/index");
                        }
                        // This runs outside the login check, so the animation plays on every click
                        // of rb_goods when the overlay exists. x is the button's horizontal center
                        // on screen. y is the button's vertical center relative to the overlay,
                        // for example a button at y 900 with height 40 over an overlay at y 200
                        // gives 720.
                        if (superLikeLayout != null) {
                            lastClickTimeMap.put(adapterPosition, System.currentTimeMillis());
                            int[] buttonLocation = new int[2];
                            int[] layoutLocation = new int[2];
                            rb_good.getLocationOnScreen(buttonLocation);
                            superLikeLayout.getLocationOnScreen(layoutLocation);
                            int x = buttonLocation[0] + rb_good.getWidth() / 2;
                            int y = buttonLocation[1] - layoutLocation[1] + rb_good.getHeight() / 2;
                            superLikeLayout.launch(x, y);
                        }
                    });
            // Set on the view directly and not through the holder, but the rule is the same: only
            // a logged-in user with the button checked sends the request, with the vote value "0".
            rb_down.setOnClickListener(v -> {
                if (UserUtil.checkLoginStatus()) {
                    if (rb_down.isChecked()) {
                        RetrofitUtils.getInstance().create().userThumbPostByUserId(String.valueOf(SPUtil.get("id", "")), String.valueOf(item.getId()),
                                String.valueOf(item.getUserId()), "", "0", "", "1", "").
                        subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                    @Override
                                    public void onError(String e) {
                                        ToastUtil.showToastError("点赞失败");
                                    }

                                    @Override
                                    public void onNext(BaseGson<EmptyGson> gson) {
                                        if (gson.getCode()) {
                                            // Checked again because the button state may have
                                            // changed while the request was running. From status 1
                                            // the up counter shown on screen drops by one and the
                                            // status becomes 3. Otherwise the status becomes 2. In
                                            // both cases the down count becomes the bound count
                                            // plus one.
                                            if (rb_down.isChecked()) {
                                                if (item.getThumbStatus() == 1) {
                                                    rb_down.setText(String.valueOf(downCount + 1));
                                                    rb_good.setText(String.valueOf(Integer.valueOf(rb_good.getText().toString()) - 1));
                                                    item.setThumbStatus(3);
                                                } else {
                                                    item.setThumbStatus(2);
                                                    rb_down.setText(String.valueOf(downCount + 1));
                                                }
                                            }

                                        } else {
                                            ToastUtil.showToastError("点赞失败");
                                        }
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }
                                });
                    }
                } else {
                    ARouterUtil.Navigator("/login/index");
                }
            });
        }


    }


    /**
     * Because getListNeedAutoLand always returns true, orientation is switched whenever
     * orientationUtils exists. The player then opens fullscreen with the two flags shown, even
     * when orientationUtils is null.
     */
    private void resolveFullBtn(final CustomJzVideoPlayer standardGSYVideoPlayer) {
        //直接横屏
        if (getListNeedAutoLand()) {
            if (orientationUtils != null) {
                resolveFull();
            }
        }

        standardGSYVideoPlayer.startWindowFullscreen(context, false, true);
    }

    /**
     * Switches orientation through resolveByClick. It does nothing when orientationUtils has not
     * been created.
     */
    private void resolveFull() {
        if (getListNeedAutoLand()) {
            if (orientationUtils == null) {
                return;
            }
            orientationUtils.resolveByClick();
        }
    }

    /**
     * A constant true here. Both fullscreen helpers check it before they change orientation.
     */
    public boolean getListNeedAutoLand() {
        return true;
    }

    /**
     * Replaces any existing instance without releasing it. The new instance starts disabled, with
     * its landscape flag set to 1 or 0, until onPrepared enables it.
     */
    private void initOrientationUtils(CustomJzVideoPlayer itemPlayer, boolean isLandSape) {
        orientationUtils = new OrientationUtils((Activity) context, itemPlayer);
        orientationUtils.setEnable(false);
        orientationUtils.setIsLand(isLandSape ? 1 : 0);
    }

    private void onQuitFullscreen() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /**
     * Called when playback ends. It disables and releases the orientation helper and clears
     * isPlay, so onConfigurationChanged and onDestroy skip the player afterwards.
     */
    public void onAutoComplete() {
        if (orientationUtils != null) {
            orientationUtils.setEnable(false);
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
        isPlay = false;
    }

    /**
     * Turns on orientation tracking only after the player is ready. If no helper has been created,
     * it does nothing.
     */
    public void onPrepared() {
        if (orientationUtils == null) {
            return;
        }
        orientationUtils.setEnable(true);
    }

    /**
     * Forwards the change only when all three are set. If any one is missing, the call does
     * nothing.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (isPlay && itemPlayer != null && orientationUtils != null) {
            itemPlayer.onConfigurationChanged(activity, newConfig, orientationUtils, false, true);
        }
    }

    public OrientationUtils getOrientationUtils() {
        return orientationUtils;
    }

    /**
     * Asks the orientation helper to return the video to portrait. The method has no return value,
     * so the caller cannot tell whether the back press was handled.
     */
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /**
     * Releases the current player only when isPlay is true, then releases and clears the
     * orientation helper. Calling it a second time does nothing more.
     */
    public void onDestroy() {
        if (isPlay && curPlayer != null) {
            curPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
    }

    // 每个位置单独作为一种视图类型,条目之间不复用
    @Override
    public int getItemViewType(int position) {
        // Row 7 only ever gets a holder of view type 7, so the heights, listeners and ad views set
        // in convert stay with their own row.
        return position;
    }


    /**
     * Inner class, so it can use the outer adapter's context to start the web view screen.
     */
    class GoodsAdapter extends BaseQuickAdapter<GoodsADGson, BaseViewHolder> {

        public GoodsAdapter(List<GoodsADGson> data) {
            super(R.layout.ry_goods_item, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsADGson item) {
            // The price and coupon values are shown with a currency suffix. Tapping the item opens
            // the goods URL in the app's web view screen.
            helper.setText(R.id.tv_goods_name, item.getDtitle())
                    .setText(R.id.tv_price, item.getJiage() + "元")
                    .setText(R.id.tv_coupon, item.getQuanJine() + "元券")
                    .setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, BaseWebViewActivity.class);
                            intent.putExtra("url", item.getUrl());
                            context.startActivity(intent);
                        }
                    });
            // Loads the goods image with rounded corners of radius 5, as passed to GlideLoader.
            GlideLoader.loadRoundImage(item.getPic(), helper.getView(R.id.iv_goods), 5);

        }
    }
}
