/*
 * Connects the activity's layout views to its fields and routes clicks on the edit, add, done and
 * toggle views to its single onClick method; unbind undoes all of that. Each lookup passes a
 * description naming the field or method it serves. The click views are also kept in fields of
 * their own so unbind can detach their listeners after the activity's references are cleared.
 */
package com.syrevan.snail.collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseMapActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * PointCollectionActivity的ViewBinding
 */
public class PointCollectionActivity_ViewBinding extends BaseMapActivity_ViewBinding {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private PointCollectionActivity target;

    private View viewBtnEdit;
    private View viewBtnDone;
    private View viewBtnAdd;
    /**
     * The toggle view is kept only here, since the activity has no field for it.
     */
    private View viewBtnToggle;

    public PointCollectionActivity_ViewBinding(PointCollectionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", ViewGroup.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", SwipeMenuRecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onClick'");
        target.btn_edit = view;
        viewBtnEdit = view;
        // DebouncingOnClickListener filters rapid repeated clicks and forwards the rest to
        // doClick, which sends them to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");

        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
        target.btn_add = view;
        viewBtnAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onClick'");
        target.btn_done = view;
        viewBtnDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_toggle, "method 'onClick'");
        viewBtnToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears target first so a repeat call fails at once, then nulls the activity's view fields
     * and detaches each click listener. The base class clears its own bindings last.
     */
    @Override
    public void unbind() {
        PointCollectionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_bottom = null;
        target.edit_search = null;
        target.list_view = null;
        target.btn_edit = null;
        target.divider = null;
        target.btn_add = null;
        target.btn_done = null;

        viewBtnEdit.setOnClickListener(null);
        viewBtnEdit = null;
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
        viewBtnDone.setOnClickListener(null);
        viewBtnDone = null;
        viewBtnToggle.setOnClickListener(null);
        viewBtnToggle = null;

        super.unbind();
    }
}
