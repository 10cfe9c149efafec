/*
 * Feeds a view pager with one page per photo URL: getCount reports the list size,
 * onCreateViewHolder inflates a page layout and records each new holder, and onBindView loads the
 * URL at the page's position into that holder's photo view through Glide.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.photoview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.widget.viewpager.BNViewPagerAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BNRRPhotoViewAdapter extends BNViewPagerAdapter<ViewHolder> {

    private Context context;
    private List<String> photoUrls;
    private List<ViewHolder> viewHolders = new ArrayList<>();

    public BNRRPhotoViewAdapter(Context context, List<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    protected void onBindView(ViewHolder holder, int position) {
        // position must lie in 0..getCount()-1, otherwise List.get throws.
        String url = photoUrls.get(position);
        Glide.with(context)
                .load(url)
                .into(holder.mPhotoView);
    }

    @Override
    protected ViewHolder onCreateViewHolder() {
        // Inflated with no parent, so the root's layout attributes are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.bnav_layout_rr_photo_view_item, null);
        ViewHolder holder = new ViewHolder(view);
        holder.mPhotoView = view.findViewById(R.id.photo_view);
        viewHolders.add(holder);
        return holder;
    }
}
