/*
 * Builds a square page from a banner carousel, horizontal lists of hot topic groups and user video
 * albums, and a row of shortcut entries. Three Retrofit requests run on the io scheduler and
 * deliver their results on the main thread. A skeleton placeholder covers the page until a banner
 * or topic response arrives. Pull-to-refresh calls initBannerData, which also starts the topic and
 * album requests, so one gesture reloads all three sections. The five shortcut entries share one
 * onClick. The novel, game, shop and cash entries first check the login status and otherwise route
 * to "/login/index".
 */
package com.bratalin.square_module.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.common.BaseWebViewActivity;
import com.bratalin.base_module.common.CommonPostDetailActivity;
import com.bratalin.base_module.common.PostTopicActivity;
import com.bratalin.base_module.gson.HotTopicGson;
import com.bratalin.base_module.gson.HotUserAndBanner;
import com.bratalin.base_module.gson.UserTopicParentGson;
import com.bratalin.base_module.gson.UserVideoAlbumGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.base_module.util.ARouterUtil;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.sauceapp.util.GlideLoader;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.base_module.util.UserUtil;
import com.bratalin.base_module.widget.LoadingView;
import com.bratalin.square_module.R;
import com.iBookStar.views.YmConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xiqu.sdklibrary.helper.XQADPage;
import com.xiqu.sdklibrary.helper.XQADPageConfig;
import com.youliang.xiaosdk.XXTo;
import com.youliang.xiaosdk.XXWanSDK;
import com.youliang.xiaosdk.xxListener.XXListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the five shortcut layouts. It implements XXListener only through
 * the empty xxInitType callback.
 */
public class SquareSecondFragment extends Fragment implements View.OnClickListener, XXListener {
    private static final String TAG = "SquareSecondFragment";

