/*
 * Screen that uploads one picture file to OSS and then publishes it as a picture post with the
 * typed text. initView reads the picture path, shows it with rounded corners and wires submit to
 * upload. upload stores the file under a random key and calls the presenter only if the upload
 * succeeds; the presenter reports back through submitUserPicturePost. The remaining view methods
 * link the presenter's dialog and error callbacks to this activity's helpers.
 */
package com.bratalin.square_module.view;

import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bratalin.base_module.api.UserUploadUtil;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.gson.UserTopicGson;
import com.bratalin.sauceapp.App;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.UserPostSendContract;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.UserPostSendPresenter;
import com.bratalin.sauceapp.util.GlideLoader;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.square_module.R;

import java.util.List;
import java.util.UUID;

/**
 * Posts the picture the square's camera took (extra "picture", its path) with a text: the picture
 * goes up to OSS, then the post is sent with its address.
 */
@Route(path = "/dynamic/index")
public class DynamicPostActivity extends BaseActivity<UserPostSendContract.View, UserPostSendPresenter> implements UserPostSendContract.View {
    /**
     * The bucket name is both the upload target and part of the address sent with the post, so the
     * two must stay the same.
     */
    private static final String BUCKET = "user-self-upload-picture";
    private String picture;
    private EditText etPostContent;

    @Override
    public int intiLayout() {
        return R.layout.activity_dynamic_post;
    }

    @Override
    public UserPostSendPresenter getPresenter() {
        return new UserPostSendPresenter(this);
    }

    @Override
    public void initView() {
        setBack().setTitle("发布动态");
        picture = getIntent().getStringExtra("picture");
        etPostContent = findViewById(R.id.et_post_content);
        GlideLoader.loadRoundImage(picture, findViewById(R.id.iv_picture), 8);
        findViewById(R.id.tv_submit).setOnClickListener(v -> upload());
    }

    @Override
    public void initData() {
    }

    private void upload() {
        mshowDialog();
        // A new OSS client is built on every tap and pointed at the same server base URL that the
        // API uses.
        OSS oss = new OSSClient(App.getInstance(), RetrofitUtils.baseUrl(), new OSSStsTokenCredentialProvider("", "", ""), new ClientConfiguration());
        // The random UUID at the front keeps keys distinct between uploads; it is followed by a
        // dot and whatever getFileNameWithSuffix returns for the local path.
        String key = UUID.randomUUID().toString() + "." + UserUploadUtil.getFileNameWithSuffix(picture);
        oss.asyncPutObject(new PutObjectRequest(BUCKET, key, picture), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The upload dialog is closed here, and send in the presenter opens its own dialog
                // for the post request.
                mhideDialog();
                // The topic id is sent empty, and the user details come from stored preferences.
                // The picture address is the base URL followed by "oss/", the bucket, a slash and
                // the key.
                mPresenter.submitUserPicturePost(String.valueOf(SPUtil.get("id", "")), "", etPostContent.getText().toString(),
                        String.valueOf(SPUtil.get("avatar", "")), String.valueOf(SPUtil.get("nickname", "")), String.valueOf(SPUtil.get("location", "")),
                        String.valueOf(SPUtil.get("latitude", "")), String.valueOf(SPUtil.get("longitude", "")), RetrofitUtils.baseUrl() + "oss/" + BUCKET + "/" + key);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mhideDialog();
                ToastUtil.showToastError("上传图片失败！");
            }
        });
    }

    @Override
    public void submitUserPicturePost(BaseGson<EmptyGson> baseGson) {
        // A true code shows the success toast and closes the screen. Otherwise the server's
        // message is shown and the text stays for another try.
        if (baseGson.getCode()) {
            ToastUtil.showToastError("发布成功");
            finish();
        } else {
            ToastUtil.showToastError(baseGson.getMsg());
        }
    }

    /**
     * Left empty because this screen only sends picture posts, so the presenter never calls this
     * from here.
     */
    @Override
    public void submitUserVideoPost(BaseGson<EmptyGson> baseGson) {
    }

    @Override
    public void queryUserTopicByKeyWord(List<UserTopicGson> topicGsons) {
    }

    @Override
    public void showDialog() {
        mshowDialog();
    }

    @Override
    public void hideDialog() {
        mhideDialog();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToastError(errorMsg);
    }
}
