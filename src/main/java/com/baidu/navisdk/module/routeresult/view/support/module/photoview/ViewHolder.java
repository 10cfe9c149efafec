/*
 * Wraps a page view. The constructor leaves mPhotoView null, so whoever creates the holder must
 * set it before use.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.photoview;

import android.view.View;
import android.widget.ImageView;

import com.baidu.navisdk.ui.widget.viewpager.BNViewPagerAdapter;

/** One photo page of the route result's photo viewer. */
public class ViewHolder extends BNViewPagerAdapter.BaseViewHolder {
    public ImageView mPhotoView;

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
