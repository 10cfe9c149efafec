/*
 * Looks up Guide's five page views by their platform ids in the given root view and assigns them
 * to its fields; unbind nulls those fields and may run only once.
 */
package com.syrevan.snail.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Guide_ViewBinding implements Unbinder {
    private Guide target;

    public Guide_ViewBinding(Guide target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view is not of the
        // expected type.
        target.background = Utils.findRequiredViewAsType(source, android.R.id.background, "field 'background'", ImageView.class);
        target.icon = Utils.findRequiredViewAsType(source, android.R.id.icon, "field 'icon'", ImageView.class);
        target.text1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, android.R.id.text2, "field 'text2'", TextView.class);
        target.icon1 = Utils.findRequiredViewAsType(source, android.R.id.icon1, "field 'icon1'", ImageView.class);
    }

    @Override
    public void unbind() {
        Guide target = this.target;
        // this.target is nulled before the fields are cleared, so a repeated unbind throws at the
        // check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.background = null;
        target.icon = null;
        target.text1 = null;
        target.text2 = null;
        target.icon1 = null;
    }
}
