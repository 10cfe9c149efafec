/*
 * Butter Knife binding that fills ScannerActivity's view fields from the inflated layout and
 * clears them again on unbind. The constructor lets the base binding run first, then looks up each
 * id. Each lookup fails if a required view is missing or has the wrong type. unbind works once; a
 * second call throws because the target is already null.
 */
package com.syrevan.snail.zxing;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class ScannerActivity_ViewBinding extends BaseActivity_ViewBinding {
	private ScannerActivity target;

	public ScannerActivity_ViewBinding(ScannerActivity target, View source) {
		super(target, source);

		this.target = target;

		// The description string names the field in the error raised when the view is absent.
		target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
		target.viewCapture = Utils.findRequiredView(source, R.id.view_capture, "field 'viewCapture'");
		target.surface_view = Utils.findRequiredViewAsType(source, com.syrevan.snail.R.id.surface_view, "field 'surface_view'", SurfaceView.class);
		target.scanner = Utils.findRequiredViewAsType(source, R.id.viewfinder_view_scanner, "field 'scanner'", ImageView.class);
		target.cbx_light = Utils.findRequiredViewAsType(source, R.id.cbx_light, "field 'cbx_light'", CheckBox.class);
	}

	@Override
	public void unbind() {
		ScannerActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first is what makes a repeated unbind throw.
		this.target = null;

		target.container = null;
		target.viewCapture = null;
		target.surface_view = null;
		target.scanner = null;
		target.cbx_light = null;

		// Base fields are cleared last, after this class's own fields.
		super.unbind();
	}
}
