package com.syrevan.snail.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture picker's image loading (its 2.7 builds load nothing themselves and refuse to open
 * without one), done by ImageLoader2.
 */
public class PictureImageEngine implements ImageEngine {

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
        ImageLoader2.load(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageLoader2.load(context, url, imageView);
    }
}
