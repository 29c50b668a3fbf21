/*
 * Lists topics to pick from. Each row shows the topic name and a rounded image. A tap hands the
 * chosen topic back to the hosting activity as its result and then closes that activity.
 */
package com.bratalin.base_module.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratalin.base_module.R;
import com.bratalin.base_module.gson.UserTopicGson;
import com.bratalin.sauceapp.util.GlideLoader;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<UserTopicGson, BaseViewHolder> {

    private Activity mContext;
    private Class next;

    public TopicAdapter(List<UserTopicGson> data, Activity context,Class mClass) {
        super(R.layout.ry_user_post_topic_item, data);
        this.mContext = context;
        this.next = mClass;

    }

    @Override
    protected void convert(BaseViewHolder helper, UserTopicGson item) {
        helper.setText(R.id.tv_title,item.getTopicName());
        ImageView iv_topic = helper.getView(R.id.iv_topic);
        GlideLoader.loadRoundImage(item.getTopicPicUrl(), iv_topic,7);
        // The caller must check for result code 20 and read the whole topic item from the "topic"
        // extra of the returned intent.
        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, next);
                intent.putExtra("topic",item);
                mContext.setResult(20,intent);
                mContext.finish();
            }
        });

    }




}
