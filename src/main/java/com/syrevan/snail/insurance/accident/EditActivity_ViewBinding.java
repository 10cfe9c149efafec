/*
 * Binds EditActivity's layout views to its fields and routes clicks to its onClick. The
 * constructor looks up each required view, casts and stores the typed ones on the activity, and
 * puts debouncing listeners on the two date fields, the decrease and add buttons and submit.
 * unbind later nulls those fields and removes the listeners, and it works only once.
 */
package com.syrevan.snail.insurance.accident;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class EditActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private EditActivity activity;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View timeStartView;
    private View timeEndView;
    private View decreaseView;
    private View increaseView;
    private View submitView;

    public EditActivity_ViewBinding(EditActivity target, View source) {
        super(target, source);
        this.activity = target;

        View view;
        // Throws if the layout lacks this view; the description names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'tv_time_start' and method 'onClick'");
        target.tv_time_start = Utils.castView(view, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
        timeStartView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'tv_time_end' and method 'onClick'");
        target.tv_time_end = Utils.castView(view, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
        timeEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are looked up and cast only; they get no click listener.
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.edt_number = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edt_number'", EditText.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
        target.list_amount = Utils.findRequiredViewAsType(source, R.id.list_amount, "field 'list_amount'", RecyclerView.class);
        // This view gets a listener but is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.iv_decrease, "method 'onClick'");
        decreaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
        increaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditActivity target = activity;
        // A second call fails here instead of clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.tv_time_start = null;
        target.tv_time_end = null;
        target.tv_number = null;
        target.edt_number = null;
        target.list_view = null;
        target.list_amount = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        timeStartView.setOnClickListener(null);
        timeStartView = null;
        timeEndView.setOnClickListener(null);
        timeEndView = null;
        decreaseView.setOnClickListener(null);
        decreaseView = null;
        increaseView.setOnClickListener(null);
        increaseView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
