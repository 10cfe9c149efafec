/*
 * Loads the video list from the bundled asset video.json rather than the network. fetchVideos
 * queues the work on ThreadPoolManager, and the parsed list comes back only as a message on the
 * caller's Handler, never as a return value.
 */
package com.syrevan.snail.wallet;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.bean.Video;
import com.syrevan.snail.util.AssetTextReader;
import com.syrevan.snail.util.ThreadPoolManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VideoModel extends BaseModel implements com.syrevan.snail.contract.VideoModel {

    private void loadVideosFromAsset(Context context, Handler handler) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Video
        // objects rather than raw maps.
        Type listType = new TypeToken<ArrayList<Video>>(){}.getType();
        String json = AssetTextReader.readAssetAsString(context, "video.json");
        ArrayList<Video> videos = new Gson().fromJson(json, listType);
        // The result goes back as message what 0; VideoPresenterImpl.callback handles only that code.
        handler.sendMessage(handler.obtainMessage(0, videos));
    }

    @Override
    public void fetchVideos(Context context, Handler handler) {
        ThreadPoolManager.getInstance().execute(() -> loadVideosFromAsset(context, handler));
    }
}
