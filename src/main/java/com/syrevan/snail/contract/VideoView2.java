/*
 * View contract that receives the fetched list of Video beans for display.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.bean.Video;

import java.util.List;

public interface VideoView2 extends IView {
    void showVideos(List<Video> videos);
}
