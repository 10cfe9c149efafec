package com.syrevan.snail.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.syrevan.snail.image.loader.ImageLoader2;

/**
 * The picture picker's image loader: PictureSelector 2.7 opens the gallery only with one given, so
 * each picker call hands this in; it loads every thumbnail and preview through ImageLoader2 (Glide),
 * and a long image, which the preview shows in its long-image view, as a bitmap into that view.
 */
public final class GlideEngine implements ImageEngine {

    public static GlideEngine createGlideEngine() {
        return new GlideEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader2.load(context, url, imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        if (longImageView.getVisibility() != View.VISIBLE) {
            ImageLoader2.load(context, url, imageView);
            return;
        }
        callback.onShowLoading();
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onHideLoading();
                longImageView.setImage(ImageSource.bitmap(resource));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onHideLoading();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        ImageLoader2.load(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageLoader2.load(context, url, imageView);
    }
}
