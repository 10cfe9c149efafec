/*
 * Shows one screen that switches between a message summary and one paged list. The summary comes
 * from MessagePresenter as two separate answers, the notices and the alarm entry, and they are
 * merged into one adapter whenever either arrives. A tap on an entry records it in opened, swaps
 * the RecyclerView's adapter and asks HistoryPresenter for page 1. Pull-to-refresh and load-more
 * both go through load, which picks the presenter call from opened. Page answers pass through
 * showPage, which drops any answer whose adapter is no longer attached.
 */
package com.syrevan.snail.vehicle.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.IMessage;
import com.syrevan.snail.bean.MessageType;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.JourneyBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.NoticeInfoBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.vehicle.tracking.TrackActivity;
import com.syrevan.snail.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the summary of vehicle notices, trip reports and alarms; an entry opens its paged list
 * (alarms, notices of one type, or trips) in the same screen, and back returns to the summary.
 * Returns RESULT_OK once a list was read, so the caller reloads its unread count.
 */
public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageView, IHistoryView {

    private SwipeToLoadLayout refresh_layout;
    private RecyclerView listView;
    private EmptyView empty;

    /**
     * There is one adapter per list kind, kept for the activity's life. The RecyclerView's current
     * adapter is what tells a page answer whether its list is still on screen.
     */
    private final MessageListAdapter messageAdapter = new MessageListAdapter();
    private final AlarmListAdapter alarmAdapter = new AlarmListAdapter();
    private final NoticeListAdapter noticeAdapter = new NoticeListAdapter();
    private final JourneyListAdapter journeyAdapter = new JourneyListAdapter();

    /**
     * A second presenter beside mPresenter, created in init and destroyed in onDestroy.
     */
    private HistoryPresenter historyPresenter;
    /**
     * Holds the last summary data that arrived without error; a failed reload keeps the previous
     * value.
     */
    private List<NoticeBean> notices;
    private AlarmBean alarm;
    /**
     * The opened list: null for the summary, otherwise the entry it was opened from.
     */
    private IMessage opened;
    /**
     * The last page shown of the opened list. Load-more asks for page + 1, so after page 2 was
     * shown it asks for 3.
     */
    private int page;

    @Override
    protected MessageActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_message;
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        historyPresenter = new HistoryPresenter();
        historyPresenter.create(thisActivity());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        refresh_layout = findViewById(R.id.refresh_layout);
        listView = findViewById(R.id.list_view);
        empty = findViewById(R.id.empty);
        empty.setText("暂无消息");
        messageAdapter.setOnItemClickListener(this::onMessageClick);
        alarmAdapter.setOnItemClickListener(this::onAlarmClick);
        journeyAdapter.setOnItemClickListener(this::onJourneyClick);
        // Refresh always restarts at page 1; for the summary the page number is ignored.
        refresh_layout.setOnRefreshListener(() -> load(1));
        refresh_layout.setOnLoadMoreListener(() -> load(page + 1));

        // The summary is the first thing shown, with its own loading dialog.
        showSummary();
    }

    private void showSummary() {
        // Clearing opened first makes load and showMessages treat every answer as summary data
        // again.
        opened = null;
        tvTitle.setText("消息中心");
        listView.setAdapter(messageAdapter);
        showLoading(getString(R.string.common_loading));
        load(1);
    }

    /**
     * The summary has a single page; a list is loaded page by page from 1.
     */
    private void load(int page) {
        // The user is read on every load, so each request uses the account current at that moment.
        UserBean user = AccountManager.getInstance().getCurrentUser();
        if (opened == null) {
            mPresenter.loadNotices(user);
            mPresenter.loadAlarms(user);
            return;
        }
        // The opened entry's type code picks the query. Every type other than ALARM and TRIP is a
        // notice type, and its code is passed through as the filter.
        switch (MessageType.valueOf(opened.type())) {
            case ALARM:
                historyPresenter.queryAlarms(user, page);
                break;
            case TRIP:
                historyPresenter.queryJourneys(user, page);
                break;
            default:
                historyPresenter.queryNotices(user, opened.type(), page);
                break;
        }
    }

    private void onMessageClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        IMessage message = messageAdapter.getItem(holder.getAdapterPosition());
        if (message == null) {
            return;
        }
        // opened must be set before load runs, so that load queries the list rather than the
        // summary.
        opened = message;
        MessageType type = MessageType.valueOf(message.type());
        String title = message.type(thisActivity());
        // Only a notice uses its own label, and only if that label is not blank. Every other type,
        // and a notice with a blank label, shows the type's name.
        tvTitle.setText(type == MessageType.NOTICE && !StringUtils.isBlank(title) ? title : type.name(thisActivity()));
        switch (type) {
            case ALARM:
                // Each list is emptied before it is attached, so rows from the last time it was
                // opened do not show while page 1 loads.
                alarmAdapter.setData(null);
                listView.setAdapter(alarmAdapter);
                break;
            case TRIP:
                journeyAdapter.setData(null);
                listView.setAdapter(journeyAdapter);
                break;
            default:
                noticeAdapter.setData(null);
                listView.setAdapter(noticeAdapter);
                break;
        }
        // Opening any list counts as a result, even if the user backs out before it loads.
        setResult(Activity.RESULT_OK);
        showLoading(getString(R.string.common_loading));
        load(1);
    }

    private void onAlarmClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        AlarmInfoBean info = alarmAdapter.getItem(holder.getAdapterPosition());
        if (info != null) {
            showDialog(new AlertDialog.Builder(thisActivity(), R.style.AppAlertDialogStyle)
                    .setTitle(info.getCarName())
                    .setMessage("时间：" + info.getRTime() + "\n位置：" + StringUtils.nullToEmpty(info.getRLocation()) + "\n速度：" + info.getSpeed() + "km/h")
                    .setPositiveButton(R.string.dialog_confirm, (d, w) -> d.dismiss())
                    .create());
        }
    }

    /**
     * Opens the playback of the trip, passed as a one-element list.
     */
    private void onJourneyClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        JourneyBean journey = journeyAdapter.getItem(holder.getAdapterPosition());
        if (journey != null) {
            // Copies the trip's fields into a DrivingData, the type TrackActivity takes in its
            // "list" extra; DrivingActivity sends the same type.
            DrivingData data = new DrivingData();
            data.setId(journey.getId());
            data.setDeviceId(journey.getDeviceId());
            data.setCarName(journey.getCarName());
            data.setStartTime(journey.getStartTime());
            data.setEndTime(journey.getEndTime());
            data.setStart(journey.getStart());
            data.setEnd(journey.getEnd());
            data.setMileage(journey.getMileage());
            data.setCostTime(journey.getCostTime());
            data.setBadDriverNumber(journey.getBadDriverNumber());
            data.setCause(journey.getCause());
            data.setType(journey.getType());
            ArrayList<DrivingData> list = new ArrayList<>(1);
            list.add(data);
            Intent intent = new Intent(thisActivity(), TrackActivity.class);
            intent.putExtra("deviceId", journey.getDeviceId());
            intent.putExtra("carName", journey.getCarName());
            intent.putParcelableArrayListExtra("list", list);
            IntentUtils.startActivitySafely(thisActivity(), intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from a list returns to the summary and reloads it; only back from the summary
        // leaves the screen.
        if (opened != null) {
            showSummary();
        } else {
            super.onBackPressed();
        }
    }

    private void stopLoading() {
        hideLoading();
        // Clears both the pull-to-refresh and the load-more indicator, whichever one started the
        // request, as well as the loading dialog.
        if (refresh_layout.isRefreshing()) {
            refresh_layout.setRefreshing(false);
        }
        if (refresh_layout.isLoadingMore()) {
            refresh_layout.setLoadingMore(false);
        }
    }

    /**
     * Page 1 replaces the list, a later page is appended; an empty later page keeps the page
     * number, so the next pull asks for it again.
     */
    private <T> void showPage(BaseAdapter<T> adapter, Throwable e, int page, List<T> data) {
        stopLoading();
        // An error leaves the list and page as they were, so the next pull retries the same page.
        // An answer for an adapter that is no longer attached is dropped, for example a late alarm
        // page that arrives after the user went back to the summary.
        if (e == null && listView.getAdapter() == adapter) {
            if (page == 1) {
                this.page = 1;
                // Page 1 is copied into a new ArrayList, and later pages are appended to that list
                // in place.
                adapter.setData(data != null ? new ArrayList<>(data) : new ArrayList<>());
            } else if (!ListUtils.isEmpty(data)) {
                this.page = page;
                adapter.getData().addAll(data);
            }
            adapter.notifyDataSetChanged();
        }
        // The empty view follows the adapter's count after the update, so a failed page 1 on an
        // empty list still shows it.
        empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void showMessages() {
        stopLoading();
        // Summary answers that arrive while a list is open are stored but not shown; showSummary
        // reloads them anyway.
        if (opened == null) {
            List<IMessage> messages = new ArrayList<>();
            if (notices != null) {
                // Notices come first; the alarm entry is handed to the adapter separately.
                messages.addAll(notices);
            }
            messageAdapter.setMessages(messages, alarm);
            messageAdapter.notifyDataSetChanged();
            empty.setVisibility(messageAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showNotices(Throwable e, List<NoticeBean> notices) {
        if (e == null) {
            this.notices = notices;
        }
        showMessages();
    }

    @Override
    public void showAlarms(Throwable e, AlarmBean alarm) {
        if (e == null) {
            this.alarm = alarm;
        }
        showMessages();
    }

    @Override
    public void showJourneys(Throwable e, int page, List<JourneyBean> journeys) {
        showPage(journeyAdapter, e, page, journeys);
    }

    @Override
    public void showNotices(Throwable e, int page, List<NoticeInfoBean> notices) {
        showPage(noticeAdapter, e, page, notices);
    }

    @Override
    public void showAlarms(Throwable e, int page, List<AlarmInfoBean> alarms) {
        showPage(alarmAdapter, e, page, alarms);
    }

    @Override
    public void showDrivingData(int deviceId, String carName, Throwable e, ArrayList<DrivingData> data) {
    }

    @Override
    protected void onDestroy() {
        // Ends the second presenter before the base class tears down.
        historyPresenter.destroy();
        super.onDestroy();
    }
}
