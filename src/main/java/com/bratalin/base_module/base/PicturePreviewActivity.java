/*
 * Shows a list of picture addresses as full-screen swipe pages with an "n/total" counter. initData
 * reads the list from the intent, builds one ImageView per page on demand, and keeps the counter
 * in step through a page listener. A tap on a picture or on the pager closes the screen. Bare keys
 * are turned into full addresses before loading.
 */
package com.bratalin.base_module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratalin.base_module.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a post's pictures (extra "previewSelectList"), opened at extra "position".
 */
public class PicturePreviewActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private ViewPager vpPicture;
    private TextView tvIndex;
    private List<String> pictures;

    @Override
    public int intiLayout() {
        return R.layout.activity_picture_preview;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        vpPicture = findViewById(R.id.vp_picture);
        tvIndex = findViewById(R.id.tv_index);
        findViewById(R.id.vp_picture).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // A missing extra becomes an empty list, so getCount and the counter still work and the
        // pager simply has no pages.
        pictures = (List<String>) getIntent().getSerializableExtra("previewSelectList");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        vpPicture.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView, so the match is by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                String url = pictures.get(position);
                // bare keys name pictures in the post bucket, as the post grid loads them
                GlideLoader.loadImage(PicturePreviewActivity.this, url.startsWith("http") ? url
                        : "https://user-post-picture.oss-cn-hangzhou.aliyuncs.com/" + url, imageView);
                // The view must be added to the container here, because the pager only keeps track
                // of the returned object.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpPicture.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five pictures shows "3/5".
                tvIndex.setText((position + 1) + "/" + pictures.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // false jumps straight to the page, without the scroll animation.
        vpPicture.setCurrentItem(position, false);
        // With a start position of 0 the pager is already on that page and no page-selected call
        // comes, so the counter is written here for every start position.
        tvIndex.setText((position + 1) + "/" + pictures.size());
    }
}
