/*
 * Action provider for a menu item that shows an icon with a count badge. onCreateActionView must
 * run first, because it inflates the container and caches the views the setters use.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import com.syrevan.snail.R;

public class BadgeActionProvider extends ActionProvider {

    private View actionView;
    private ImageView iconView;
    private TextView badgeView;

    public BadgeActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // The action view is made square, with both sides equal to the default action bar height.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        actionView = LayoutInflater.from(getContext()).inflate(R.layout.badge_action_container, null, false);
        actionView.setLayoutParams(params);
        iconView = (ImageView) actionView.findViewById(android.R.id.icon);
        badgeView = (TextView) actionView.findViewById(android.R.id.toggle);
        return actionView;
    }

    /**
     * A call made before onCreateActionView does nothing, because no view exists yet.
     */
    public void setActionClickListener(View.OnClickListener listener) {
        if (actionView != null) {
            actionView.setOnClickListener(listener);
        }
    }

    /**
     * Counts above 99 show "99+", 1 to 99 show the number, and zero or negative counts clear and
     * hide the badge. Needs onCreateActionView to have run, since badgeView is assigned there.
     */
    public void setBadgeCount(long count) {
        if (count > 99) {
            badgeView.setText("99+");
        } else if (count > 0) {
            badgeView.setText(String.valueOf(count));
        } else {
            badgeView.setText(null);
            // INVISIBLE rather than GONE keeps the badge's space in the layout, so the icon does
            // not shift.
            badgeView.setVisibility(View.INVISIBLE);
            return;
        }

        badgeView.setVisibility(View.VISIBLE);
    }
}
