/*
 * Lets the user publish a text post built around a video passed in the launching intent under
 * "video". initData previews that video in a landscape or portrait frame, chosen by its
 * width-to-height ratio, and wires up topic picking. onActivityResult records the chosen topic in
 * topicId. Submitting requires a topic, then uploads the video file to an OSS bucket behind a
 * progress dialog. Only after the upload succeeds does the presenter send the post with the
 * uploaded file's URL, and its reply arrives in submitUserVideoPost, which closes the screen after
 * a delay.
 */
package com.bratalin.sauceapp.post;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bratalin.sauceapp.App;
import com.bratalin.base_module.api.UserUploadUtil;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.base_module.gson.UserTopicGson;
import com.bratalin.base_module.gson.Video;
import com.bratalin.sauceapp.util.GlideLoader;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.base_module.util.UserUtil;
import com.bratalin.base_module.widget.SaleProgressView;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.contract.UserPostSendContract;
import com.bratalin.sauceapp.presenter.UserPostSendPresenter;

import java.util.List;
import java.util.UUID;

/**
 * Acts as the view side of UserPostSendContract: the presenter created in getPresenter calls back
 * into showDialog, hideDialog and submitUserVideoPost.
 */
public class VideoPostActivity extends BaseActivity<UserPostSendContract.View, UserPostSendPresenter> implements UserPostSendContract.View {

    private ImageView ivBack;
    private ImageView menu;
    private TextView tvTitle;
    private TextView tvSubmit;
    private TextView tvNavigator;
    private RelativeLayout toolbar;
    private EditText etPostContent;
    private RelativeLayout rlTopic;
    private ImageView ivTopic;
    private TextView tvTopicName;
    private FrameLayout flVideoPortation;
    private ImageView ivVideoPortation;
    private FrameLayout flVideoVertical;
    private ImageView ivVideoVertical;
    private LinearLayout llPost;
    /**
     * Stays null until a topic is picked in onActivityResult. The submit handler checks it before
     * any upload starts.
     */
    private String topicId;
    private ImageView ivVideoPrePlayPortation;
    private ImageView ivVideoPrePlayVertical;

    /**
     * Threshold on width divided by height. A 1920x1080 video gives about 1.78, which is at least
     * 1.7, so it uses the landscape "portation" frame. A 720x1280 video gives 0.5625 and uses the
     * vertical frame.
     */
    private static final double VIDEO_PIEXL=1.7d;

