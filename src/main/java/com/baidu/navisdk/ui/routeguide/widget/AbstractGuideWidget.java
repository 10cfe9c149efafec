/*
 * Base for guide-panel widgets that adds three things to BaseRouteGuideView: abstract layout and
 * content-view hooks, a record of visibilities set through setViewVisibility so isViewVisible can
 * answer from that record, and a helper that appends a TextView's text to a SpannableStringBuilder
 * under a default typeface span.
 */
package com.baidu.navisdk.ui.routeguide.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.pronavi.ui.guidepanel.GuidePanelListener;
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.HashMap;

/**
 * 界面组件
 *
 */
public abstract class AbstractGuideWidget extends BaseRouteGuideView implements GuidePanelListener {

    /**
     * Only filled by setViewVisibility, so views changed by other means are absent. Values are
     * boxed View visibility ints.
     */
    public HashMap<View, Object> viewVisibilities = new HashMap<>();

    public AbstractGuideWidget(Context context, ViewGroup container, RouteGuideSubView subView) {
        super(context, container, subView);
    }

    public abstract int getLayoutId();

    public boolean needsPadding() {
        return false;
    }

    public abstract View getContentView();

    public void setStatusText(String text) {
    }

    /**
     * Records before applying, so a later isViewVisible call sees the same value that was set
     * here.
     */
    public void setViewVisibility(View v, int visibility) {
        viewVisibilities.put(v, visibility);
        v.setVisibility(visibility);
    }

    /**
     * The span covers only the appended range. With sb length 3 and text "ab", it covers [3,5).
     * EXCLUSIVE_INCLUSIVE lets text appended right after extend the span. A null or empty TextView
     * leaves sb unchanged and only logs.
     */
    public void appendTextSpan(TextView tv, SpannableStringBuilder sb){
        int len = sb.length();
        if (tv!= null && !TextUtils.isEmpty(tv.getText())) {
            sb.append(tv.getText());
            Typeface font = Typeface.DEFAULT;
            // The Typeface constructor of TypefaceSpan exists only from API 28. Older levels use
            // the "sans-serif" family name instead.
            if (Build.VERSION.SDK_INT >= 28) {
                sb.setSpan(new TypefaceSpan(font), len, sb.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                sb.setSpan(new TypefaceSpan("sans-serif"), len, sb.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else {
            LogUtil.out("setTextSpan", "setTextSpan fail");
        }
    }


    public boolean handleKey(int combinedKeyCode) {
        return false;
    }
    /**
     * False for any view never passed to setViewVisibility, even if it is on screen.
     */
    public boolean isViewVisible(View v) {
        return this.viewVisibilities.containsKey(v)
                && ((Integer) this.viewVisibilities.get(v)).intValue() == View.VISIBLE;
    }
}
