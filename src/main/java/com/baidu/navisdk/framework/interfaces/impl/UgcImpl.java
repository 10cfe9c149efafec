/*
 * Backs the UGC and gallery APIs with route data, image loading and screenshot helpers. Route
 * points come from the RouteDataManager singleton. Gallery requests go to ScreenShotManager, whose
 * load callback is adapted to the caller's screenshot listener.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.navisdk.debug.ScreenShotManager;
import com.baidu.navisdk.debug.ScreenShotManager.PhotoLoadListener;
import com.baidu.navisdk.model.datastruct.MapLocation;
import com.baidu.navisdk.ugc.UgcApi;
import com.baidu.navisdk.ugc.UgcGalleryApi;
import com.baidu.navisdk.util.drawable.ImageLoader2;
import com.baidu.navisdk.util.logic.RouteDataManager;

import java.util.ArrayList;

public class UgcImpl implements UgcApi, UgcGalleryApi {

    @Override
    public MapLocation getCurrentRoutePoint() {
        return RouteDataManager.getInstance().getCurrentPoint();
    }

    @Override
    public void loadImage(String url, ImageView imageView, boolean showPlaceHolder) {
        ImageLoader2.loadImage(url, imageView, true);
    }

    @Override
    public void showPhotoGallery(final ArrayList<View> viewList, final int index, final ScreenShotListener listener) {
        // Adapter so that each loaded path and bitmap is passed on unchanged to the caller's
        // onScreenShot.
        PhotoLoadListener listener2 = new PhotoLoadListener() {

            @Override
            public void onLoaded(String path, Bitmap bitmap) {
                listener.onScreenShot(path, bitmap);
            }
        };

        // Hands the views, index and adapter to the screenshot manager; results arrive only
        // through the adapter.
        ScreenShotManager.getInstance().capture(viewList, index, listener2);
    }

    @Override
    public MapLocation getDestinationPoint() {
        return RouteDataManager.getInstance().getDestinationPoint();
    }

}
