/*
 * Declares a view helper that inflates layouts under a name, sets text and image resources,
 * attaches views at the end or at an index, and controls visibility and teardown. It builds on
 * ViewConfig's value lookups and scaling. The static helpers in ViewAdapterDefaults either forward
 * to the five-argument inflate, or do nothing for show, hide and setVisible.
 */
package com.baidu.navisdk.ui.adapter.i;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public interface ViewAdapter extends ViewConfig {

    View inflate(Context context, int layoutResId, ViewGroup parent, String name);

    void setTextResource(TextView v, int resId);

    View inflate(Context context, int layoutResId, String name);

    void setImageResource(ImageView iv, int resId);

    void show();

    void setVisible(boolean visible);

    void onDestroy();

    void hide();

    View inflate(Context context, int layoutResId, ViewGroup parent, boolean attachToRoot, String name);

    ViewConfig getConfig();

    void attachView(View view);

    void attachViewAt(View view, int index);

    final class ViewAdapterDefaults {

        // Default-argument bridge: bit 0x10 of the mask means the name argument was omitted
        public static View inflate(ViewAdapter viewAdapter, Context context, int layoutResId, ViewGroup parent, boolean attachToRoot, String name, int mask, Object marker) {
            // A non-null marker always throws, so every caller must pass null here.
            if(marker != null) {
                throw (new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: inflate"));
            }
            // Only bit 0x10 of the mask is read. For example, mask 0x10 forwards null even when a
            // name was passed, and mask 0 forwards the name unchanged.
            return viewAdapter.inflate(context, layoutResId, parent, attachToRoot, (mask & 0x10) != 0 ? null : name);
        }

        /**
         * Empty body, so calling this default changes no visibility.
         */
        public static void setVisible(ViewAdapter viewAdapter, boolean visible) {
        }

        public static void show(ViewAdapter viewAdapter) {
        }

        public static void hide(ViewAdapter viewAdapter) {
        }
    }
}
