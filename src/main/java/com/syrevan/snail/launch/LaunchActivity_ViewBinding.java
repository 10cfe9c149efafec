/*
 * Wires LaunchActivity's views. The constructor finds the image and skip views in the source view,
 * stores them in the activity's fields and routes their clicks to LaunchActivity.onClick. It keeps
 * the activity and both views so that unbind can clear the fields and listeners again.
 */
package com.syrevan.snail.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.base.BaseActivity_ViewBinding;
import com.syrevan.snail.R;

public class LaunchActivity_ViewBinding extends BaseActivity_ViewBinding{

    private LaunchActivity activity;
    private View imageTarget;
    private View jumpTarget;

    public LaunchActivity_ViewBinding(LaunchActivity target, View source){
        super(target, source);

        activity = target;

        // findRequiredView fails with the given description when the id is missing, so a layout
        // without either view breaks at bind time.
        View imageView = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
        target.image = Utils.castView(imageView, R.id.image, "field 'image'", ImageView.class);
        imageTarget = imageView;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
        // forwarding to onClick.
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0){
                target.onClick(p0);
            }
        });

        View jumpView = Utils.findRequiredView(source, 2131297603, "field 'btn_jump' and method 'onClick'");
        target.btn_jump = Utils.castView(jumpView, 2131297603, "field 'btn_jump'", TextView.class);
        jumpTarget = jumpView;
        jumpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0){
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(){
        LaunchActivity target = activity;

        // A second unbind throws, because the first sets activity to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        activity = null;
        target.image = null;
        target.btn_jump = null;

        imageTarget.setOnClickListener(null);
        imageTarget = null;
        jumpTarget.setOnClickListener(null);
        jumpTarget = null;

        super.unbind();
    }
}
