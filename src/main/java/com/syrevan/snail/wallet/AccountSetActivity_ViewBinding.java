/*
 * Binds AccountSetActivity's two rows by id into its fields and sends clicks on the save view to
 * its onClick through butterknife's debouncing listener. unbind clears those references and
 * detaches the click listener, and may run only once.
 */
package com.syrevan.snail.wallet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;
import com.syrevan.snail.view.widget.TableRow;

public class AccountSetActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AccountSetActivity target;

    private View clickView;

    public AccountSetActivity_ViewBinding(AccountSetActivity target, View source) {
        super(target, source);

        this.target = target;

        target.row_account = Utils.findRequiredViewAsType(source, R.id.row_account, "field 'row_account'", TableRow.class);
        target.row_name = Utils.findRequiredViewAsType(source, R.id.row_name, "field 'row_name'", TableRow.class);
        // Required lookup: a layout without this id fails here at bind time instead of later on
        // click.
        clickView = Utils.findRequiredView(source, 2131297611, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        AccountSetActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.row_account = null;
        target.row_name = null;

        // Detaching the listener drops its reference to the activity along with the cleared
        // fields.
        clickView.setOnClickListener(null);
        clickView = null;

        super.unbind();
    }
}
