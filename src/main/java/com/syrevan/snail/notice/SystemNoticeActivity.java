/*
 * Shows the system notice list with pull-to-refresh and an empty state. On start it builds the
 * adapter, wires the refresh and load-more listeners, and asks the presenter for the list behind a
 * loading indicator. Refresh requests and taps on the empty view are posted to mHandler as
 * MSG_REFRESH and handled in callback, which calls the presenter again. Every result comes back
 * through showNoticeList, which clears the indicators and switches between the list and the empty
 * view.
 */
package com.syrevan.snail.notice;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.model.NoticeInfo;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.widget.EmptyView;

import java.util.List;

public class SystemNoticeActivity extends BaseActivity<NoticePresenter> implements NoticeView, ICallback<Message> {

    /**
     * Message codes used with mHandler; callback uses them to tell refresh and load-more apart.
     */
    private static final int MSG_REFRESH = 4097;
    private static final int MSG_LOAD = 4098;

    @BindView(R.id.empty)
    EmptyView empty;

    @BindView(R.id.listView)
    RecyclerView listView;

    @BindView(R.id.refresh_layout)
    SwipeToLoadLayout refresh_layout;

    private NoticeAdapter adapter;

    private void stopLoadingMore() {
        if (refresh_layout != null) {
            refresh_layout.setLoadingMore(false);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onRefreshRequested() {
        mHandler.sendEmptyMessage(MSG_REFRESH);
    }

    private void onLoadMoreRequested() {
        mHandler.sendEmptyMessage(MSG_LOAD);
    }

    /**
     * Stops any running refresh or load-more animation first, so the indicators end whether the
     * request succeeded or failed.
     */
    @Override
    public void showNoticeList(List<NoticeInfo> data) {
        if (refresh_layout != null) {
            if (refresh_layout.isRefreshing()) {
                refresh_layout.setRefreshing(false);
            }
            if (refresh_layout.isLoadingMore()) {
                refresh_layout.setLoadingMore(false);
            }
        }
        hideLoading();
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        if (!ListUtils.isEmpty(data)) {
            refresh_layout.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            // The refresh layout is made INVISIBLE rather than GONE, so it keeps its space in the
            // layout while the empty view is shown.
            empty.setVisibility(View.VISIBLE);
            refresh_layout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void callback(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                // Removing queued copies first collapses several pending refresh requests into one
                // fetch.
                mHandler.removeMessages(MSG_REFRESH);
                mPresenter.getNoticeList();
                break;
            case MSG_LOAD:
                mHandler.removeMessages(MSG_LOAD);
                // Nothing more to load: end the load-more state after a short delay
                if (refresh_layout.isLoadingMore()) {
                    // The delay keeps the load-more indicator visible for 3000 ms before
                    // stopLoadingMore ends it.
                    refresh_layout.postDelayed(() -> {
                        stopLoadingMore();
                    }, 3000L);
                }
                break;
        }
    }

    @Override
    public NoticePresenter createPresenter() {
        // Registers this activity with mHandler before the presenter is returned, so messages sent
        // by the listeners reach callback.
        mHandler.register(thisActivity());
        return new NoticePresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs before the getNoticeList call below, which returns without a request when the
        // presenter has no model or context.
        mPresenter.create(thisActivity());
        tvTitle.setText(2131821236);
        toolbar.setNavigationOnClickListener(v -> {
            onBackClick(v);
        });
        adapter = new NoticeAdapter();
        listView.setAdapter(adapter);

        refresh_layout.setOnRefreshListener(() -> {
            onRefreshRequested();
        });
        refresh_layout.setOnLoadMoreListener(() -> {
            onLoadMoreRequested();
        });

        showLoading(getString(2131821169));
        mPresenter.getNoticeList();
    }

    @Override
    protected int layoutId() {
        return 2131492962;
    }

    @OnClick(R.id.empty)
    public void onClick() {
        showLoading(getString(2131821169));
        mHandler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    protected SystemNoticeActivity thisActivity() {
        return this;
    }
}
