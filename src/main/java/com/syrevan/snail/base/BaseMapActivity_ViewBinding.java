/*
 * ButterKnife binding for BaseMapActivity: it binds the base toolbar and title first, then
 * mapView, tvMapText and control as required views, so a layout missing any of them makes binding
 * throw. unbind clears the subclass fields and then delegates to the base binding.
 */
package com.syrevan.snail.base;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.syrevan.snail.R;
import com.syrevan.snail.widget.MapControlView;

public class BaseMapActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BaseMapActivity target;

    public BaseMapActivity_ViewBinding(BaseMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseMapActivity_ViewBinding(BaseMapActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.tvMapText = Utils.findRequiredViewAsType(source, R.id.tvMapText, "field 'tvMapText'", TextView.class);
        target.control = Utils.findRequiredViewAsType(source, R.id.control, "field 'control'", MapControlView.class);
    }

    @Override
    public void unbind() {
        BaseMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each binding level keeps and clears its own target reference, so the base unbind still
        // works after this one nulls its copy.
        this.target = null;

        target.mapView = null;
        target.tvMapText = null;
        target.control = null;

        super.unbind();
    }
}
