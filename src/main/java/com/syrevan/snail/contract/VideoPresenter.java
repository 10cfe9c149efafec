/*
 * Presenter contract pairing VideoModel with VideoView2 through one fetch trigger.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

public interface VideoPresenter extends IPresenter<VideoModel, VideoView2> {
    void fetchVideos();
}