    @Override
    public UserPostSendPresenter getPresenter() {
        // Builds a fresh presenter with this activity as its view.
        return new UserPostSendPresenter(this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_video_post;
    }

    @Override
    public void initView() {
        initToolbar().setTitle("发帖子");
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        tvNavigator = findViewById(R.id.tv_navigator);
        tvTitle = findViewById(R.id.tv_title);
        tvSubmit = findViewById(R.id.tv_submit);
        menu = findViewById(R.id.menu);
        llPost=findViewById(R.id.ll_post);
        etPostContent = findViewById(R.id.et_post_content);
        rlTopic = findViewById(R.id.rl_topic);
        ivTopic = findViewById(R.id.iv_topic);
        tvTopicName = findViewById(R.id.tv_topic_name);
        flVideoPortation = findViewById(R.id.fl_video_portation);
        ivVideoPortation = findViewById(R.id.iv_video_portation);
        flVideoVertical = findViewById(R.id.fl_video_vertical);
        ivVideoVertical = findViewById(R.id.iv_video_vertical);
        ivVideoPrePlayPortation = findViewById(R.id.iv_video_pre_play_portation);
        ivVideoPrePlayVertical = findViewById(R.id.iv_video_pre_play_vertical);

        Video video = (Video) getIntent().getSerializableExtra("video");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a topic nothing is uploaded. The user is sent to the topic chooser
                // instead, and must tap submit again once a topic is set.
                if (TextUtils.isEmpty(topicId)) {
                    ToastUtil.showToastError("你还没有选择话题哦！");
                    Intent intent = new Intent(VideoPostActivity.this, TopicChooseActivity.class);
                    // Request code 10 is the one onActivityResult checks, and the same code is
                    // shared with the topic row's click handler.
                    startActivityForResult(intent, 10);
                } else {
                    // The dialog is not cancelable, so the user cannot dismiss it while the upload
                    // runs. Both onSuccess and onFailure dismiss it.
                    progressDialog = new Dialog(VideoPostActivity.this, R.style.progress_dialog);
                    View inflate = View.inflate(VideoPostActivity.this, R.layout.upload_dialog, null);
                    SaleProgressView saleProgressView = inflate.findViewById(R.id.spv);
                    progressDialog.setContentView(inflate);
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置弹出的除progressdialog以外的view透明

                    Video video = (Video) getIntent().getSerializableExtra("video");
                    //前往上传视频到OSS
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET", "");
                    // Connection and socket timeouts are 15 seconds each, with at most 5
                    // concurrent requests and 2 retries after a failure.
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSS oss = new OSSClient(App.getInstance(), "http://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
                    // The random UUID prefix gives each upload a distinct object key, even when
                    // the same file is posted twice. The same uuid and suffix are reused below to
                    // build the URL sent with the post.
                    String uuid = UUID.randomUUID().toString();
                    String suffixFileName = UserUploadUtil.getFileNameWithSuffix(video.getPath());
                    // The dialog is shown before the asynchronous put starts, so progress
                    // callbacks have a visible view to update.
                    progressDialog.show();

                    // The bucket name here must match the "oss/user-self-upload-video/" path
                    // segment and the last argument passed to the presenter on success.
                    final PutObjectRequest put = new PutObjectRequest("user-self-upload-video", uuid + "." + suffixFileName, video.getPath());

                    // 上传进度回调
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                            // Converts bytes to a whole percentage, e.g. 512000 of 2048000 bytes
                            // gives 25. Integer division rounds down, so the bar reaches 100 only
                            // when currentSize equals totalSize.
                            long count = currentSize * 100 / totalSize;
                            saleProgressView.setTotalAndCurrentCount(100, (int) count);
                        }
                    });
                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The post is submitted only after the file is stored. User fields
                            // come from SPUtil, with "0" as the default id and empty strings for
                            // the rest, and the height, width and duration are sent as strings.
                            progressDialog.dismiss();
                            //第一个参数是userid
                            mPresenter.submitUserVideoPost(String.valueOf(SPUtil.get("id", "0")), topicId, etPostContent.getText().toString(), String.valueOf(SPUtil.get("avatar", "")), String.valueOf(SPUtil.get("nickname", "")),
                                    String.valueOf(SPUtil.get("location", "")), String.valueOf(SPUtil.get("latitude", "")), String.valueOf(SPUtil.get("longitude", "")), RetrofitUtils.baseUrl() + "oss/user-self-upload-video/" + uuid + "." + suffixFileName,
                                    String.valueOf(video.getHeight()), String.valueOf(video.getWidth()), String.valueOf(video.getDuration()), "user-self-upload-video");
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // The toast shows only the client-side message. Server-side details
                            // are logged, not shown to the user, and no post is submitted.
                            progressDialog.dismiss();
                            // 请求异常，本地异常如网络异常等
                            ToastUtil.showToastError("上传视频失败！" + (clientExcepion != null ? clientExcepion.getMessage() : ""));
                            if (serviceException != null) {
                                // 服务异常
                                Log.e("ErrorCode", serviceException.getErrorCode());
                                Log.e("RequestId", serviceException.getRequestId());
                                Log.e("HostId", serviceException.getHostId());
                                Log.e("RawMessage", serviceException.getRawMessage());
                            }
                        }

                    });

                }

            }
        });
    }

    @Override
    public void initData() {
        //获取JavaBean对象
        Video video = (Video) getIntent().getSerializableExtra("video");
        //求出横纵比
        double height = video.getHeight();
        double width = video.getWidth();
        // Dividing in double avoids integer truncation, so a ratio such as 1.78 is compared
        // against 1.7 exactly.
        double ratio = width / height;
        Log.i(TAG, "initData: =======================" + height);
        Log.i(TAG, "initData: ======================= " + width);
        Log.i(TAG, "initData: =======================" + ratio);
        // Shared options: center-crop plus 8-pixel rounded corners, high priority and no fade
        // animation. Each load below then overrides the disk cache strategy with RESOURCE.
        RequestOptions centerCrop = new RequestOptions().priority(Priority.HIGH)
                .dontAnimate()//图片不显示动画效果
                .diskCacheStrategy(DiskCacheStrategy.ALL)//保存图片所有尺寸
                .transforms(new CenterCrop(), new RoundedCorners(8));//设置圆角弧度
        // Each branch loads the thumbnail into one frame and hides the play icon belonging to the
        // other frame, so only the chosen orientation shows a play overlay.
        if (ratio < VIDEO_PIEXL) {
            ivVideoPrePlayPortation.setVisibility(View.GONE);
            //显示竖屏
            Glide.with(this).load(video.getPath()).apply(centerCrop).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivVideoVertical);
            // Tapping the thumbnail opens VideoPreviewActivity with the local file path under
            // "path".
            ivVideoVertical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideoPostActivity.this, VideoPreviewActivity.class);
                    intent.putExtra("path", video.getPath());
                    startActivity(intent);
                }
            });
        } else {
            //显示横屏
            Glide.with(this).load(video.getPath()).apply(centerCrop).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivVideoPortation);
            ivVideoPrePlayVertical.setVisibility(View.GONE);
            ivVideoPortation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideoPostActivity.this, VideoPreviewActivity.class);
                    intent.putExtra("path", video.getPath());
                    startActivity(intent);
                }
            });
        }

        // Lets the user change the topic at any time. The result comes back through
        // onActivityResult with request code 10.
        rlTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPostActivity.this, TopicChooseActivity.class);
                startActivityForResult(intent, 10);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the chooser is closed without returning one, leaves the current
        // topic unchanged.
        if (requestCode == 10 && data != null) {
            UserTopicGson topic = (UserTopicGson) data.getSerializableExtra("topic");
            tvTopicName.setText(topic.getTopicName());
            tvNavigator.setText("");
            // The topic's id is stored as a string, because it is passed to the presenter as a
            // string parameter.
            topicId = String.valueOf(topic.getId());
            GlideLoader.loadRoundImage(topic.getTopicPicUrl(), ivTopic, 8);
        }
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

    }

    @Override
    public void queryUserTopicByKeyWord(List<UserTopicGson> topicGsons) {
    }

    @Override
    public void submitUserVideoPost(BaseGson<EmptyGson> baseGson) {
        Log.i(TAG, "submitUserVideoPost: " + baseGson.toString());
        // Only a successful response gives feedback. On failure nothing is shown and the screen
        // stays open.
        if (baseGson.getCode()) {
            ToastUtil.showToastError("发布成功");
            // Awards score through UserUtil with the arguments "5" and "3" after a successful
            // post.
            UserUtil.updateUserScore("5", this, "3");
            // The 2000 ms delay leaves the success toast visible before the screen closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    // Also closes the screen held in VideoChooseActivity.instance, so the user
                    // does not return to video selection.
                    VideoChooseActivity.instance.finish();
                }
            }, 2000);
        }
    }

    @Override
    public void submitUserPicturePost(BaseGson<EmptyGson> baseGson) {
    }
}
