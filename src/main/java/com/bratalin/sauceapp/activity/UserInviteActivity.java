/*
 * Shows an invite screen: it builds a 400x400 QR code for an invite URL carrying the user id from
 * SPUtil and hands it to GlideLoader for ivQrcode. The share button opens a OnekeyShare panel
 * whose title, text and link carry the same URL, along with a screenshot of the current window
 * from takeScreenShot. No presenter is supplied, and everything is set up in initView.
 * compressImage is a standalone static helper.
 */
package com.bratalin.sauceapp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityUserInviteBinding;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.GlideLoader;
import com.bratalin.sauceapp.util.SPUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaeger.library.StatusBarUtil;
import com.mob.MobSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class UserInviteActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    /**
     * Set in initView; the screen's content is this binding's root, so every view is reached
     * through it.
     */
    private ActivityUserInviteBinding mActivityUserInviteBinding;

    @Override
    public int intiLayout() {
        return R.layout.activity_user_invite;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mActivityUserInviteBinding = ActivityUserInviteBinding.inflate(LayoutInflater.from(this));
        setContentView(mActivityUserInviteBinding.getRoot());

        setBack().setTitle("邀请好友");

        StatusBarUtil.setTranslucent(this);
        // The QR code encodes the same invite URL the share panel sends. 400x400 is the pixel size
        // of the bitmap, and generateBitmap returns null when encoding fails.
        Bitmap bitmap = generateBitmap("http://invite.example/question/index.html?userId=" + SPUtil.get("id",""),400,400);
        GlideLoader.loadImage(this,bitmap,mActivityUserInviteBinding.ivQrcode);

        mActivityUserInviteBinding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new share panel is built on each click, so the stored id and the screenshot
                // are read at that moment.
                OnekeyShare oks = new OnekeyShare();
                // 标题
                oks.setTitle("我在答题赚获得了100元答题奖励红包，点击链接下载答题赚，和我一起赚钱吧！http://invite.example/question/index.html?userId=" + SPUtil.get("id",""));
                // 标题的网络链接
                oks.setTitleUrl("https://www.pgyer.com/datizhuan");
                // 分享文本
                oks.setText("我在答题赚获得了100元答题奖励红包，点击链接下载答题赚，和我一起赚钱吧！http://invite.example/question/index.html?userId=" + SPUtil.get("id",""));
                // 分享当前页面截图
                oks.setImageData(takeScreenShot(UserInviteActivity.this));
                // Title, text and link repeat the same invite URL with the stored user id, so keep
                // all of them in step when the URL changes.
                oks.setUrl("http://invite.example/question/index.html?userId=" + SPUtil.get("id",""));
                // 启动分享GUI
                oks.show(MobSDK.getContext());
            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * Copies the decor view's drawing cache and crops off a top strip as tall as the visible
     * frame's top, which is the status bar. For example, a 1080x1920 display with a 63 px status
     * bar yields a 1080x1857 bitmap starting at row 63. The crop must read the cache before
     * destroyDrawingCache releases it.
     */
    private static Bitmap takeScreenShot(Activity activity) {
        // 截取整个窗口
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        System.out.println(statusBarHeight);
        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay()
                .getHeight() - statusBarHeight;
        Bitmap screenShot = Bitmap.createBitmap(cache, 0, statusBarHeight, width, height);
        view.destroyDrawingCache();
        return screenShot;
    }


    /**
     * 质量压缩方法
     */
    public static Bitmap compressImage(Bitmap bitmap, int maxkb) {
        // maxkb is passed to Bitmap.compress as JPEG quality, so it must lie in 0–100. The result
        // is decoded back from those JPEG bytes into a new bitmap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, maxkb, baos);
        baos.reset(); // 重置baos即清空baos
        // 按 maxkb 质量压缩，把压缩后的数据存放到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, maxkb, baos);
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }


    //二维码
    private Bitmap generateBitmap(String content, int width, int height) {
        // Encodes content as a QR code with a UTF-8 character set hint, so non-ASCII text is
        // encoded as UTF-8. It then paints a width x height pixel array row by row.
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int h = 0; h < height; h++) {
                for (int w = 0; w < width; w++) {
                    if (bitMatrix.get(w, h)) {
                        // Pixels are row-major, so module (w=5, h=2) at width 400 lands at index
                        // 2*400+5 = 805. Set modules get 0x00000000, which shows as black in
                        // RGB_565 because that config has no alpha; unset modules are white.
                        pixels[h * width + w] = 0x00000000;
                    } else {
                        pixels[h * width + w] = Color.WHITE;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height,
                    Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // On WriterException the trace is printed and null is returned, and initView passes that
        // null on to GlideLoader.
        return null;
    }

}
