/*
 * Screen for choosing how the vehicle alarm is switched off, with a night-mode switch, a fence
 * switch and a button that opens the fence editor. On start it shows the alarm state passed in the
 * "info" extra, or asks the presenter for it when there is none, and it always asks for the
 * current fence. Presenter callbacks then set the switches and the button. Each user toggle is
 * sent as one status code through updateAlarmStatus. The isSubmitting flag stops switch changes
 * made by the code from being submitted as user actions.
 */
package com.syrevan.snail.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.bean.AlarmStatus;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.fence.AlarmFenceActivity;
import com.syrevan.snail.model.response.data.AlarmMobile;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IntentUtils;

public class CloseAlarmActivity extends BaseActivity<AlarmPresenter> implements AlarmView {

    @BindView(R.id.btn_switch_1)
    Switch btn_switch_1;
    @BindView(R.id.tv_tips_1)
    TextView tv_tips_1;

    @BindView(R.id.btn_switch_2)
    Switch btn_switch_2;

    @BindView(R.id.btn_switch_3)
    TextView btn_switch_3;

    /**
     * Last alarm state shown. showAlarmMobile refreshes it, and showAlarmEnabled redraws it when
     * the alarm stays off.
     */
    private AlarmMobile alarmInfo;
    /**
     * Guard read by both switch listeners: while it is false, a setChecked call submits nothing.
     * showAlarmMobile and the listeners clear it around their own setChecked calls and set it back
     * afterwards.
     */
    private boolean isSubmitting = true;
    /**
     * Fence returned by the presenter, or null when none is set. It decides whether the fence
     * button opens the editor with the existing fence or for a new one.
     */
    private FenceResponse fenceInfo = null;

    @Override
    protected CloseAlarmActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return 2131492902;
    }

    @Override
    public AlarmPresenter createPresenter() {
        return new AlarmPresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());

        tvTitle.setText(2131820608);
        toolbar.setNavigationOnClickListener(this::onNavigateBack);

        btn_switch_1.setOnCheckedChangeListener(this::onNightSwitchChanged);
        btn_switch_2.setOnCheckedChangeListener(this::onFenceSwitchChanged);
        // Status comes either from the caller's "info" extra or from a presenter request. The
        // fence request below runs in both cases.
        alarmInfo = getIntent().getParcelableExtra("info");
        if (alarmInfo != null) {
            showAlarmMobile(alarmInfo);
        } else {
            mPresenter.getAlarmStatus(AccountManager.getInstance().getCurrentUser().getUserId());
        }

        // The loading indicator is hidden in showAlarmFence, once the fence reply arrives.
        showLoading(getString(2131821169));
        mPresenter.getAlarmFence(AccountManager.getInstance().getCurrentUser().getUserId());
    }

    private void onNavigateBack(View view) {
        onBackPressed();
    }


    /**
     * Turning night mode on unchecks the fence switch, which fires onFenceSwitchChanged; that
     * nested call sees isSubmitting false and returns, so only the CLOSE_NIGHT update is sent.
     */
    private void onNightSwitchChanged(CompoundButton btn, boolean isChecked) {
        if (!isSubmitting) return;
        isSubmitting = false;
        showLoading("正在提交...");
        int status;
        // The two modes exclude each other: switching one on clears the other before the new code
        // is sent, and switching either off sends CLOSE.
        if (isChecked) {
            status = AlarmStatus.CLOSE_NIGHT.getStatus();
            if (btn_switch_2.isChecked()) {
                btn_switch_2.setChecked(false);
            }
        } else {
            status = AlarmStatus.CLOSE.getStatus();
        }
        // Restored before the request, so the next user toggle is handled again.
        isSubmitting = true;
        mPresenter.updateAlarmStatus(status);
    }

    /**
     * Mirror of onNightSwitchChanged: turning the fence on unchecks the night switch, whose
     * listener returns at once, so only CLOSE_FENCE is submitted.
     */
    private void onFenceSwitchChanged(CompoundButton btn, boolean isChecked) {
        if (!isSubmitting) return;
        isSubmitting = false;
        showLoading("正在提交...");
        int status;
        if (isChecked) {
            status = AlarmStatus.CLOSE_FENCE.getStatus();
            if (btn_switch_1.isChecked()) {
                btn_switch_1.setChecked(false);
            }
        } else {
            status = AlarmStatus.CLOSE.getStatus();
        }
        isSubmitting = true;
        mPresenter.updateAlarmStatus(status);
    }

    @Override
    public void showAlarmStatus(boolean on) {

    }

    @Override
    public void showAlarmFence(FenceResponse response) {
        // Stored before the view update, so a later click on the fence button sees the same fence.
        this.fenceInfo = response;
        if (response != null) {
            btn_switch_3.setSelected(true);
            btn_switch_3.setText("去修改");
        } else {
            btn_switch_3.setSelected(false);
            btn_switch_3.setText("未设置");
        }
        hideLoading();
    }

    @Override
    public void showAlarmUpdateResult(boolean on, String msg) {

    }

    @Override
    public void showAlarmMobile(AlarmMobile response) {
        alarmInfo = response;
        // With no alarm info the value -1 is looked up. Any status other than CLOSE_FENCE or
        // CLOSE_NIGHT takes the default branch, which leaves both switches off.
        int value = -1;
        if (alarmInfo != null) {
            value = alarmInfo.status;
        }
        AlarmStatus alarmStatus = AlarmStatus.valueOf(value);
        // The switches below are set without submitting, because their listeners see false and
        // return.
        isSubmitting = false;
        switch (alarmStatus) {
            case CLOSE_FENCE:
                btn_switch_1.setChecked(false);
                tv_tips_1.setText(2131820613);
                btn_switch_2.setChecked(true);
                break;
            case CLOSE_NIGHT:
                btn_switch_1.setChecked(true);
                // The tip shows the night-mode start and end times, formatted with the
                // year-month-day pattern.
                tv_tips_1.setText(getString(2131820612, DateUtils.formatDateString(alarmInfo.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern()), DateUtils.formatDateString(alarmInfo.endTime, DateTimeType.YEAR_MONTH_DAY.getPattern())));
                btn_switch_2.setChecked(false);
                break;
            default:
                btn_switch_1.setChecked(false);
                tv_tips_1.setText(2131820613);
                btn_switch_2.setChecked(false);
                break;
        }
        isSubmitting = true;
        hideLoading();
    }

    @Override
    public void showAlarmEnabled(boolean on) {
        // When the alarm is on, the state is fetched again; otherwise the last known state is
        // redrawn.
        if (on) {
            //开启
            mPresenter.getAlarmStatus(AccountManager.getInstance().getCurrentUser().getUserId());
        } else {
            showAlarmMobile(alarmInfo);
        }
    }

    @OnClick(R.id.btn_switch_3)
    protected void onClick() {
        Intent intent;
        int requestCode;
        // Request code 4098 opens the editor with the existing fence in the "info" extra, and 4097
        // opens it empty.
        if (fenceInfo != null) {
            intent = new Intent(thisActivity(), AlarmFenceActivity.class);
            intent.putExtra("info", fenceInfo);
            requestCode = 4098;
        } else {
            intent = new Intent(thisActivity(), AlarmFenceActivity.class);
            requestCode = 4097;
        }
        IntentUtils.startActivityForResultSafely(thisActivity(), intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return from the fence editor reloads the fence, whatever the request
        // code. showAlarmFence then hides the indicator.
        if (resultCode == RESULT_OK) {
            showLoading("请稍后...");
            mPresenter.getAlarmFence(AccountManager.getInstance().getCurrentUser().getUserId());
        }
    }
}
