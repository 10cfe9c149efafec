/*
 * Shows the current user's invite records in a list, with a search box that filters them by mobile
 * number, and lets the editable number on a row be resent as an invite. The presenter delivers
 * records to showInviteRecords, which keeps the full list in records. Typing, or the keyboard
 * search key, posts message 4097 through mHandler, and callback then filters records into the
 * adapter. When a row's field loses focus, its record waits in pendingInvites under its position
 * until showInviteError reports back. Tapping a row opens BuyDetailsActivity for that mobile.
 */
package com.syrevan.snail.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.contract.InvitePresenter;
import com.syrevan.snail.contract.InviteView;
import com.syrevan.snail.model.InviteRecord;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteRecordActivity extends BaseActivity<InvitePresenter> implements InviteView, ICallback<Message> {

    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.list_view)
    RecyclerView list_view;

    private UserBean currentUser;
    private InviteRecordAdapter adapter;
    /**
     * The full, unfiltered list last delivered by the presenter; callback filters from this list
     * and not from the adapter's current data.
     */
    private List<InviteRecord> records;
    /**
     * Records awaiting a resend reply, keyed by the adapter position they had when the request was
     * sent. A second resend from the same position before a reply replaces the earlier entry.
     */
    private final Map<Integer, InviteRecord> pendingInvites = new HashMap<>();

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Wired to the adapter's row fields, not to edit_search. It acts only when an EditText loses
     * focus and its tag holds the row's view holder, which is how the row's record is found.
     */
    private void onSearchFocusChange(View view, boolean hasFocus) {
        if (view instanceof EditText && !hasFocus) {
            EditText etMobile = (EditText) view;
            Object tag = view.getTag();
            if (tag instanceof BaseViewHolder) {
                BaseViewHolder holder = (BaseViewHolder) tag;
                int adapterPosition = holder.getAdapterPosition();
                InviteRecord record = adapter.getItem(adapterPosition);
                if (record != null) {
                    // Stored before the call so that a reply for this position can be matched back
                    // to the record.
                    pendingInvites.put(adapterPosition, record);
                    // Sends the trimmed text as typed; an empty field is still sent.
                    mPresenter.resendInvite(adapterPosition, record, etMobile.getText().toString().trim());
                }
            }
        }
    }

    /**
     * Passes the tapped record's mobile to BuyDetailsActivity under the extra key "mobile"; a null
     * item does nothing.
     */
    private void onRecordItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        int adapterPosition = holder.getAdapterPosition();
        InviteRecord record = this.adapter.getItem(adapterPosition);
        if (record != null) {
            Intent intent = new Intent(thisActivity(), BuyDetailsActivity.class);
            intent.putExtra("mobile", record.getMobile());
            IntentUtils.startActivitySafely(thisActivity(), intent);
        }
    }

    /**
     * The keyboard search key filters after 200 ms instead of waiting out the typing delay; other
     * editor actions are ignored here.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = edit_search.getText().toString().trim();
            if (StringUtils.isBlank(query)) {
                // Returning true consumes the blank search without filtering or hiding the
                // keyboard.
                return true;
            }
            AppInfoUtils.hideKeyboard(thisActivity());
            // Cancelling any pending 4097 first means only this 200 ms request runs, replacing the
            // 800 ms one the text watcher may have queued.
            InviteRecordActivity.this.mHandler.removeMessages(4097);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(4097, query), 200);
        }
        // Returning false for a non-blank search, or for any other action, lets the default editor
        // handling still run.
        return false;
    }

    @Override
    public void showInviteError(int rowPos, String errMsg) {
        // The row may have changed position or gone since the request, so the record sent with
        // the request is looked up by identity and only its current row is refreshed.
        InviteRecord record = pendingInvites.remove(rowPos);
        if (record != null) {
            // The message goes into the record itself, so the row shows it whenever it is bound
            // again.
            record.setRemarks(errMsg);
            int row = adapter.getData().indexOf(record);
            if (row >= 0) {
                adapter.notifyItemChanged(row);
            }
        }
    }

    @Override
    public void showInviteRecords(List<InviteRecord> records) {
        // Keeps the new full list and shows all of it, without applying any text still in
        // edit_search.
        this.records = records;
        adapter.setData(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, so a drag that began inside the field does not
        // clear its focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                EditText et = (EditText) v;
                // The field's bounds are taken in window coordinates, the same frame as the
                // event's x and y at activity level. Example: a field at (40, 300) sized 600 by
                // 100 spans x 40 to 640 and y 300 to 400, so a tap at y 450 hides the keyboard.
                int[] location = {0, 0};
                et.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = left + et.getWidth();
                int bottom = top + et.getHeight();
                // Tapping outside the focused field hides the keyboard and drops focus
                if (ev.getX() < left || ev.getY() < top || ev.getX() > right || ev.getY() > bottom) {
                    AppInfoUtils.hideKeyboard(thisActivity());
                    et.clearFocus();
                }
            }
        }
        // The touch is always passed on, so a tap outside the field still reaches the view under
        // it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public InvitePresenter createPresenter() {
        // Registers this activity with mHandler so that callback can receive the 4097 messages
        // posted by the search handlers.
        mHandler.register(thisActivity());
        return new InviteRecordPresenter();
    }

    @Override
    protected int layoutId() {
        return 2131492926;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // create must run before loadInviteRecords or resendInvite is used on the presenter.
        mPresenter.create(thisActivity());
        tvTitle.setText(2131822772);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // Assumes a signed-in user, because currentUser.getUserId() is called below without a null
        // check.
        currentUser = AccountManager.getInstance().getCurrentUser();
        adapter = new InviteRecordAdapter();
        // The adapter reports focus loss on its row fields, and item clicks, back to these
        // handlers.
        adapter.setFocusChangeListener(this::onSearchFocusChange);
        adapter.setOnItemClickListener(this::onRecordItemClick);
        list_view.setAdapter(adapter);

        edit_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                mHandler.removeMessages(4097);
                // Debounces typing: each change cancels the pending filter and reposts it, 800 ms
                // after the last keystroke, or 200 ms when the text is blank so that clearing the
                // box restores the full list quickly. Typing "13" and then "138" within 800 ms
                // filters only once, by "138".
                mHandler.sendMessageDelayed(mHandler.obtainMessage(4097, s), StringUtils.isBlank(s) ? 200 : 800);
            }
        });
        edit_search.setOnEditorActionListener(this::onSearchEditorAction);

        showLoading(getString(2131821169));
        // Loads with an empty second argument; the reply arrives in showInviteRecords, which
        // replaces the list shown.
        mPresenter.loadInviteRecords(currentUser.getUserId(), "");
    }

    @Override
    public void callback(Message msg) {
        if (msg.what == 4097) {
            mHandler.removeMessages(4097);
            String filterCond = (String) msg.obj;
            BaseAdapter adapter = this.adapter;
            List<InviteRecord> data;
            // A blank filter, or no records yet, shows records as they are.
            if (StringUtils.isBlank(filterCond) || ListUtils.isEmpty(records)) {
                data = records;
            } else {
                data = new ArrayList<>();
                for (InviteRecord record : records) {
                    String mobile = record.getMobile();
                    // Records with a blank mobile cannot match and are left out of any filtered
                    // view.
                    if (StringUtils.isBlank(mobile)) {
                        continue;
                    }
                    // Matching is a case-insensitive substring test on the mobile: the filter
                    // "138" keeps both "13812345678" and "15900138000".
                    String matchStr = mobile.toLowerCase();
                    if (matchStr.contains(filterCond.toLowerCase())) {
                        data.add(record);
                    }
                }
            }
            // The adapter receives a new list when filtering, or records itself when not, and is
            // redrawn in full.
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected InviteRecordActivity thisActivity() {
        return this;
    }
}
