/*
 * Wraps Glide so that callers pass only a context, a source and a destination. Every request
 * starts from Glide.with(context), which ties it to that context's lifecycle. The loadImage,
 * loadUrl and loadWithPlaceholder variants all forward to the same placeholder overload, so they
 * behave identically.
 */
package com.syrevan.snail.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

/**
 * Glide loads used across the app: a URL or path into an ImageView (optionally with a
 * placeholder that also stands in on error), into a target, or a drawable resource.
 */
public final class ImageLoader2 {

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void load(Context context, String url, int placeholder, ImageView view) {
        // The same resource serves as both placeholder and error image, so a failed load leaves
        // the placeholder showing.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * The target receives the drawable once it is ready.
     */
    public static void load(Context context, String url, CustomTarget<Drawable> target) {
        Glide.with(context).load(url).into(target);
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView view) {
        load(context, url, placeholder, view);
    }

    public static void loadImage(Context context, String url, CustomTarget<Drawable> target) {
        load(context, url, target);
    }

    public static void loadUrl(Context context, String url, int placeholder, ImageView view) {
        load(context, url, placeholder, view);
    }

    public static void loadWithPlaceholder(Context context, String url, int placeholder, ImageView view) {
        load(context, url, placeholder, view);
    }

    public static void loadResource(Context context, int resId, ImageView view) {
        // resId goes through Glide like the URLs, so it is decoded off the main thread and cached
        // the same way.
        Glide.with(context).load(resId).into(view);
    }
}
