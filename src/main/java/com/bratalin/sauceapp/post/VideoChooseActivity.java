/*
 * Lets the user pick one video from the gallery with PictureSelector and hands it to
 * VideoPostActivity as a Video object. initData opens the gallery at once, and the tv_choose
 * button reopens it. onActivityResult builds the Video from the first chosen item. The static
 * instance is set in initView and cleared in onDestroy only while it still points to this object,
 * so an older screen being destroyed does not wipe a newer screen's reference.
 */
package com.bratalin.sauceapp.post;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bratalin.base_module.gson.Video;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.energy.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Picks one video from the phone's gallery and opens VideoPostActivity with it (extra "video").
 * It stays below the post screen, which closes it through instance once the post is sent.
 */
public class VideoChooseActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    public static Activity instance;

    @Override
    public int intiLayout() {
        return R.layout.activity_video_choose;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        instance = this;
        initToolbar().setTitle("选择视频");
        setBack();
        findViewById(R.id.tv_choose).setOnClickListener(v -> openGallery());
    }

    @Override
    public void initData() {
        openGallery();
    }

    /**
     * Request code 188 must match the check in onActivityResult; the picker allows at most one
     * video and no camera option.
     */
    private void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .isCamera(false)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // An empty result returns here before get(0) could throw.
            if (result.isEmpty()) {
                return;
            }
            LocalMedia media = result.get(0);
            Video video = new Video();
            // Uses the real path when it is non-empty and otherwise getPath; width, height and
            // duration are copied as the picker reports them.
            video.setPath(TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
            video.setSize(media.getWidth(), media.getHeight(), media.getDuration());
            Intent intent = new Intent(this, VideoPostActivity.class);
            intent.putExtra("video", video);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
