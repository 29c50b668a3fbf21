/*
 * Builds the square tab: a banner carousel plus a separate movie banner, a horizontal list of hot
 * videos, a two-page pager of post lists with a tab indicator, and a row of entry tiles that open
 * other screens. initView wires every view and then calls getBannerData, which sends two
 * independent requests, one for banners and one for hot videos. Pull-to-refresh calls
 * getBannerData again and then tells the static callback listener. Tile clicks go through the
 * single onClick. The camera tile's photo returns through onActivityResult with request code 909
 * and is handed on to a route for posting.
 */
package com.bratalin.square_module.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratalin.base_module.adapter.BaseViewPageAdapter;
import com.bratalin.base_module.base.BaseFragment;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.common.BaseWebViewActivity;
import com.bratalin.base_module.common.CommonPostDetailActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.base_module.gson.HotUserAndBanner;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.base_module.util.ARouterUtil;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.sauceapp.util.GlideLoader;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.base_module.util.UserUtil;
import com.bratalin.base_module.widget.LoadingView;
import com.bratalin.home_module.view.list.UserObserveFragment;
import com.bratalin.square_module.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.energy.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SquareFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> implements View.OnClickListener {
    private static final String TAG = "SquareFragment";
    private AnimationDrawable animationDrawable;
    private LinearLayout rlGameSquare;
    private ImageView ivReadPack;
    private LinearLayout llCash;
    private LinearLayout rlCameraShoot;
    private LinearLayout llHomeFood;
    private LinearLayout rlHomeMovies;
    private TextView ivTakePhoto;
    private LinearLayout rlChatRoom;
    private MZBannerView<HotUserAndBanner.BannerBean> mzSquare;
    /**
     * The field is static, so one listener is shared by every instance of the fragment, and each
     * setCallBackListener call replaces it. It is only invoked from pull-to-refresh and may be
     * null.
     */
    public static ICallBackListener listener;

    public static void setCallBackListener(ICallBackListener callbackListener) {
        listener = callbackListener;
    }

    /**
     * onRefreshListener runs right after getBannerData has started its requests for a
     * pull-to-refresh, not after their responses arrive.
     */
    public interface ICallBackListener {
        void onRefreshListener();
    }


    private MagicIndicator mgSquare;
    /**
     * The indexes match the fragments list: 0 is the UserDynamicFragment page and 1 is the
     * UserObserveFragment page. The navigator takes its tab count and tab text from this array.
     */
    private String[] mTitleDataList = {"推荐", "关注"};
    private TextView tvSearch;
    private ViewPager vpDongtai;
    private List<Fragment> fragments = new ArrayList<>();
    private ImageView ivTopic;
    private RecyclerView ryHotVideo;
    private LinearLayoutManager mLayout;
    private SmartRefreshLayout smlSquare;
    private LoadingView loadingview;
    private ImageView ivMovieBanner;
    private TextView tvTakePhoto;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void initView(final View view) {
        // Opens the web view on a path appended to the base URL of the app's own RetrofitUtils,
        // which is a different class from the one used for the requests below.
        View tv_detail = view.findViewById(R.id.tv_detail);
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("url", com.bratalin.sauceapp.http.RetrofitUtils.baseUrl() + "shop/#/invitejIzanactivity");
                startActivity(intent);
            }
        });

        ryHotVideo = view.findViewById(R.id.ry_daily_video);
        // The adapter must exist before getBannerData runs at the end of this method, because that
        // method clears it before its second request.
        mHotVideoAdapter = new HotVideoAdapter(null);
        ryHotVideo.setAdapter(mHotVideoAdapter);
        mLayout = new LinearLayoutManager(getContext());
        mLayout.setOrientation(LinearLayoutManager.HORIZONTAL);

        ryHotVideo.setLayoutManager(mLayout);
        ivTopic = view.findViewById(R.id.iv_topic);
        ivReadPack = view.findViewById(R.id.iv_read_pack);
        // The image is loaded as a GIF so the red-pack picture animates rather than showing one
        // frame.
        Glide.with(getContext())
                .asGif()
                .load(R.drawable.ic_square_redpack)
                .into(ivReadPack);
        llCash = view.findViewById(R.id.ll_cash);
        smlSquare = view.findViewById(R.id.sml_square);
        tvSearch = view.findViewById(R.id.tv_search);
        mgSquare = view.findViewById(R.id.mg_square);
        tvTakePhoto = view.findViewById(R.id.tv_take_photo);
        vpDongtai = view.findViewById(R.id.vp_dongtai);
        tvSearch.setOnClickListener(v -> startActivity(new Intent(getContext(), PostSearchActivity.class)));
        ivTopic.setOnClickListener(v -> startActivity(new Intent(getContext(), TopicGroupActivity.class)));
        // These lines look up views already found above. ivTakePhoto is the same tv_take_photo
        // view as tvTakePhoto, and it is the reference that receives the click listener.
        ivTopic = view.findViewById(R.id.iv_topic);
        ivMovieBanner = view.findViewById(R.id.iv_movie_banner);
        ivTakePhoto = view.findViewById(R.id.tv_take_photo);
        tvSearch = view.findViewById(R.id.tv_search);
        mzSquare = view.findViewById(R.id.mz_square);
        loadingview = view.findViewById(R.id.loadingview);
        loadingview.start();
        rlGameSquare = view.findViewById(R.id.rl_game_square);
        rlCameraShoot = view.findViewById(R.id.rl_camera_shoot);
        rlHomeMovies = view.findViewById(R.id.rl_home_movies);
        llHomeFood = view.findViewById(R.id.ll_home_food);
        rlChatRoom = view.findViewById(R.id.rl_chat_room);
        // Logged-in users open the movie screen; everyone else goes to the login route instead.
        ivMovieBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//影库
                if (UserUtil.checkLoginStatus()) {
                    startActivity(new Intent(getContext(), MoviesDetailActivity.class));
                } else {
                    ARouterUtil.Navigator("/login/index");
                }

            }
        });
        initHotUserAdapter();

        CommonNavigator mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero if the array is null, so the indicator then draws no tabs.
                return mTitleDataList == null ? 0 : mTitleDataList.length;
            }

            // The click handler captures index, so tapping a title switches the pager to the page
            // at that same index.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setTextSize(17);
                colorTransitionPagerTitleView.setText(mTitleDataList[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpDongtai.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws one rounded line under the selected title.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(0xFFFE6687);
                linePagerIndicator.setLineHeight(15);
                linePagerIndicator.setRoundRadius(30);
                linePagerIndicator.setLineWidth(40);
                return linePagerIndicator;
            }
        });

        mgSquare.setNavigator(mCommonNavigator);

        fragments.add(new UserDynamicFragment());
        fragments.add(new UserObserveFragment());
        // The child fragment manager ties both pages to this fragment rather than to the host
        // activity.
        BaseViewPageAdapter fragmentPagerAdapter = new BaseViewPageAdapter(getChildFragmentManager(), fragments, mTitleDataList);

        vpDongtai.setAdapter(fragmentPagerAdapter);
        // Binding lets swipes in the pager move the indicator, as well as taps on the titles.
        ViewPagerHelper.bind(mgSquare, vpDongtai);
        // All these views share onClick below, which tells them apart by view id.
        rlGameSquare.setOnClickListener(this);
        llCash.setOnClickListener(this);
        llHomeFood.setOnClickListener(this);
        rlHomeMovies.setOnClickListener(this);
        rlCameraShoot.setOnClickListener(this);
        rlChatRoom.setOnClickListener(this);
        ivTakePhoto.setOnClickListener(this);
        getBannerData();
        // Only the banner request's callbacks finish the refresh indicator, so the spinner stops
        // when that request ends, not when the hot video request ends.
        smlSquare.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBannerData();
                if (listener != null) {
                    listener.onRefreshListener();
                }
            }
        });
        // Nothing here loads further pages, so load-more is turned off and only pull-to-refresh is
        // active.
        smlSquare.setEnableLoadMore(false);

        View ivCoin = view.findViewById(R.id.iv_coin);
        // Moves the coin from 27 px above its place down to it, without end, and REVERSE makes it
        // go back up each cycle. With the bounce interpolator and 1000 ms, it
        // bounces once per second in each direction.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -27, 0);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setInterpolator(new BounceInterpolator());
        ivCoin.setAnimation(translateAnimation);
        translateAnimation.start();

    }

    /**
     * Starts two requests with no ordering between them: queryHotUser fills the carousel and the
     * movie banner, and queryHotVideoByTime refills the hot video list. Both sets of callbacks run
     * on the main thread, so they can touch views directly.
     */
    private void getBannerData() {
        RetrofitUtils.getInstance()
                .create()
                .queryHotUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<HotUserAndBanner>>() {
                    @Override
                    public void onError(String message) {
                        // A failed banner request only stops the refresh spinner, and the current
                        // pages stay as they are.
                        smlSquare.finishRefresh();
                    }

                    @Override
                    public void onNext(BaseGson<HotUserAndBanner> baseGson) {
                        // The spinner is finished before the code check so that it also stops when
                        // the server answers with a failure code.
                        smlSquare.finishRefresh();
                        if (baseGson.getCode()) {

                            List<HotUserAndBanner.BannerBean> list = new ArrayList<>();
                            // Only the first element of the returned data is read. Each banner
                            // whose movie flag is "1" is drawn into ivMovieBanner, so with several
                            // such banners the later loads replace the earlier ones on that view;
                            // all other banners become carousel pages. For banners flagged "1",
                            // "0", "0", the movie banner gets the first one and the carousel gets
                            // two pages. Every banner needs a non-null movie value for equals to
                            // be called.
                            for (int i = 0; i < baseGson.getData().get(0).getBanner().size(); i++) {
                                if (baseGson.getData().get(0).getBanner().get(i).getMovie().equals("1")) {
                                    GlideLoader.loadRoundImage(baseGson.getData().get(0).getBanner().get(i).getBannerPicture(), ivMovieBanner, 6);
                                } else {
                                    list.add(baseGson.getData().get(0).getBanner().get(i));
                                }

                            }

                            // setPages gets a fresh list each time, and the creator makes one
                            // BannerViewHolder for each page view.
                            mzSquare.setPages(list, new MZHolderCreator<BannerViewHolder>() {
                                @Override
                                public BannerViewHolder createViewHolder() {
                                    return new BannerViewHolder();
                                }
                            });

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });


        // The list is emptied before the request so a refresh does not add the new hot videos
        // after the old ones. If the request fails, the list stays empty.
        mHotVideoAdapter.getData().clear();
        mHotVideoAdapter.notifyDataSetChanged();
        RetrofitUtils.getInstance()
                .create()
                .queryHotVideoByTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostTypeGson>>() {
                    @Override
                    public void onError(String message) {
                        Log.i(TAG, "onError:queryHotVideoByTime " + message);
                        // Errors are shown to the user here but, unlike in the banner request,
                        // they do not touch the refresh spinner.
                        ToastUtil.showToastError(message);
                    }

                    @Override
                    public void onNext(BaseGson<UserPostTypeGson> baseGson) {
                        Log.i(TAG, "onError:queryHotVideoByTime " + baseGson.getMsg());
                        // A false code shows a toast saying this week's data is not ready yet and
                        // leaves the emptied list as it is.
                        if (baseGson.getCode()) {
                            mHotVideoAdapter.addData(baseGson.getData());
                        } else {
                            ToastUtil.showToastError("本周数据尚未出炉！");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private HotVideoAdapter mHotVideoAdapter;


    private void initHotUserAdapter() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_square;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Tiles are routed by view id. Four tiles open the same CommicActivity and differ only in the
     * type string extra they pass.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.rl_game_square) {
            startActivity(new Intent(getContext(), GameInviteActivity.class));
        } else if (id == R.id.rl_camera_shoot) {
            Intent intent = new Intent(getContext(), CommicActivity.class);
            intent.putExtra("type", "6");
            startActivity(intent);
        } else if (id == R.id.ll_cash) {
            // The cash screen needs a login. Otherwise the user sees a toast and is sent to the
            // login route.
            if (UserUtil.checkLoginStatus()) {
                startActivity(new Intent(getContext(), CashRetryActivity.class));
            }else {
                ToastUtil.showToastError("你未登录哦！");
                ARouterUtil.Navigator("/login/index");
            }
        } else if (id == R.id.rl_chat_room) {
            Intent intent = new Intent(getContext(), CommicActivity.class);
            intent.putExtra("type", "5");
            startActivity(intent);
        } else if (id == R.id.tv_take_photo) {
            // Opens the camera for a single image, with Glide as the image loader. The photo comes
            // back through onActivityResult under request code 909.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .forResult(909);
        } else if (id == R.id.rl_home_movies) {
            Intent intent = new Intent(getContext(), CommicActivity.class);
            intent.putExtra("type", "8");
            startActivity(intent);
        } else if (id == R.id.ll_home_food) {
            Intent intent = new Intent(getContext(), CommicActivity.class);
            intent.putExtra("type", "7");
            startActivity(intent);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request started from this fragment is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 909) {
            // Only the first captured item is used, and its local path is passed to the dynamic
            // route as the picture extra. An empty result does nothing.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result.size() > 0) {
                LocalMedia localMedia = result.get(0);
                ARouter.getInstance().build("/dynamic/index").withString("picture", localMedia.getPath()).navigation();
            }
        }
    }

    /**
     * Builds the cards in the horizontal hot video strip: decoded post text, thumb count and a
     * video snapshot cover.
     */
    class HotVideoAdapter extends BaseQuickAdapter<UserPostTypeGson, BaseViewHolder> {

        public HotVideoAdapter(List<UserPostTypeGson> data) {
            super(R.layout.ry_hot_video_square_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final UserPostTypeGson item) {
            // Concatenating with an empty string turns the thumb count into text. The click
            // handler captures this card's item, so it opens the detail screen for this post's id.
            holder.setText(R.id.tv_title, Base64Utils.decode(item.getPostContent()))
                    .setText(R.id.tv_view_count, "" + item.getThumbCount())
                    .setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SquareFragment.this.getContext(), CommonPostDetailActivity.class);
                            intent.putExtra("postId", String.format("%d", item.getId()));
                            startActivity(intent);
                        }
                    });
            // Each post needs at least one picture. The query string asks the host for a still
            // frame instead of the video file.
            GlideLoader.loadRoundImage(item.getPicture().get(0).getAcceleratePictureUrl() + "?x-oss-process=video/snapshot,t_500,f_png,m_fast,w_550", holder.getView(R.id.iv_video_thumb), 8);
        }
    }

    /**
     * One holder serves each carousel page: createView inflates the page and keeps its image view,
     * and onBind then fills that view for the banner at the given position.
     */
    public class BannerViewHolder implements MZViewHolder<HotUserAndBanner.BannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HotUserAndBanner.BannerBean data) {
            Log.i(TAG, "onBind: ==============" + data.getBannerPicture());
            // 数据绑定
            RequestOptions options = new RequestOptions().error(R.mipmap.app_launcher).centerCrop();
            // Banner images are center-cropped, and the launcher icon appears if loading fails.
            // Tapping a banner opens its URL in the web view.
            Glide.with(getContext()).load(data.getBannerPicture()).apply(options).into(mImageView);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                    intent.putExtra("url", data.getBannerUrl());
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public void initData() {


    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }
}
