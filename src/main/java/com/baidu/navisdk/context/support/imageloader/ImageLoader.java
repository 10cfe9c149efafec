package com.baidu.navisdk.context.support.imageloader;

/** Loads images for the SDK's application context. */
public interface ImageLoader {
}
