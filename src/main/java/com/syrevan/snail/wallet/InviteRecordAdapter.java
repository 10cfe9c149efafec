/*
 * Binds invite records into rows showing the invitee mobile, a time, an editable remarks field and
 * a bought icon. All remarks fields share one focus listener supplied from outside. Each field
 * carries its holder as its tag, so that listener can reach the row's holder from the view it
 * receives.
 */
package com.syrevan.snail.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.InviteRecord;

public class InviteRecordAdapter extends BaseAdapter<InviteRecord> {

    /**
     * Shared by every row; while it is null, remarks fields get no focus listener. Rows bound
     * before it is set pick it up only on their next bind.
     */
    private View.OnFocusChangeListener focusChangeListener;

    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(2131493189, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        InviteRecord record = getItem(position);
        TextView mobileView = holder.findViewById(R.id.tv_mobile);
        TextView timeView = holder.findViewById(R.id.tv_time);
        EditText remarksEdit = holder.findViewById(R.id.et_remarks);
        ImageView buyIcon = holder.findViewById(R.id.iv_bought);

        mobileView.setText(record.getMobile());
        timeView.setText(record.getTime());

        // Detaching first keeps the clearFocus and setText below, which act on a possibly recycled
        // field, from reaching the shared listener.
        remarksEdit.setOnFocusChangeListener(null);
        remarksEdit.clearFocus();
        remarksEdit.setText(record.getRemarks());
        // Pressing Done on the keyboard clears focus, which fires the focus listener attached
        // below. Returning false leaves the keyboard's default handling in place.
        remarksEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus();
            }
            return false;
        });
        // The tag is set before the listener is reattached, so any focus event the listener sees
        // already carries this row's holder.
        remarksEdit.setTag(holder);
        remarksEdit.setOnFocusChangeListener(focusChangeListener);

        // Bought rows route icon clicks to the holder. Other rows drop the click listener and use
        // INVISIBLE, which keeps the icon's space in the layout.
        if (record.isBuy()) {
            buyIcon.setVisibility(View.VISIBLE);
            buyIcon.setOnClickListener(holder);
        } else {
            buyIcon.setOnClickListener(null);
            buyIcon.setVisibility(View.INVISIBLE);
        }
    }
}
