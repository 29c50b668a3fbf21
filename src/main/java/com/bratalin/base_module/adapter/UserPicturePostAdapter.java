/*
 * Binds a feed of user posts to list rows. A row whose content is null becomes an ad slot with a
 * close button. Any other row shows its counts, the decoded title and nickname, the avatar and the
 * topic, and for post type 1 a nested three-column picture grid built by PictureAdapter. Taps on a
 * row open the topic, user or post-detail screens, and opening a post records it in the post
 * history first. PictureAdapter loads each picture with Glide and opens a preview of all the
 * post's pictures at the tapped position.
 */
package com.bratalin.base_module.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratalin.base_module.R;
import com.bratalin.base_module.base.PicturePreviewActivity;
import com.bratalin.base_module.common.CommonPostDetailActivity;
import com.bratalin.base_module.common.CommonUserDetailActivity;
import com.bratalin.base_module.common.PostTopicActivity;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.sauceapp.util.GlideLoader;
import com.bratalin.base_module.util.PostHistoryUtil;
import com.bratalin.base_module.widget.BottomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 图片帖子中心
 */
public class UserPicturePostAdapter extends BaseQuickAdapter<UserPostTypeGson, BaseViewHolder> {

    /**
     * Used both to start every screen a row opens and as the Glide context for images.
     */
    private Context context;
    /**
     * Fixed for the adapter's life: 1 fills each post's picture grid, 4 hides the grid, and any
     * other value leaves the grid view as it is.
     */
    private int postType;
    BottomDialog showBottomDialog = new BottomDialog();


