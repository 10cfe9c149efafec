/*
 * Plays back one recorded trip of a vehicle on a map, picked from a list of trips that arrives in
 * the launching Intent along with the device id, car name and starting index. init checks that
 * list and sets up the map. Once the map reports loaded, it creates the TrackManager, hooks the
 * seek bar and speed buttons to it, and asks the presenter for the trip's track points.
 * onDriveData hands those points to the manager, shows mileage and time, then requests the trip's
 * alarms. onAlarms draws the alarms and counts them by type before hiding the loading indicator.
 * The manager reports progress and play state back through updatePlayState, and the buttons can
 * step to the previous or next trip, narrow playback to a time range, or open share options.
 */
package com.syrevan.snail.vehicle.tracking;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseMapActivity;
import com.syrevan.snail.base.ShareDialog;
import com.syrevan.snail.bean.AttachType;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.file.AttachActivity;
import com.syrevan.snail.map.TrackManager;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.NumberFormatUtils;
import com.syrevan.snail.widget.HtmlTextView;
import com.syrevan.snail.widget.MapControlView;
import com.syrevan.snail.widget.datepicker.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>行车回放</p>
 */

public class TrackActivity extends BaseMapActivity<AlarmPresenter> implements AlarmView {


    @BindView(R.id.btn_last)
    TextView btn_last;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.switch_speed)
    RadioGroup switch_speed;

    @BindView(R.id.tv_mileage)
    HtmlTextView tv_mileage;
    @BindView(R.id.tv_time)
    HtmlTextView tv_time;

    //统计数据
    @BindView(R.id.ll_alarm)
    ViewGroup ll_alarm;
    @BindView(R.id.tv_up)
    HtmlTextView tv_up;
    @BindView(R.id.tv_down)
    HtmlTextView tv_down;
    @BindView(R.id.tv_swerves)
    HtmlTextView tv_swerves;
    @BindView(R.id.tv_over)
    HtmlTextView tv_over;

    /**
     * Created only in onMapLoaded and set back to null in onDestroy; the load requests that lead
     * to onDriveData and onAlarms are only sent once it exists.
     */
    private TrackManager trackManager;

    /**
     * Read from the "deviceId" extra, defaulting to 0; passed to every drive-data and alarm
     * request and into the shared link.
     */
    private int deviceId;

    /**
     * Only used in the share description; null when the extra is absent.
     */
    private String carName;

    //行车记录列表
    private List<DrivingData> drivingRecords;

    //当前查看的行车记录下标
    private int recordIndex = 0;

    //当前查看的行车记录
    private DrivingData selectedRecord;

    //历史点、轨迹 列表
    private List<TrackBean> trackPoints;

    /**
     * Shared handler for the five buttons. The previous and next buttons reload a record, play
     * toggles, refresh resets playback, and date narrows the loaded points. trackManager is only
     * created once the map has loaded, so a tap before then is ignored.
     */
    @OnClick({R.id.btn_last, R.id.btn_next, R.id.img_play, R.id.btn_refresh, R.id.btn_date})
    public void onClick(View view) {
        if (trackManager == null) {
            return;
        }
        switch (view.getId()) {
            //上一条行车记录
            case R.id.btn_last:
                // Steps back only when there is more than one record and the index is above 0. For
                // example, with three records at index 2 this moves to 1, while at index 0 it
                // shows a toast and returns without touching the map.
                if (drivingRecords.size() > 1 && recordIndex > 0) {
                    recordIndex--;
                } else {
                    showToast("已经是第一条了");
                    return;
                }
                //更改选中的行车记录
                selectedRecord = drivingRecords.get(recordIndex);
                // Playback is reset before the new request. The loading indicator shown next stays
                // up until onAlarms, or a failed onDriveData, hides it.
                trackManager.reset();
                showLoading(getString(R.string.data_loading));
                mPresenter.loadDriveData(deviceId, selectedRecord.getId(), AccountManager.getInstance().getCurrentUser());
                break;

            //下一条行车记录
            case R.id.btn_next:
                // Mirror of the previous case: with three records, index 1 moves to 2, and index 2
                // stops with a toast.
                if (drivingRecords.size() > 1 && recordIndex < drivingRecords.size() - 1) {
                    recordIndex++;
                } else {
                    showToast("已经是最后一条了");
                    return;
                }
                //更改选中的行车记录
                selectedRecord = drivingRecords.get(recordIndex);
                trackManager.reset();
                showLoading(getString(R.string.data_loading));
                mPresenter.loadDriveData(deviceId, selectedRecord.getId(), AccountManager.getInstance().getCurrentUser());
                break;

            //播放控制
            case R.id.img_play:
                // Toggles according to the manager's current status; the icon change comes back
                // later through updatePlayState rather than being set here.
                if (trackManager.getStatus().isPlay()) {
                    trackManager.pause();
                } else {
                    trackManager.play();
                }
                break;

            case R.id.btn_refresh:
                // Unlike the previous and next cases, this does not ask the presenter for data
                // again.
                trackManager.reset();
                break;
            //时间选择器
            case R.id.btn_date:
                if (selectedRecord != null) {
                    // The record's start and end are parsed with the same full date-time pattern
                    // used for track point times. They serve as both the picker's allowed range
                    // and its initial selection, so the user can only narrow the trip.
                    Date start = DateUtils.parseDateWithFormat(
                            selectedRecord.getStartTime(),
                            DateTimeType.ALL.getPattern());
                    Date end = DateUtils.parseDateWithFormat(
                            selectedRecord.getEndTime(),
                            DateTimeType.ALL.getPattern());
                    new DatePickerDialog(thisActivity())
                            .setDateTimeType(DateTimeType.ALL)
                            .setSelectedRange(start, end)
                            .setRange(start, end)
                            .setDateSetListener((dialog, selectedStart, selectedEnd) ->
                                                        onTimeRangeConfirmed(dialog, selectedStart, selectedEnd))
                            .showBottom();
                }
                break;

            default:
        }
    }

    /**
     * Rebuilds playback from the subset of trackPoints that fall inside the chosen range. The
     * points come from the last onDriveData, so filtering fetches nothing new, and a second filter
     * starts again from the full trip rather than from the previous subset.
     */
    private void onTimeRangeConfirmed(DialogInterface dialog, Calendar selectedStart, Calendar selectedEnd) {
        Date start = selectedStart.getTime();
        Date end = selectedEnd.getTime();
        // When the end is not after the start, the dialog stays open so the user can correct the
        // range after the toast.
        if (DateUtils.isAfter(end, start)) {
            dialog.dismiss();
            List<TrackBean> result = new ArrayList<>();
            if (!ListUtils.isEmpty(trackPoints)) {
                for (TrackBean bean : trackPoints) {
                    Date time = DateUtils.parseDateWithFormat(
                            bean.getRTime(), DateTimeType.ALL.getPattern());
                    // A point is kept only when isAfter(time, start) and isBefore(time, end) both
                    // hold.
                    if (DateUtils.isAfter(time, start) && DateUtils.isBefore(time, end)) {
                        result.add(bean);
                    }
                }
            }
            int size = result.size();
            // Same rule as onDriveData: the seek bar runs from 0 to size - 1, so 50 kept points
            // give a max of 49, and fewer than two points leave it at 0.
            if (size >= 2) {
                seekBar.setMax(size - 1);
            } else {
                seekBar.setMax(0);
                showToast("对不起，您选择时间内的轨迹数据太少了");
            }
            trackManager.setTracks(result);
            // Total-time label is getMaxIndex() * 1000 / getSpeed() in integer arithmetic; for
            // example 49 * 1000 / 4 = 12250 is passed to formatDuration.
            tvEndTime.setText(DateUtils.formatDuration(trackManager.getMaxIndex() * 1000 / trackManager.getSpeed()));

        } else {
            showToast("开始时间需小于结束时间");
        }
    }

    //分享
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears first so repeated calls do not stack items, then reuses the undo/redo menu item
        // with the share title and icon.
        menu.clear();
        getMenuInflater().inflate(R.menu.undo_redo_menu, menu);
        MenuItem item = menu.findItem(R.id.action_undo_redo);
        item.setTitle("分享");
        item.setIcon(R.drawable.icon_share);
        return super.onCreateOptionsMenu(menu);
    }

    //点击分享
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every item still falls through to the superclass.
        if (item.getItemId() == R.id.action_undo_redo) {
            if (selectedRecord != null) {
                new ShareDialog(thisActivity()).show("微信", new ShareDialog.OnShareClickListener() {
                    @Override
                    public void onClickDownload(ShareDialog dialog) {
                        dialog.dismiss();
                        // The download choice opens AttachActivity with the record id passed as
                        // the "fileUrl" extra and the track attachment type.
                        Intent intent = new Intent(thisActivity(), AttachActivity.class);
                        intent.putExtra("fileUrl", String.valueOf(selectedRecord.getId()));
                        intent.putExtra("type", AttachType.TRACK.getId());
                        IntentUtils.startActivitySafely(thisActivity(), intent);
                    }

                    @Override
                    public void onClickWechat(ShareDialog dialog) {
                        dialog.dismiss();
                        // The other choice shares a link whose query carries deviceId and the
                        // selected record's start and end times, with the car name in the
                        // description.
                        ShareDialog.shareUrl(thisActivity(),
                                "优驾行程报告",
                                "车辆\"" + carName + "\"的行程详情",
                                "https://app.vehicle.example/h5/track.html?deviceId=" + deviceId
                                + "&startTime=" + selectedRecord.getStartTime() + "&endTime="
                                + selectedRecord.getEndTime(), null, true, 0);
                    }
                });
            } else {
                showToast("暂无行程数据分享");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected TrackActivity thisActivity() {
        return TrackActivity.this;
    }

    //加载布局文件
    @Override
    protected int layoutId() {
        return R.layout.activity_track;
    }

    //点击返回键
    private void onBackClick(View view) {
        // Bound as the toolbar navigation listener in init, so the back arrow acts like the system
        // back key.
        onBackPressed();
    }

    //更新播放进度和播放按钮图标
    private void updatePlayState(int total, int progress, TrackManager.Status status) {
        // Callback given to TrackManager. Setting progress here fires onProgressChanged with
        // fromUser false, which only refreshes the elapsed-time label.
        seekBar.setProgress(progress);
        // PLAYING shows the pause icon, PAUSE and STOP show the play icon, and any other status
        // leaves the icon as it is.
        switch (status) {
            case PLAYING:
                imgPlay.setImageResource(R.drawable.icon_pause);
                break;
            case PAUSE:
            case STOP:
                imgPlay.setImageResource(R.drawable.icon_play);
                break;
            default:
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        // 标题设置为行程回放
        tvTitle.setText("行程回放");
        // 设置顶部返回
        toolbar.setNavigationOnClickListener(this::onBackClick);

        Intent intent = getIntent();
        // 获取设备Id
        deviceId = intent.getIntExtra("deviceId", 0);
        // 获取车辆名
        carName = intent.getStringExtra("carName");
        //行车记录
        drivingRecords = intent.getParcelableArrayListExtra("list");
        //用户点击行车记录的下标
        recordIndex = intent.getIntExtra("index", 0);

        // Finishes the screen when the list is missing or empty, or the index is past its end
        // (index 3 with three records); the return keeps the map from being set up.
        if (ListUtils.isEmpty(drivingRecords) || recordIndex > drivingRecords.size() - 1) {
            showToast("行程数据异常");
            thisActivity().finish();
            return;
        }
        //当前显示的行车记录
        selectedRecord = drivingRecords.get(recordIndex);

        // With a single record the previous and next buttons are INVISIBLE, so they still take up
        // layout space.
        if (drivingRecords.size() > 1) {
            btn_last.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
        } else {
            btn_last.setVisibility(View.INVISIBLE);
            btn_next.setVisibility(View.INVISIBLE);
        }

        //初始化信息
        tv_mileage.setHtml(getString(R.string.html_common_update_number, "里程：", "0", "km"));
        tv_time.setHtml(getString(R.string.html_common_update_number, "用时：", "0", "h"));

        // Alarm counts start at zero and are replaced in onAlarms when it receives the full alarm
        // list.
        tv_up.setHtml(getString(R.string.html_common_update_time, "0", "急加速"));
        tv_down.setHtml(getString(R.string.html_common_update_time, "0", "急减速"));
        tv_swerves.setHtml(getString(R.string.html_common_update_time, "0", "急转弯"));
        tv_over.setHtml(getString(R.string.html_common_update_time, "0", "超速"));

        // 初始化地图控件
        initMapView(new MapControlView.MapControlListener() {
            @Override
            public void onMapLoaded() {
                // 调整缩放控件位置
                mapView.setZoomControlsPosition(new Point(
                        mapView.getWidth() - getResources().getDimensionPixelSize(R.dimen.logo_width),
                        mapView.getHeight() - getResources().getDimensionPixelSize(R.dimen.zoom_controls_height)));

                //初始化轨迹回放控制器
                trackManager = new TrackManager(thisActivity(), mapManager.getMap(), TrackActivity.this::updatePlayState);

                //拖动滑竿
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // A user drag pauses playback before seeking, so the manager does not keep
                        // advancing from the old position; programmatic updates from
                        // updatePlayState skip this branch.
                        if (fromUser) {
                            if (trackManager.getStatus().isPlay()) {
                                trackManager.pause();
                            }
                            trackManager.seekTo(progress);
                        }
                        // Elapsed label is progress * 1000 / speed; for example, progress 40 at
                        // speed 2 gives 20000.
                        tvStartTime.setText(DateUtils.formatDuration(progress * 1000 / trackManager.getSpeed()));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                //播放速度
                switch_speed.setOnCheckedChangeListener((group, checkedId) -> {
                    int speed;
                    // Maps the checked radio button to a speed multiplier; any id other than the
                    // 1, 2 and 8 buttons yields 4.
                    switch (checkedId) {
                        case R.id.rb_speed1:
                            speed = 1;
                            break;
                        case R.id.rb_speed2:
                            speed = 2;
                            break;
                        case R.id.rb_speed8:
                            speed = 8;
                            break;
                        default:
                            speed = 4;
                            break;
                    }
                    // Both labels are recomputed because elapsed and total time are divided by the
                    // speed. At index 100, switching from 1 to 8 changes 100000 to 12500.
                    trackManager.setSpeed(speed);
                    tvStartTime.setText(DateUtils.formatDuration(trackManager.getCurrentIndex() * 1000 / speed));
                    tvEndTime.setText(DateUtils.formatDuration(trackManager.getMaxIndex() * 1000 / speed));
                });

                // The first track request is sent only after the map and TrackManager exist, since
                // onDriveData passes the points straight to the manager.
                if (selectedRecord != null) {
                    showLoading(getString(R.string.data_loading));
                    mPresenter.loadDriveData(deviceId, selectedRecord.getId(), AccountManager.getInstance().getCurrentUser());
                }
            }
        });
    }

    //定位回调，这里无需处理
    @Override
    protected void onLocation(boolean isSucc, LatLng currentLatLng) {

    }

    //获取行车记录数据
    @Override
    public void onDriveData(Throwable throwable, List<TrackBean> trackPoints) {
        // On success the loading indicator stays up because an alarm request follows; only the
        // error branch hides it here.
        if (throwable == null) {
            this.trackPoints = trackPoints;

            // A null list counts as zero points: the seek bar max becomes 0 and a toast is shown,
            // yet the list is still passed to the manager.
            int size = trackPoints != null ? trackPoints.size() : 0;
            if (size >= 2) {
                seekBar.setMax(size - 1);
            } else {
                showToast("未获取到轨迹数据");
                seekBar.setMax(0);
            }
            trackManager.setTracks(trackPoints);
            tvEndTime.setText(DateUtils.formatDuration(trackManager.getMaxIndex() * 1000 / trackManager.getSpeed()));

            //里程和用时
            tv_mileage.setHtml(getString(R.string.html_common_update_number, "里程：",
                                         NumberFormatUtils.formatTwoDecimals(selectedRecord.getMileage()), "km"));
            // Mileage and duration come from the selected record's own values, not from the loaded
            // points. The alarm query that follows uses the record's start and end times with
            // every "T" replaced by a space.
            tv_time.setHtml(getString(R.string.html_common_update_number, "用时：",
                                      NumberFormatUtils.formatPattern(selectedRecord.getCostTime(), 2), "h"));

            //加载该行程时间段内的报警
            mPresenter.loadAlarms(deviceId,
                                  selectedRecord.getStartTime().replaceAll("T", " "),
                                  selectedRecord.getEndTime().replaceAll("T", " "));
        } else {
            hideLoading();
        }
    }

    @Override
    public void onAlarms(Throwable throwable, boolean isGetAll, List<AlarmInfoBean> alarmInfoBeans) {
        // An error skips the map and the counters, but hideLoading below runs either way, ending
        // the indicator started before loadDriveData.
        if (throwable == null) {
            //更新报警信息
            trackManager.showAlarms(alarmInfoBeans);
            //非全部获取时，隐藏报警统计模块
            if (isGetAll) {
                //各种报警统计: hurriedUp，hurriedDown, swerves,over
                int[] alarms = new int[4];
                // Counts each alarm into one of four slots by its type code, in the order of the
                // four labels below; alarms with any other code are not counted.
                if (!ListUtils.isEmpty(alarmInfoBeans)) {
                    for (AlarmInfoBean alarmInfo : alarmInfoBeans) {
                        //急加速报警
                        if (alarmInfo.getAlarmType() == 2100) {
                            alarms[0]++;
                        }
                        //计入急减速
                        else if (alarmInfo.getAlarmType() == 2102) {
                            alarms[1]++;
                        }
                        //计入急转弯
                        else if (alarmInfo.getAlarmType() == 2101) {
                            alarms[2]++;
                        }
                        //超速报警
                        else if (alarmInfo.getAlarmType() == 3003) {
                            alarms[3]++;
                        }
                    }
                }
                ll_alarm.setVisibility(View.VISIBLE);
                tv_up.setHtml(getString(R.string.html_common_update_time, String.valueOf(alarms[0]), "急加速"));
                tv_down.setHtml(getString(R.string.html_common_update_time, String.valueOf(alarms[1]), "急减速"));
                tv_swerves.setHtml(getString(R.string.html_common_update_time, String.valueOf(alarms[2]), "急转弯"));
                tv_over.setHtml(getString(R.string.html_common_update_time, String.valueOf(alarms[3]), "超速"));
            } else {
                // When isGetAll is false the whole statistics panel is hidden; the alarms are
                // still drawn on the map above.
                ll_alarm.setVisibility(View.GONE);
            }
        }
        hideLoading();
    }

    @Override
    public AlarmPresenter createPresenter() {
        return new AlarmPresenterImpl();
    }

    //页面摧毁
    @Override
    protected void onDestroy() {
        // Releases the manager and nulls it, so any click that arrives after destruction hits the
        // early return in onClick.
        if (trackManager != null) {
            trackManager.release();
            trackManager = null;
        }
        super.onDestroy();
    }
}
