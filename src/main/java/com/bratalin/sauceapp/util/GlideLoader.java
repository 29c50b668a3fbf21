/*
 * Static helpers that start Glide image loads into an ImageView, each building its own
 * RequestOptions for one display style: plain, circular, rounded, resized, from a file, blurred,
 * or with no options. Only loadImage and loadCircleImage use the caller's Context; the rest pass
 * App.getInstance() to Glide.with instead. Each call starts a new request for the view, and Glide
 * replaces any earlier request on that view.
 */
package com.bratalin.sauceapp.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bratalin.sauceapp.App;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideLoader {

    public static void loadImage(Context mContext,  Object object, ImageView imageView) {
        // Empty options, so Glide's defaults apply; object can be any model Glide accepts, such as
        // a URL string, a File or a resource id.
        RequestOptions options = new RequestOptions();
        Glide.with(mContext)
                .load(object)
                .apply(options)
                .into(imageView);

    }


    /**
     * 圆形图片的
     *
     * @param mContext
     * @param url
     * @param imageView
     */
    public static void loadCircleImage(final Context mContext, final String url, ImageView imageView) {

        // CircleCrop crops the loaded image to a circle, and the cross-fade animates the change
        // from the view's previous content to the new image.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(mContext)
                .load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    //原图 居中剪切裁剪
    public static void loadRoundImage(Object object, ImageView imageView, final int radius) {
        // The order of transforms matters: CenterCrop first fills the view's bounds, then
        // RoundedCorners rounds the corners of that cropped bitmap by radius pixels.
        // DiskCacheStrategy.ALL caches both the source data and the transformed result.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(), new RoundedCorners(radius));
        Glide.with(App.getInstance())
                .load(object)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    //有缓存的
    public static void loadSizeImage(String url, ImageView imageView, int width, int height) {
        // override decodes the image at width by height pixels, and RESOURCE keeps only that
        // decoded result on disk, not the source, so asking for another size fetches the source
        // again.
        RequestOptions options = new RequestOptions().priority(Priority.HIGH).override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(App.getInstance())
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void loadFileImage(File file, ImageView imageView) {
        RequestOptions options = new RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        Glide.with(App.getInstance())
                .load(file)
                .apply(options)
                .into(imageView);
    }

    /**
     * 高斯模糊图片
     *
     * @param url
     * @param imageView
     */
    public static void loadBlurImage(String url, final ImageView imageView, final int blur) {
        // override(300) decodes the image at 300 by 300 pixels before blurring, so the blur runs
        // on a small bitmap; blur is passed to BlurTransformation as its radius.
        RequestOptions options = new RequestOptions().override(300)
                .transforms(new BlurTransformation(blur));
        Glide.with(App.getInstance())
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载gif图片
     *
     * @param url
     */
    public static void loadGifImage(String url, ImageView imageView) {
        // No options are applied, so Glide picks the format itself and an animated GIF plays as it
        // is loaded.
        Glide.with(App.getInstance())
                .load(url)
                .into(imageView);

    }
}
