/*
 * A vertical route-tab item for a supplementary tab, bound from a RouteTabInfo rather than from
 * the route-tab data the sibling items use. bindTabInfo stores the info and then fills the title,
 * the info and extra labels, and the describe line, before refreshing the view. The extra label
 * may get an icon that Glide loads in the background; it is scaled and tinted when it arrives.
 * setSelectedState marks both label views as selected. The label colours and the icon tint read
 * that selected flag at the time they are applied, so call order decides which colour is used.
 */
package com.baidu.navisdk.routetab.view.item.vertical;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.framework.ActivityHolder;
import com.baidu.navisdk.routetab.data.RouteTabInfo;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 补充tab
 *
 */
public class CarRouteExtTabVerticalItem extends SingleRouteTabVerticalItem {

    private TextView describeView;
    private LinearLayout loadingLayout;
    private LinearLayout retryLayout;

    /**
     * Returned as-is by getExtTabLayoutType; nothing in this class assigns it after declaration.
     */
    private int extTabLayoutType = 0;

    /**
     * Returned as-is by getExtTabState; starts at 4 and is not reassigned in this class.
     */
    private int extTabState = 4;

    /**
     * The info from the last successful bindTabInfo call; the update helpers and the icon callback
     * read it.
     */
    private RouteTabInfo tabInfo;

    public CarRouteExtTabVerticalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarRouteExtTabVerticalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return "CarRouteExtTabVerticalItem";
    }

    @Override
    protected int getTabBackgroundDrawable() {
        return R.drawable.nsdk_drawable_tab_vertical_selected_bg;
    }

    @Override
    protected int getTextBackgroundDrawable() {
        return R.drawable.nsdk_drawable_car_time_text_pressed;
    }

    @Override
    protected void initView() {
        // The base initView runs first so the inherited title, info and extra views exist before
        // the extra views of this layout are looked up.
        super.initView();
        loadingLayout = findViewById(R.id.route_tab_loading_layout);
        retryLayout = findViewById(R.id.route_tab_retry_layout);
        describeView = findViewById(R.id.route_tab_item_describe_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nsdk_layout_car_route_ext_tabs_vertical_item;
    }

    /**
     * A null info is ignored, so the item keeps showing whatever was bound before. Labels are
     * updated before refreshView so the refresh sees the final text and visibility.
     */
    public void bindTabInfo(RouteTabInfo extTabInfo, boolean isSelect) {
        if (extTabInfo == null) {
            return;
        }
        tabInfo = extTabInfo;
        updateTitle(isSelect);
        updateLabels();
        updateDescribe();
        refreshView();
    }

    private void updateTitle(boolean isSelect) {
        if (titleTextView != null && tabInfo != null) {
            // An empty title leaves the previous text in place instead of clearing it.
            if (!TextUtils.isEmpty(tabInfo.getTitle())) {
                titleTextView.setText(tabInfo.getTitle());
            }
        }
    }

    private void updateDescribe() {
        if (describeView != null && tabInfo != null) {
            // As with the title, an empty describe string keeps the old text.
            if (!TextUtils.isEmpty(tabInfo.getDescribe())) {
                describeView.setText(tabInfo.getDescribe());
            }
        }
    }

    private void updateLabels() {
        if (tabInfo != null) {
            if (infoTextView != null) {
                if (!TextUtils.isEmpty(tabInfo.getInfoText())) {
                    infoTextView.setText(tabInfo.getInfoText());
                    // The taxi type takes priority over selection: a taxi tab shows its info text
                    // in the same colour whether selected or not. Other types switch colour on
                    // infoTextView.isSelected(), which setSelectedState sets.
                    if("taxi".equals(tabInfo.getType())){
                        infoTextView.setTextColor(Color.parseColor("#FF6E52"));
                    } else if(infoTextView.isSelected()){
                        infoTextView.setTextColor(Color.parseColor("#3377FF"));
                    } else {
                        infoTextView.setTextColor(Color.parseColor("#11131A"));
                    }
                }
            }
            if (extraTextView != null) {
                // The icon is only requested when there is extra text to sit beside it. With no
                // extra text, the whole view is hidden and any old icon stays attached but unseen.
                if (!TextUtils.isEmpty(tabInfo.getExtraText())) {
                    extraTextView.setVisibility(View.VISIBLE);
                    extraTextView.setText(tabInfo.getExtraText());
                    loadIcon();
                } else {
                    extraTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Takes its context from the current activity in ActivityHolder. With no activity or no icon
     * URL, it drops any compound drawable so a stale icon from an earlier bind is not shown.
     */
    private void loadIcon(){
        Context context = ActivityHolder.getInstance().getActivity();
        if (!TextUtils.isEmpty(tabInfo.getIconUrl()) && context != null) {
            Glide.with(ActivityHolder.getInstance().getActivity())
                    .asBitmap()
                    .load(tabInfo.getIconUrl())
                    .into(new CustomTarget<Bitmap>(){
                        // Handles the finished Glide load. A null bitmap clears the icon instead
                        // of leaving an old one.
                        public void onBitmapLoaded(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if(bitmap == null){
                                extraTextView.setCompoundDrawables(null, null, null, null);
                                extraTextView.invalidate();
                                return;
                            }
                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                            // The icon height is capped at 9dp while keeping the aspect ratio. For
                            // example, a 60x30 bitmap with 9dp equal to 27px gives a height of
                            // min(30, 27) = 27 and a width of 27*60/30 = 54.
                            int specHeight = Math.min(bitmap.getHeight(), ScreenUtil.getInstance().dip2px(9));
                            int specWidth = specHeight * bitmap.getWidth() / bitmap.getHeight();
                            drawable.setBounds(0,0,specWidth, specHeight);
                            // The tint follows the selected state at the moment the bitmap
                            // arrives; a later selection change does not recolour an icon that is
                            // already set.
                            if(extraTextView.isSelected()){
                                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#3377FF"), PorterDuff.Mode.SRC_ATOP));
                            } else {
                                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#11131A"), PorterDuff.Mode.SRC_ATOP));
                            }
                            extraTextView.setCompoundDrawables(drawable, null, null, null);
                            extraTextView.invalidate();
                        }

                        // Glide's success callback, passed on to the shared handler above.
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            onBitmapLoaded(resource, transition);
                        }

                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        } else {
            // Reached when the URL is empty or there is no activity, so the extra text is shown
            // without an icon.
            extraTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            extraTextView.invalidate();
        }
    }

    @Override
    public void setSelectedState(boolean isSelected, int currentLoad, float durTimes) {
        // The base sets this item's own selected state first; then the two label views are flagged
        // so the next label update and icon load pick the selected colours.
        super.setSelectedState(isSelected, currentLoad, durTimes);
        if (extraTextView != null) {
            extraTextView.setSelected(isSelected);
        }
        if (infoTextView != null) {
            infoTextView.setSelected(isSelected);
        }
    }

    public int getExtTabLayoutType() {
        return extTabLayoutType;
    }

    public int getExtTabState() {
        return extTabState;
    }
}
