/*
 * Builds two bottom-anchored list dialogs for a post. One sends the post to a share platform
 * through OneKeyShareUtil. The other submits a report reason to the server and tells a
 * SubmitPoliceStatus callback how it went. Both are plain AlertDialogs whose items come from the
 * static arrays, with the window moved to the bottom before showing.
 */
package com.bratalin.base_module.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.base_module.util.OneKeyShareUtil;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The sheets a post row opens from the bottom: share, and report.
 */
public class BottomDialog<T> {

    /**
     * Order matters: the click handler maps index 0 to WeChat, 1 to Moments, 2 to QZone and any
     * other index to QQ. Reordering or adding entries here needs the same change there.
     */
    static final String[] SHARE_TO = {"微信", "朋友圈", "QQ空间", "QQ"};
    /**
     * The chosen string itself is sent as the report reason, so these texts are what the server
     * receives.
     */
    static final String[] REPORT_REASONS = {"色情低俗", "政治敏感", "违法犯罪", "垃圾广告", "谩骂攻击"};

    /**
     * Called once per report: onSuccess when the server's code is true, onError when the code is
     * false or the call fails.
     */
    public interface SubmitPoliceStatus {
        void onSuccess();

        void onError();
    }

    /**
     * The share sheet for a post.
     */
    public void BottomDialog(Context context, String title, String url, String postId) {
        // The share link is built from postId inside OneKeyShareUtil.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(SHARE_TO, (d, which) -> {
                    if (which == 0) {
                        OneKeyShareUtil.showShareWithWeChat(title, postId, context);
                    } else if (which == 1) {
                        OneKeyShareUtil.showShareWithWeChatMoment(title, postId, context);
                    } else if (which == 2) {
                        OneKeyShareUtil.showShareWithQZone(title, postId, context);
                    } else {
                        OneKeyShareUtil.showShareWithQQ(title, postId, context);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // The gravity is set after create() and before show(), so the dialog opens at the bottom
        // edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * The report sheet: the chosen reason is sent for the post of user userId.
     */
    public void showPoliceDialog(Context context, String postId, String userId, SubmitPoliceStatus status) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("举报")
                .setItems(REPORT_REASONS, (d, which) -> RetrofitUtils.getInstance().create()
                        .submitUserPolice(String.valueOf(SPUtil.get(SPUtil.ID, "")), postId, userId, REPORT_REASONS[which])
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                            // The call itself failed: show 举报失败 and tell the caller.
                            @Override
                            public void onError(String msg) {
                                ToastUtil.showToastError("举报失败");
                                status.onError();
                            }

                            @Override
                            public void onNext(BaseGson<EmptyGson> gson) {
                                // getCode() is the server's success flag. When it is false, the
                                // server's own message is shown instead of the success text.
                                if (gson.getCode()) {
                                    ToastUtil.showToastError("举报成功，我们会尽快处理");
                                    status.onSuccess();
                                } else {
                                    ToastUtil.showToastError(gson.getMsg());
                                    status.onError();
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }
                        }))
                .setNegativeButton("取消", null)
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
