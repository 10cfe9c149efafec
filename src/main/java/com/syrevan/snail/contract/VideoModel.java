/*
 * Model contract that fetches videos and delivers them through an Android Handler rather than an
 * Rx Observer.
 */
package com.syrevan.snail.contract;

import android.content.Context;
import android.os.Handler;

import com.syrevan.snail.base.mvp.IModel;

public interface VideoModel extends IModel {
    void fetchVideos(Context context, Handler handler);
}
