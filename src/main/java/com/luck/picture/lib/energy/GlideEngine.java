/*
 * Gives PictureSelector Glide-based image loading through one shared instance. The plain loader
 * fills an ImageView. The preview loader decodes a bitmap, drives an optional loading callback,
 * and puts the result into the long-image view when that view is visible, or else into the
 * ordinary ImageView. The folder and grid loaders fetch downsized, cropped thumbnails.
 */
package com.luck.picture.lib.energy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The app's image loader for PictureSelector's screens, on Glide: the gallery grid, the album
 * folders and the preview (a long picture in the library's long-picture view when that is shown).
 */
public class GlideEngine implements ImageEngine {

    /**
     * This instance is created on the first createGlideEngine call and reused after that.
     */
    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * The constructor is private so that createGlideEngine is the way to get an instance.
     */
    private GlideEngine() {
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The callback is optional. When it is present, it is told to show loading before the
        // request starts and to hide it once the bitmap arrives or loading fails.
        if (callback != null) {
            callback.onShowLoading();
        }
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // A null bitmap returns early and leaves the loading indicator as it is.
                if (resource == null) {
                    return;
                }
                if (callback != null) {
                    callback.onHideLoading();
                }
                // The visibility of the long-image view picks the target, so the same call serves
                // both long and normal pictures.
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Calling super lets ImageViewTarget handle the error drawable before the loading
                // indicator is hidden.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are decoded at 180 by 180, center-cropped, then given 8 pixel rounded
        // corners. The transforms are applied in the order given, so cropping happens before
        // rounding.
        Glide.with(context).asBitmap().load(url).override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells are decoded at 200 by 200 with a center crop.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
