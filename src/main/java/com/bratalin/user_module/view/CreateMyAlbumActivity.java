/*
 * Collects a cover image, a name and a type for a new video album, then submits them for the
 * stored user id. Tapping the cover opens the picture selector with request code 188. The chosen
 * image is shown at once and uploaded on a background thread, and the resulting URL is stored in
 * albumCover. The type comes from a single-choice dialog over the fixed albumTypes list. Submit
 * refuses to send until all three values are present, and the activity finishes when the server
 * reports success.
 */
package com.bratalin.user_module.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.bratalin.base_module.api.UserUploadUtil;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.gson.UserGson;
import com.bratalin.base_module.gson.Video;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.user_module.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.energy.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateMyAlbumActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private ImageView ivAlbum;
    private LinearLayout llTitle;
    private EditText etAlbumName;
    private TextView tvSubmit;
    private TextView tvChooseType;
    private String[] albumTypes = new String[]{"生活连续剧", "亲子剧", "微电影", "游戏剧", "悬疑剧", "校园剧", "乡村剧"};
    /**
     * Written by the upload thread and read on the main thread when submit is tapped. volatile
     * makes the finished URL visible to that read.
     */
    private volatile String albumCover = "";
    private String albumType = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code passed to forResult when the selector opens, so only that
        // selection is handled here.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The selector is opened with compress(true) and maxSelectNum(1), so the first entry's
            // compressed path is read.
            String path = selectList.get(0).getCompressPath();
            Glide.with(this).load(path).into(ivAlbum);
            Video video = new Video();
            video.setPath(path);
            // The upload runs off the main thread and writes albumCover from that thread, so submit
            // only passes once the upload completes. The earlier cover is dropped first, so on a
            // client or service exception albumCover stays empty.
            albumCover = "";
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //上传
                    try {
                        List<String> keys = (List<String>) UserUploadUtil.uploadStorageMultiplyFile(video, "video-album-cover").getObject();
                        // The stored URL is built from the base URL, the same "video-album-cover"
                        // folder passed to the upload, and the first returned key. Only one file
                        // is uploaded.
                        albumCover = com.bratalin.sauceapp.http.RetrofitUtils.baseUrl() + "oss/video-album-cover/" + keys.get(0);
                    } catch (ClientException e) {
                        e.printStackTrace();
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_create_my_album;
    }

    @Override
    public void initView() {
        ivAlbum = findViewById(R.id.iv_album);
        llTitle = findViewById(R.id.ll_title);
        etAlbumName = findViewById(R.id.et_album_name);
        tvSubmit = findViewById(R.id.tv_submit);
        tvChooseType = findViewById(R.id.tv_choose_type);
        tvChooseType.setOnClickListener((v) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateMyAlbumActivity.this);
            builder.setTitle("请选择专辑类别");
            // Index 0 is checked when the dialog opens, so confirming right away takes it.
            builder.setSingleChoiceItems(albumTypes, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // albumType keeps its last tapped value between dialog openings. A later
                    // confirm without tapping keeps that earlier choice rather than index 0.
                    albumType = albumTypes[which];
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (albumType.isEmpty()) albumType = albumTypes[0];
                    tvChooseType.setText(albumType);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        });
        initToolbar().setTitle("上传影集");
        tvSubmit.setOnClickListener((v) -> {
            // The checks run in the order cover, name, type, and only the first missing value is
            // reported. A cover still uploading counts as missing.
            if (albumCover.isEmpty()) {
                ToastUtil.showToastError("专辑封面未上传");
                return;
            }
            if (etAlbumName.getText().toString().isEmpty()) {
                ToastUtil.showToastError("专辑名称未填写");
                return;
            }
            if (albumType.isEmpty()) {
                ToastUtil.showToastError("专辑类别还没有选择哦！");
                return;
            }
            submitAlbum();
        });

        ivAlbum.setOnClickListener((v) -> {
            PictureSelector.create(CreateMyAlbumActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(1)
                    .compress(true)
                    .isCamera(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .enableCrop(false)
                    .forResult(188);
        });
    }

    /**
     * 提交专辑信息
     */
    private void submitAlbum() {
        // The user id is read through SPUtil with "2" as the default, and the name is read again
        // from the field at send time.
        RetrofitUtils.getInstance().create().submitUserVideoAlbum(String.valueOf(SPUtil.get("id", "2")), albumCover, albumType, etAlbumName.getText().toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError(msg);
                    }

                    @Override
                    public void onNext(BaseGson<UserGson> userGsonBaseGson) {
                        // The activity closes only when getCode() is true. Otherwise it stays open
                        // with the form filled so the user can change it and submit again.
                        if (userGsonBaseGson.getCode()) {
                            ToastUtil.showToastError("提交成功，返回列表可以查看专辑列表");
                            finish();
                            return;
                        }
                        ToastUtil.showToastError("提交失败，你是不是已经提交了一模一样的专辑啊？");
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }
}
