/*
 * Implements PictureSelector's ImageEngine by routing every kind of load to ImageLoader2.load with
 * the same url and view. createGlideEngine returns a new instance on each call; the class holds no
 * state, so any instance behaves the same.
 */
package com.syrevan.snail.picture;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.syrevan.snail.image.loader.ImageLoader2;

/**
 * The picture picker's image loader: PictureSelector 2.7 opens the gallery only with one given, so
 * each picker call hands this in; it loads every thumbnail and preview through ImageLoader2 (Glide).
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
        ImageLoader2.load(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers use the same loader call as full images, with no size or crop options
        // passed here.
        ImageLoader2.load(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid thumbnails likewise pass only the url and the view, so any resizing is left to
        // ImageLoader2.
        ImageLoader2.load(context, url, imageView);
    }
}
