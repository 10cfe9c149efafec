/*
 * Each page gets a new holder when the pager asks for it; the holder's view is both the page and
 * the key the pager keeps, and getCount is left to the subclass.
 */
package com.baidu.navisdk.ui.widget.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter that builds each page from a view holder: created by the subclass, bound to the
 * page's position, then added to the pager.
 */
public abstract class BNViewPagerAdapter<VH extends BNViewPagerAdapter.BaseViewHolder> extends PagerAdapter {

    protected abstract VH onCreateViewHolder();

    protected abstract void onBindView(VH holder, int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // No holder is reused, so a page that comes back is built and bound again.
        VH holder = onCreateViewHolder();
        onBindView(holder, position);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because instantiateItem returns the page's view as its key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** The views of one page. */
    public static class BaseViewHolder {
        public final View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
