/*
 * Shows one post. initData first fills the title, author and video from what the opening screen
 * passed, then asks the server for the post by its id. The first post of the answer replaces the
 * text and author, and its first picture decides between the video player and a three-column
 * picture grid. showVideo sets the player up only once, so a video already taken from the extras
 * is not set up again when the post arrives. The player is released in onDestroy.
 */
package com.bratalin.base_module.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.R;
import com.bratalin.base_module.adapter.UserPicturePostAdapter;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.base_module.widget.video.CustomJzVideoPlayer;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.sauceapp.util.GlideLoader;
import com.bratalin.sauceapp.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One post (extra "postId"): its text, author, and its pictures or its video. The row's extras
 * (title, nickname, avatar, url) show at once; the post from the server fills the rest.
 */
public class CommonPostDetailActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private TextView tvTitle;
    private TextView tvNickname;
    private ImageView ivAvatar;
    private RecyclerView ryPicture;
    private CustomJzVideoPlayer videoPicture;

    @Override
    public int intiLayout() {
        return R.layout.activity_common_post_detail;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setBack();
        tvTitle = findViewById(R.id.tv_post_title);
        tvNickname = findViewById(R.id.tv_nickname);
        ivAvatar = findViewById(R.id.iv_avatar);
        ryPicture = findViewById(R.id.ry_picture);
        videoPicture = findViewById(R.id.video_picture);
        ryPicture.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void initData() {
        // Nickname and avatar are read only when a title was passed; otherwise the header waits
        // for the server.
        if (getIntent().getStringExtra("title") != null) {
            tvTitle.setText(getIntent().getStringExtra("title"));
            tvNickname.setText(getIntent().getStringExtra("nickname"));
            GlideLoader.loadCircleImage(this, getIntent().getStringExtra("avatar"), ivAvatar);
        }
        String url = getIntent().getStringExtra("url");
        // An empty url is treated like a missing one, so no player is shown for it.
        if (url != null && !url.isEmpty()) {
            showVideo(url);
        }
        RetrofitUtils.getInstance().create().queryUserPostById(getIntent().getStringExtra("postId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostTypeGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError(msg);
                    }

                    @Override
                    public void onNext(BaseGson<UserPostTypeGson> gson) {
                        // A true code with an empty list still counts as a failure and shows the
                        // message.
                        if (gson.getCode() && !gson.getData().isEmpty()) {
                            showPost(gson.getData().get(0));
                        } else {
                            ToastUtil.showToastError(gson.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void showPost(UserPostTypeGson post) {
        // Both the post text and the nickname are decoded with Base64Utils before display.
        tvTitle.setText(Base64Utils.decode(post.getPostContent()));
        tvNickname.setText(Base64Utils.decode(post.getUser().getNickname()));
        GlideLoader.loadCircleImage(this, post.getUser().getAvatar(), ivAvatar);
        // With no pictures, only the text and author are updated.
        if (post.getPicture().isEmpty()) {
            return;
        }
        String first = post.getPicture().get(0).getAcceleratePictureUrl();
        // Only the first entry is tested. An address containing "mp4" makes the whole post a
        // video, and the other entries are not shown.
        if (first.contains("mp4")) {
            showVideo(first);
        } else {
            ryPicture.setVisibility(View.VISIBLE);
            ryPicture.setAdapter(new UserPicturePostAdapter.PictureAdapter(post.getPicture(), this, post.getPicture().size()));
        }
    }

    private void showVideo(String url) {
        // The visibility guard sets the player up at most once per screen, whichever comes first:
        // the extras or the server answer.
        if (videoPicture.getVisibility() != View.VISIBLE) {
            videoPicture.setVisibility(View.VISIBLE);
            videoPicture.setUpLazy(url, true, null, null, "");
            // The thumbnail asks OSS video snapshot processing for a PNG frame at 1000 ms, 550 px
            // wide, taken from the trimmed address.
            videoPicture.setBackThumbImage(url.trim() + "?x-oss-process=video/snapshot,t_1000,f_png,m_fast,w_550");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources when the screen goes away.
        videoPicture.getCurrentPlayer().release();
    }
}