    public UserPicturePostAdapter(Context context, List<UserPostTypeGson> data, int posttype) {
        super(R.layout.ry_picture_post_item, data);
        this.context = context;
        this.postType = posttype;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserPostTypeGson item) {
        Log.i(TAG, "convert: =========================" + item.toString());
        if (item.getPostContent() == null) {
            // item without content is shown as an ad slot
            helper.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the ad row at its current adapter position; the full refresh
                    // afterwards rebinds every remaining row.
                    remove(helper.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            helper.setVisible(R.id.tv_ad, true);
            helper.getView(R.id.rl_post_container).setVisibility(View.GONE);
            RelativeLayout ll_ad = helper.getView(R.id.rl_ad_container);
            ll_ad.setVisibility(View.VISIBLE);

        } else {

            // Opens the topic screen with the post's whole topic object as the "topic" extra.
            helper.setOnClickListener(R.id.ll_topic, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PostTopicActivity.class);
                    intent.putExtra("topic", item.getTopic());
                    context.startActivity(intent);
                }
            });
            helper.setText(R.id.rb_goods, item.getThumbCount() + "").setText(R.id.rb_down, item.getDownCount() + "")
                    .setText(R.id.tv_comment_count, item.getCommentCount() + "")
                    .setText(R.id.tv_share_count, item.getShareCount() + "")
                    .setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, CommonUserDetailActivity.class);
                            // The author's numeric id is passed to the user screen as a string
                            // under "userId".
                            intent.putExtra("userId", String.valueOf(item.getUser().getId()));
                            context.startActivity(intent);
                        }
                    });
            // Post rows reset the ad-slot views, because a recycled holder may last have been
            // bound as an ad row.
            helper.getView(R.id.tv_ad).setVisibility(View.GONE);
            helper.getView(R.id.rl_ad_container).setVisibility(View.GONE);
            helper.getView(R.id.rl_post_container).setVisibility(View.VISIBLE);
            // Content is stored Base64-encoded. Empty content falls back to an encoded
            // placeholder. Otherwise line breaks, spaces and &nbsp; are stripped before decoding,
            // e.g. "ab\r\ncd" becomes "abcd".
            String encode = Base64Utils.encode("哈哈哈");
            if(item.getPostContent()!=null&&!item.getPostContent().isEmpty()){
                encode = item.getPostContent().replace("\r\n","").replace(" ","").replace("&nbsp;","");
            }

            ((TextView) helper.getView(R.id.tv_title)).setText(Base64Utils.decode(encode));
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            GlideLoader.loadCircleImage(context, item.getUser().getAvatar(), iv_avatar);
            // A fresh PictureAdapter is built on every bind. Its last argument is the total
            // picture count, which the grid shows as a "+n" badge once a post has more than nine
            // pictures.
            if (postType == 1) {
                PictureAdapter pictureAdapter = new PictureAdapter(item.getPicture(), context, item.getPicture().size());
                RecyclerView rv_picture = helper.getView(R.id.ry_picture);
                rv_picture.setLayoutManager(new GridLayoutManager(context, 3));
                rv_picture.setNestedScrollingEnabled(false);
                rv_picture.setAdapter(pictureAdapter);
            } else if (postType == 4) {
                helper.getView(R.id.ry_picture).setVisibility(View.GONE);

            }
            // The nickname falls back to a fixed text when it is null or empty. Unlike the
            // content, only "\r\n" is stripped before decoding.
            String nicknameEncode = "无昵称";
            if(item.getUser().getNickname()!=null&&!item.getUser().getNickname().isEmpty()) nicknameEncode=item.getUser().getNickname().replace("\r\n","");
            helper.setText(R.id.tv_nickname,Base64Utils.decode(nicknameEncode));
            // Records the post in history, then opens its detail screen with the id, topic id,
            // decoded title and nickname, and the avatar.
            helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostHistoryUtil.updateUserPostHistory(String.valueOf(item.getId()));
                    Intent intent = new Intent(context, CommonPostDetailActivity.class);
                    intent.putExtra("postId", String.valueOf(item.getId()));
                    intent.putExtra("topicId", String.valueOf(item.getPostTopic()));
                    intent.putExtra("title", Base64Utils.decode(item.getPostContent()));
                    intent.putExtra("avatar", item.getUser().getAvatar());
                    intent.putExtra("nickname", Base64Utils.decode(item.getUser().getNickname()));
                    intent.putExtra("thumbId", item.getId());
                    context.startActivity(intent);
                }
            });
            helper.setText(R.id.tv_post_topic_name, item.getTopic().getTopicName());
            ImageView iv_topic = helper.getView(R.id.iv_topic);
            GlideLoader.loadImage(context, item.getTopic().getTopicPicUrl(), iv_topic);
            // This listener is set on rl_item after the one above, so a tap runs this one. Besides
            // the same extras, it passes position 0, an empty url and the row's adapter position
            // as "positionLoc".
            helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CommonPostDetailActivity.class);
                    PostHistoryUtil.updateUserPostHistory(String.valueOf(item.getId()));
                    intent.putExtra("postId", String.valueOf(item.getId()));
                    intent.putExtra("topicId", String.valueOf(item.getPostTopic()));
                    intent.putExtra("position", 0L);
                    intent.putExtra("title", Base64Utils.decode(item.getPostContent()));
                    intent.putExtra("avatar", item.getUser().getAvatar());
                    intent.putExtra("url", "");
                    intent.putExtra("nickname", Base64Utils.decode(item.getUser().getNickname()));
                    intent.putExtra("thumbId", item.getId());
                    intent.putExtra("positionLoc", helper.getAdapterPosition());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * The argument is the adapter position. Every row takes the adapter's own type, so holders
     * are reused across rows and no row gets one of the adapter's reserved view types.
     */
    @Override
    public int getItemViewType(int viewType) {
        return super.getItemViewType(viewType);
    }

    /**
     * Binds one post's pictures as grid cells. The constructor copies each picture's stored URL
     * into stringList, in data order, for the preview screen.
     */
    public static class PictureAdapter extends BaseQuickAdapter<UserPostTypeGson.PictureBean, BaseViewHolder> {
        private Context context;
        private int maxSize;

        public PictureAdapter(List<UserPostTypeGson.PictureBean> data, Context context, int maxSize) {
            super(R.layout.ry_picture_item, data);
            this.context = context;
            this.maxSize = maxSize;
            for(int i = 0;i<data.size();i++){
                stringList.add(data.get(i).getPostPictureUrl());
            }
        }

        /**
         * Field initializers run before the constructor body, so the copy loop above can already
         * add to this list.
         */
        private List<String> stringList = new ArrayList<>();

        @Override
        protected void convert(final BaseViewHolder helper, UserPostTypeGson.PictureBean item) {
            // With more than nine pictures, only the tenth cell (position 9) shows the overlay and
            // "+maxSize". For example, 12 pictures put "+12" on that cell.
            if (getData().size() > 9) {
                View iv_size = helper.getView(R.id.iv_size);
                TextView tv_size = helper.getView(R.id.tv_size);
                if (helper.getAdapterPosition() == 9) {
                    iv_size.setVisibility(View.VISIBLE);
                    tv_size.setText("+" + maxSize);
                }
            }

            RequestOptions options = new RequestOptions().priority(Priority.HIGH).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
            // Center crop runs before rounding, so the corners are cut from the already cropped
            // cell image.
            options = options.transforms(new CenterCrop(), new RoundedCorners(9));
            String pictureUrl = item.getPostPictureUrl();
            // A stored path that does not start with "http" is treated as a relative key and
            // joined to a fixed storage base URL; full URLs pass through unchanged.
            if (!pictureUrl.startsWith("http")) {
                pictureUrl = "https://user-post-picture.oss-cn-hangzhou.aliyuncs.com/" + pictureUrl;
            }
            ImageView iv_picture = helper.getView(R.id.iv_picture);
            Log.i(TAG, "convert: pictureUrl==================="+pictureUrl);
            // URLs ending in "gif" load unchanged; every other URL gets a processing-style query
            // appended before loading.
            Glide.with(context)
                    .load(pictureUrl.endsWith("gif")?pictureUrl:pictureUrl + "?x-oss-process=style/super")
                    .apply(options)
                    .into(iv_picture);

            helper.setOnClickListener(R.id.iv_picture, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the parent post in history, then opens the preview with the stored
                    // URLs, without the base URL or query added for display, and the tapped
                    // position, so the preview can page through all of the post's pictures.
                    PostHistoryUtil.updateUserPostHistory(String.valueOf(item.getPostId()));
                    Log.i(TAG, "onClick: ===================" + stringList.size());
                    Log.i(TAG, "onClick: ===================" + helper.getPosition());
                    Intent intent = new Intent(context, PicturePreviewActivity.class);
                    intent.putExtra("position",
                            helper.getPosition());
                    intent.putExtra("previewSelectList", (Serializable) stringList);
                    context.startActivity(intent);
                }
            });


        }


    }

}
