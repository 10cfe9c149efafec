/*
 * Binds InviteRecordActivity's search field and record list from the inflated layout, in addition
 * to the base bindings. unbind clears both so the activity stops holding them. Binding fails at
 * construction if either id is missing or has the wrong type, and unbind throws if it is called a
 * second time.
 */
package com.syrevan.snail.wallet;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class InviteRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InviteRecordActivity target;

    public InviteRecordActivity_ViewBinding(InviteRecordActivity target, View source) {
        super(target, source);

        this.target = target;
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InviteRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_search = null;
        target.list_view = null;

        super.unbind();
    }
}
