/*
 * Asks the model for the video list and hands the result to the view. fetchVideos does nothing
 * unless both a context and a model exist; it passes them with the presenter's mHandler to the
 * model. The answer comes back later through callback, which shows the list only for what 0 with a
 * List payload while a view is attached.
 */
package com.syrevan.snail.wallet;

import android.content.Context;
import android.os.Message;

import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.VideoModel;
import com.syrevan.snail.contract.VideoView2;
import com.syrevan.snail.model.bean.Video;

import java.util.List;

public class VideoPresenterImpl extends BasePresenter<VideoModel, VideoView2> implements com.syrevan.snail.contract.VideoPresenter {

    @Override
    public void callback(Message msg) {
        // The base callback runs first, then what 0 carries the video list.
        super.callback(msg);
        if (msg.what == 0) {
            VideoView2 view = getView();
            Object videos = msg.obj;
            // The instanceof check also skips a null result, such as empty JSON.
            if (view != null && videos instanceof List) {
                // Only the payload's List type is checked here; its elements are taken as Video
                // without a further check.
                view.showVideos((List<Video>) videos);
            }
        }
    }

    @Override
    public VideoModel createModel() {
        // The fully qualified name builds the wallet package's VideoModel class, which must
        // implement the contract interface of the same simple name to be returned here.
        return new com.syrevan.snail.wallet.VideoModel();
    }

    @Override
    public void fetchVideos() {
        VideoModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }

        // mHandler delivers the model's message back to callback.
        model.fetchVideos(context, mHandler);
    }
}
