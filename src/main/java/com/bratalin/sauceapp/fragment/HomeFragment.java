/*
 * initView binds the layout, wires each tile and reward button and starts loading a banner ad;
 * onResume refreshes the grade line whenever the tab resumes, and onDestroy releases the ad. Quiz
 * tiles open their activity with the tile's current text as the title extra, while sign-in and the
 * red pack send a request through BaseFragment.earn, which reports the result in a toast. The
 * banner goes through the TT ad SDK in two steps, load then render, and only a successful render
 * puts the ad view into its container.
 */
package com.bratalin.sauceapp.fragment;

import android.content.Intent;
import android.view.View;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.activity.QuestionAdActivity;
import com.bratalin.sauceapp.activity.QuestionCarLicenseActivity;
import com.bratalin.sauceapp.activity.QuestionIdiomActivity;
import com.bratalin.sauceapp.activity.QuestionMathActivity;
import com.bratalin.sauceapp.activity.UserRankActivity;
import com.bratalin.sauceapp.base.BaseFragment;
import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.FragmentHomeBinding;
import com.bratalin.sauceapp.gson.UserGradeGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.AnimalUtil;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.TTAdManagerHolder;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home tab: the quizzes (idiom, math, driving test, ad quiz), the rank list, daily sign-in,
 * the red pack, the user's grade and a banner ad.
 */
public class HomeFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {

    private FragmentHomeBinding mFragmentHomeBinding;
    private TTNativeExpressAd bannerAd;

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        mFragmentHomeBinding = FragmentHomeBinding.bind(view);
        // The title is read at click time, so whatever text the tile shows then is passed on.
        mFragmentHomeBinding.rlIdiom.setOnClickListener(v -> startQuestion(QuestionIdiomActivity.class, mFragmentHomeBinding.tvIdiom.getText()));
        mFragmentHomeBinding.rlMath.setOnClickListener(v -> startQuestion(QuestionMathActivity.class, mFragmentHomeBinding.tvMath.getText()));
        mFragmentHomeBinding.rlCar.setOnClickListener(v -> startQuestion(QuestionCarLicenseActivity.class, mFragmentHomeBinding.tvLicence.getText()));
        mFragmentHomeBinding.rlAd.setOnClickListener(v -> startActivity(new Intent(getContext(), QuestionAdActivity.class)));
        mFragmentHomeBinding.rlRank.setOnClickListener(v -> startActivity(new Intent(getContext(), UserRankActivity.class)));
        // Calls the same userSign endpoint as the work tab's sign-in; each tap sends a new
        // request, and the reply shown by earn says whether it counted.
        mFragmentHomeBinding.llSign.setOnClickListener(v -> earn(RetrofitUtils.getInstance().create().userSign(String.valueOf(SPUtil.get("id", "")))));
        mFragmentHomeBinding.ivReadPack.setOnClickListener(v -> {
            // Runs AnimalUtil.blow_up now and AnimalUtil.narrow 150 ms later on the same view; the
            // request goes out at once, not after the animation.
            AnimalUtil.blow_up(v);
            v.postDelayed(() -> AnimalUtil.narrow(v), 150);
            earn(RetrofitUtils.getInstance().create().updateUserRedPack(String.valueOf(SPUtil.get("id", ""))));
        });
        showBannerAd();
    }

    private void startQuestion(Class<?> question, CharSequence title) {
        // The CharSequence becomes a plain String so the extra is stored as a string.
        startActivity(new Intent(getContext(), question).putExtra("title", title.toString()));
    }

    private void showBannerAd() {
        // Asks for one banner with a 640 by 80 accepted size for both the express view and the
        // image.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(640, 80)
                .setImageAcceptedSize(640, 80)
                .build();
        TTAdManagerHolder.get().createAdNative(getContext()).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On load failure the container is emptied so no earlier ad view stays.
                mFragmentHomeBinding.rlAdBanner.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the container as it is.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is kept; holding it in the field lets onDestroy release it.
                bannerAd = ads.get(0);
                // 30 * 1000 ms, that is 30 seconds, passed as the slide interval.
                bannerAd.setSlideIntervalTime(30 * 1000);
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure shows the SDK's message as a toast and leaves the
                        // container unchanged.
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clearing first makes a new render replace the old ad view instead of
                        // adding a second one.
                        mFragmentHomeBinding.rlAdBanner.removeAllViews();
                        mFragmentHomeBinding.rlAdBanner.addView(view);
                    }
                });
                bannerAd.render();
            }
        });
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    /**
     * The grade, again each time the tab comes back (after logging in, after a quiz).
     */
    @Override
    public void onResume() {
        super.onResume();
        // Uses the id saved in SPUtil, or an empty string if none.
        RetrofitUtils.getInstance().create().queryUserGradeByUserId(String.valueOf(SPUtil.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGradeGson>>() {
                    @Override
                    public void onNext(BaseGson<UserGradeGson> gson) {
                        if (gson.isStatus()) {
                            // The grade is taken from the first record of data and shown after the
                            // 学历： label.
                            mFragmentHomeBinding.tvGrade.setText(String.format("学历：%s", gson.getSingleData().getGrade()));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if no ad has loaded.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