    private LinearLayout llOfficeActivity;
    private LinearLayout llOfficeNovel;
    private LinearLayout llOfficeGame;
    private LinearLayout llOfficeCoupon;
    private LinearLayout llOfficeActivityShop;
    private RecyclerView rySelfVideo;
    private RecyclerView ryHotVideo;
    /**
     * Created with a null list and filled by initTopicData. Each row is one topic group that holds
     * its own nested topic list.
     */
    private TimerKillAdapter mTimerKillAdapter;
    /**
     * Shown at creation and on every refresh. It is hidden by a successful banner onNext and by
     * any topic onNext.
     */
    private ViewSkeletonScreen mViewSkeletonScreen;
    private RelativeLayout toolbar;
    private ImageView ivTopic;
    private LinearLayout llCash;
    private ImageView ivCoin;
    private TextView tvCoin;
    private SmartRefreshLayout smlSquare;
    private LoadingView loadingview;
    private TextView tvSearch;
    /**
     * Carousel pages come from the first data element's banner list, after banners whose movie
     * value is "1" are filtered out.
     */
    private MZBannerView<HotUserAndBanner.BannerBean> mzSquare;
    private ImageView ivReadPack;
    private LoadingView loadingview2;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_square_second, container, false);
        //SDK初始化
        XXWanSDK.getInstance().init(getActivity());

        llOfficeActivity = view.findViewById(R.id.ll_office_activity);
        llOfficeNovel = view.findViewById(R.id.ll_office_novel);
        llOfficeGame = view.findViewById(R.id.ll_office_game);
        llOfficeCoupon = view.findViewById(R.id.ll_office_coupon);
        llOfficeActivityShop = view.findViewById(R.id.ll_office_activity_shop);


        llOfficeActivity.setOnClickListener(this);
        llOfficeNovel.setOnClickListener(this);
        llOfficeGame.setOnClickListener(this);
        llOfficeCoupon.setOnClickListener(this);
        llOfficeActivityShop.setOnClickListener(this);

        // The "more" link opens the full self-video screen without any login check.
        view.findViewById(R.id.tv_self_video_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PipiSelfVideoActivity.class));
            }
        });

        rySelfVideo = view.findViewById(R.id.ry_self_video);
        // Horizontal so the album covers scroll sideways. Its adapter is attached later by
        // requestAlbumData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rySelfVideo.setLayoutManager(linearLayoutManager);

        //骨架图
        mViewSkeletonScreen = Skeleton.bind(view)
                .load(R.layout.layout_square_skeleton)
                .angle(0)
                .shimmer(true)
                .duration(3000)
                .show();

        ryHotVideo = view.findViewById(R.id.ry_hot_video);

        //控件
        toolbar = view.findViewById(R.id.toolbar);
        ivTopic = view.findViewById(R.id.iv_topic);
        llCash = view.findViewById(R.id.ll_cash);
        ivCoin = view.findViewById(R.id.iv_coin);
        tvCoin = view.findViewById(R.id.tv_coin);
        smlSquare = view.findViewById(R.id.sml_square);
        loadingview = view.findViewById(R.id.loadingview);
        tvSearch = view.findViewById(R.id.tv_search);
        mzSquare = view.findViewById(R.id.mz_square);
        ivReadPack = view.findViewById(R.id.iv_read_pack);
        loadingview2 = view.findViewById(R.id.loadingview2);

        // Both loading views are started once here. Nothing in this class stops them.
        loadingview.start();
        loadingview2.start();

        ivTopic.setOnClickListener(v -> startActivity(new Intent(getContext(), TopicGroupActivity.class)));
        tvSearch.setOnClickListener(v -> startActivity(new Intent(getContext(), PostSearchActivity.class)));
        llCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawal needs a logged-in user. Otherwise an error toast is shown and the
                // login route is opened.
                if (UserUtil.checkLoginStatus()) {
                    startActivity(new Intent(getContext(), CashRetryActivity.class));
                } else {
                    ToastUtil.showToastError("你未登录哦！");
                    ARouterUtil.Navigator("/login/index");
                }
            }
        });

        //给链接金币的图标加上晃动动画
        View iv_coin = view.findViewById(R.id.iv_coin);
        // Moves the coin icon from 27 pixels above its place down to its place over 1000 ms.
        // REVERSE with INFINITE repeats sends it back up and down forever, and the bounce
        // interpolator makes each landing rebound.
        TranslateAnimation fall = new TranslateAnimation(0, 0, -27, 0);
        fall.setDuration(1000);//设置时间
        fall.setRepeatCount(Animation.INFINITE);
        fall.setRepeatMode(Animation.REVERSE);
        fall.setInterpolator(new BounceInterpolator());//控制动画的移动效果
        // setAnimation only attaches the animation. The start call below is what begins it.
        iv_coin.setAnimation(fall);
        fall.start();

        //轮播图
        initBannerData();

        // A refresh shows the skeleton again, and initBannerData reloads all three sections.
        // finishRefresh in the banner callbacks ends the pull indicator on both success and error.
        smlSquare.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initBannerData();
                mViewSkeletonScreen.show();
            }
        });

        // The null list makes the adapter start empty. initTopicData fills it once the response
        // arrives.
        mTimerKillAdapter = new TimerKillAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryHotVideo.setLayoutManager(manager);
        ryHotVideo.setAdapter(mTimerKillAdapter);

        initTopicData();

        requestAlbumData();
        return view;
    }


    /**
     * Each call builds a new album adapter and sets it on rySelfVideo, so a reload shows only the
     * latest random set and does not add to the old items.
     */
    private void requestAlbumData() {
        PiUserSelfVideoAdapter adapter = new PiUserSelfVideoAdapter(null);
        RetrofitUtils.getInstance().create().queryUserAlbumByRand()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserVideoAlbumGson>>() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<UserVideoAlbumGson> gson) {
                        // Fills the adapter that is already attached to the list, so the items
                        // appear as they arrive.
                        adapter.addData(gson.getData());
                    }

                    @Override
                    public void onCompleted() {

                    }

                });
        // Runs right after the request is subscribed, before any response comes back, so the list
        // first shows an empty adapter.
        rySelfVideo.setAdapter(adapter);
    }

    /**
     * Loads the hot topic groups into mTimerKillAdapter. Errors are shown as a toast with the
     * server message.
     */
    private void initTopicData() {
        RetrofitUtils.getInstance().create()
                .querySquareHotTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<HotTopicGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError(msg);
                    }

                    @Override
                    public void onNext(BaseGson<HotTopicGson> gson) {
                        if (gson.getCode()) {
                            // 每次请求都替换已有话题，避免重复加载后列表重复
                            mTimerKillAdapter.getData().clear();
                            mTimerKillAdapter.addData(gson.getData());
                        }
                        // Runs even when getCode is false, so a failed topic response still
                        // removes the skeleton.
                        mViewSkeletonScreen.hide();
                    }

                    @Override
                    public void onCompleted() {

                    }

                });
    }

    @Override
    public void onClick(View v) {
        // The view id picks the action. An id not listed here does nothing.
        int id = v.getId();
        if (id == R.id.ll_office_activity) {
            //活动界面
            startActivity(new Intent(getContext(), OfficePurseActivity.class));
        } else if (id == R.id.ll_office_novel) {
            //sdk阅读
            if (UserUtil.checkLoginStatus()) {
                //设置小说任务完成的回调
                YmConfig.setNovelTaskObserver(new YmConfig.MNovelTaskObserver() {
                    @Override
                    public void onTaskComplete() {
                        Toast.makeText(getContext(), "阅读任务已做完", Toast.LENGTH_SHORT).show();
                    }
                });
                //设置小说标题栏的标题颜色，左右图标颜色
                YmConfig.setTitleBarColors(Color.WHITE, Color.BLACK);
                //设置第三方用户id,第三方平台登陆的用户id
                YmConfig.setOutUserId(String.valueOf(SPUtil.get("id", "0")));
                //打开阅读器
                YmConfig.openReader();
            } else ARouterUtil.Navigator("/login/index");
        } else if (id == R.id.ll_office_game) {
            //游戏SDK
            if (UserUtil.checkLoginStatus())
                XXTo.toXX(getActivity(), String.valueOf(SPUtil.get("id", "2")), Base64Utils.decode(String.valueOf(SPUtil.get("nickname", ""))), String.valueOf(SPUtil.get("avatar", "")));
            else {
                ARouterUtil.Navigator("/login/index");
                ToastUtil.showToastError("登陆以后可以赢得更多现金奖励！");
            }
        } else if (id == R.id.ll_office_coupon) {
            // Coupon page, open without a login check. Its base URL comes from the sauceapp
            // RetrofitUtils class, not the base_module one used for the requests here.
            Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
            intent.putExtra("url", com.bratalin.sauceapp.http.RetrofitUtils.baseUrl() + "dataoke/?r=wap&appkey=YOUR_APP_KEY&tempkey=YOUR_TEMP_KEY");
            startActivity(intent);
        } else if (id == R.id.ll_office_activity_shop) {
            if (UserUtil.checkLoginStatus()) {
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                // The shop URL carries the stored user id as a query parameter, for example id 42
                // gives "...shop?userId=42".
                intent.putExtra("url", com.bratalin.sauceapp.http.RetrofitUtils.baseUrl() + "shop/#/shop?userId=" + SPUtil.get("id", "0"));
                startActivity(intent);
            } else ARouterUtil.Navigator("/login/index");
        }
    }

    /**
     * Fetches the hot user and banner data for the carousel. It then also starts the topic and
     * album requests, which is why a refresh reloads everything.
     */
    private void initBannerData() {
        RetrofitUtils.getInstance().create()
                .queryHotUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<HotUserAndBanner>>() {
                    @Override
                    public void onError(String msg) {
                        // Ends the refresh indicator on failure too. The skeleton stays visible on
                        // this path unless the topic response hides it.
                        smlSquare.finishRefresh();
                        Log.i(TAG, "onError: ============" + msg);
                    }

                    @Override
                    public void onNext(BaseGson<HotUserAndBanner> gson) {
                        smlSquare.finishRefresh();
                        mViewSkeletonScreen.hide();
                        if (gson.getCode()) {
                            List<HotUserAndBanner.BannerBean> bannerBeans = new ArrayList<>();
                            // Keeps every banner of the first data element whose movie value is
                            // not "1". For example, values "0", "1", "0" give two carousel pages.
                            for (int i = 0; i < gson.getData().get(0).getBanner().size(); i++) {
                                if (!gson.getData().get(0).getBanner().get(i).getMovie().equals("1")) {
                                    bannerBeans.add(gson.getData().get(0).getBanner().get(i));
                                }
                            }
                            Log.i(TAG, "onNext: ==============" + bannerBeans.size());
                            // setPages installs the filtered list. start then begins the automatic
                            // page turning.
                            mzSquare.setPages(bannerBeans, new MZHolderCreator<BannerViewHolder>() {
                                @Override
                                public BannerViewHolder createViewHolder() {
                                    return new BannerViewHolder();
                                }
                            });
                            mzSquare.start();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                });
        // Chains the topic and album loads so that one refresh call covers the whole page.
        initTopicData();

        requestAlbumData();
    }

    @Override
    public void xxInitType(int type) {

    }


    /**
     * A non-static inner class, so it can use the fragment's getContext, startActivity and TAG.
     * MZBannerView creates one holder per page through the creator in initBannerData.
     */
    public class BannerViewHolder implements MZViewHolder<HotUserAndBanner.BannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            // The image view is kept in a field so that onBind can load into it and attach the
            // click.
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HotUserAndBanner.BannerBean banner) {
            // 数据绑定
            Log.i(TAG, "onBind: ==============" + banner.getBannerPicture());
            // centerCrop fills the banner frame. The launcher icon is shown when the picture fails
            // to load.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.app_launcher)
                    .centerCrop();
            Glide.with(getContext())
                    .load(banner.getBannerPicture())
                    .apply(options)
                    .into(mImageView);

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clickEvent "1" opens bannerUrl in the web view, "2" treats bannerUrl as a
                    // post id for the detail screen, and "3" opens the ad page. Any other value
                    // does nothing.
                    if (banner.getClickEvent().equals("1")) {
                        //跳H5
                        Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                        intent.putExtra("url", banner.getBannerUrl());
                        startActivity(intent);
                    } else if (banner.getClickEvent().equals("2")) {
                        Intent intent = new Intent(getContext(), CommonPostDetailActivity.class);
                        intent.putExtra("postId", banner.getBannerUrl());
                        startActivity(intent);

                    } else if (banner.getClickEvent().equals("3")) {
                        //广告页
                        XQADPageConfig xqad = new XQADPageConfig.Builder("YOUR_APP_ID")
                                .pageType(0)
                                .actionBarBgColor("#ff688d")
                                .actionBarBackImageRes(R.mipmap.icon_return_clicked)
                                .actionBarTitle("有点皮·玩游戏送红包")
                                .actionBarTitleColor("#FFFFFF")
                                .msaOAID("安全联盟获取的OAID")
                                .advertID("嘻趣广告ID")
                                .build();
                        // The config is built on every click from fixed values, including the
                        // colours, back icon and title.
                        XQADPage.jumpToAD(xqad);

                    }
                }
            });
        }
    }

    /**
     * Each row is one hot topic group with a title, a "change" button and a nested vertical list
     * of topics.
     */
    private class TimerKillAdapter extends BaseQuickAdapter<HotTopicGson, BaseViewHolder> {

        public TimerKillAdapter(@Nullable List<HotTopicGson> data) {
            super(R.layout.ry_time_kill_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, HotTopicGson item) {

            // A new nested adapter is made on every bind. The change callback below captures it,
            // so a reply only updates the row it was requested for.
            TopicItemAdapter adapter = new TopicItemAdapter(null);
            RecyclerView ryHotTopic = holder.getView(R.id.ry_hot_topic);

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            ryHotTopic.setLayoutManager(manager);
            ryHotTopic.setAdapter(adapter);
            // The nested list starts with the topics that came with the group.
            adapter.addData(item.getTopic());

            holder.setText(R.id.tv_title, item.getTitle())
                    .setOnClickListener(R.id.tv_change, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks for a random set of topics in this group by its topic id. On
                            // success the nested list's contents are replaced with the new set.
                            RetrofitUtils.getInstance().create()
                                    .queryTopicByIdInRand(item.getTopicId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<BaseGson<UserTopicParentGson>>() {
                                        @Override
                                        public void onError(String msg) {
                                            ToastUtil.showToastError("获取出错：" + msg);
                                        }

                                        @Override
                                        public void onNext(BaseGson<UserTopicParentGson> gson) {
                                            if (gson.getCode()) {
                                                adapter.getData().clear();
                                                adapter.addData(gson.getData());
                                            }
                                        }

                                        @Override
                                        public void onCompleted() {

                                        }

                                    });
                        }
                    });

            // Positions 0 to 3 get their own header drawable. Rows at position 4 and beyond get no
            // call here, so they keep the layout's image or whatever a recycled holder last held.
            switch (holder.getAdapterPosition()) {
                case 0:
                    holder.setImageResource(R.id.iv_header, R.drawable.ic_topic_header_1);
                    break;
                case 1:
                    holder.setImageResource(R.id.iv_header, R.drawable.ic_topic_header_2);
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_header, R.drawable.ic_topic_header_3);
                    break;
                case 3:
                    holder.setImageResource(R.id.iv_header, R.drawable.ic_topic_header_4);
                    break;
            }

        }

        /**
         * Binds a single topic inside a group: a rounded cover, a name, and a click that opens the
         * topic's post list.
         */
        class TopicItemAdapter extends BaseQuickAdapter<UserTopicParentGson, BaseViewHolder> {
            public TopicItemAdapter(@Nullable List<UserTopicParentGson> data) {
                super(R.layout.ry_hot_topic_item, data);
            }

            @Override
            protected void convert(BaseViewHolder holder, UserTopicParentGson item) {
                ImageView ivTopic = holder.getView(R.id.iv_topic);
                // Loads the cover with a corner value of 10 through GlideLoader.
                GlideLoader.loadRoundImage(item.getTopicPicUrl(), ivTopic, 10);
                holder.setText(R.id.tv_title, item.getTopicName())
                        .setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), PostTopicActivity.class);
                                // The whole topic object is passed as the "topic" extra, so
                                // PostTopicActivity gets the name and picture without another
                                // request.
                                intent.putExtra("topic", item);
                                startActivity(intent);
                            }
                        });
            }
        }
    }


    /**
     * Binds the random user albums shown in the horizontal self-video list.
     */
    private class PiUserSelfVideoAdapter extends BaseQuickAdapter<UserVideoAlbumGson, BaseViewHolder> {

        public PiUserSelfVideoAdapter(@Nullable List<UserVideoAlbumGson> data) {
            super(R.layout.ry_pi_user_self_video_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserVideoAlbumGson item) {
            holder.getView(R.id.il_item);
            // Loads the album cover with a corner value of 8.
            GlideLoader.loadRoundImage(item.getAlbumCover(), holder.getView(R.id.iv_video_thumb), 8);
            holder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_count, item.getVideocount() + "")
                    .setOnClickListener(R.id.il_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The album id goes into the SPUtil store under "album" before
                            // navigation. The route itself carries only menu=false.
                            SPUtil.put("album", String.valueOf(item.getId()));
                            ARouter.getInstance()
                                    .build("/album/index")
                                    .withBoolean("menu", false)
                                    .navigation();

                        }
                    });
        }

    }
}
