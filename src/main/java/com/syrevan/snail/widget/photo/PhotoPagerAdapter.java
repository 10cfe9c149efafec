/*
 * Pages through a list of photos in a ViewPager, with one zoomable PhotoView per item. build
 * creates every page view up front and copies the current tap and long-click listeners into them.
 * Listeners set after build don't reach existing pages, and the adapter reports no pages until
 * build runs. instantiateItem attaches the prebuilt view for a position and starts loading its
 * image, and destroyItem detaches it again, so views are reused rather than recreated.
 */
package com.syrevan.snail.widget.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片查看ViewPager适配器
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Each entry may be a String path or URL, or a Uri; an item of any other type gets a page with
     * no image loaded.
     */
    private final List<?> items;
    private OnViewTapListener tapListener = null;
    private View.OnLongClickListener longClickListener = null;

    private final List<PhotoView> photoViews = new ArrayList<>();

    public PhotoPagerAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    public PhotoPagerAdapter build(){
        // Clearing first stops a repeated build from doubling the pages; the number of items sets
        // the number of pages.
        photoViews.clear();
        PhotoView photoView;
        for (Object item : items) {
            photoView = new PhotoView(context);
            // -1 is MATCH_PARENT, so each page fills the pager in both width and height.
            photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            photoView.setOnViewTapListener(tapListener);
            photoView.setOnLongClickListener(longClickListener);
            photoViews.add(photoView);
        }
        return this;
    }

    public PhotoPagerAdapter setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        return this;
    }

    public PhotoPagerAdapter setTapListener(OnViewTapListener tapListener) {
        this.tapListener = tapListener;
        return this;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position instead of using object; both refer to the same PhotoView
        // that instantiateItem returned.
        PhotoView photoView = photoViews.get(position);
        container.removeView(photoView);
    }

    @Override
    public int getCount() {
        return photoViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = photoViews.get(position);
        container.addView(photoView);

        Object item = items.get(position);

        if (item instanceof String){
            String url = (String) item;
            RequestBuilder<Drawable> requestBuilder;
            // A leading slash marks a server-relative path, which is joined to a fixed base
            // address, so "/a.jpg" becomes that base plus "/a.jpg". Other strings load as given.
            // Both branches decode as ARGB_8888 and cache all variants on disk.
            if(url.startsWith("/")){
               requestBuilder = Glide.with(context)
                        .setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL))
                        .load("https://app.photohost.example" + url);
            }else {
               requestBuilder =  Glide.with(context)
                        .setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL))
                        .load(url);
            }
            requestBuilder.into(photoView);


        }if(item instanceof Uri){
            Glide.with(context).setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .load((Uri) item).into(photoView);
        }
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
