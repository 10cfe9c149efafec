/*
 * Counts down to a deadline passed in the arguments under "outTime" and shows the remaining hours,
 * minutes and seconds once per second. When the deadline has passed, or the countdown ends, it
 * shows a plain waiting message instead. Its button finishes the host activity, but only when that
 * host is an InsuranceApplyActivity. The timer is cancelled when the view is destroyed.
 */
package com.syrevan.snail.insurance.third;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

public class WaitingFragment extends BaseFragment {

    @BindView(2131300173)
    TextView tvTime;

    private CountDownTimer timer;

    /**
     * No presenter: the screen only shows time and forwards one click.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int layoutId() {
        return 2131493132;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing argument becomes an empty string before parsing with the full date-time
        // pattern.
        String strOutTime = getArguments().getString("outTime", "");
        Date timeNow = DateUtils.now();
        Date timeOut = DateUtils.parseDateWithFormat(strOutTime, DateTimeType.ALL.getPattern());
        long millisInFuture = timeOut.getTime() - timeNow.getTime();
        // The null check keeps a second timer from starting if init runs again while one exists.
        if (millisInFuture > 0 && timer == null) {
            timer = new CountDownTimer(millisInFuture, 1000) {

                private final int hourSeconds = 3600;
                private final int minuteSeconds = 60;

                @Override
                public void onTick(long millisUntilFinished) {
                    // For 3725000 ms left: 3725 seconds, 3725 / 3600 = 1 hour, (3725 % 3600) / 60
                    // = 2 minutes, 3725 % 60 = 5 seconds.
                    long totalSeconds = millisUntilFinished / 1000;
                    // Under one second left gives 0 seconds, so the plain message is shown instead
                    // of a zero countdown.
                    if (totalSeconds > 0) {
                        long hours = totalSeconds / hourSeconds;
                        long minutes = (totalSeconds % hourSeconds) / minuteSeconds;
                        long seconds = totalSeconds % minuteSeconds;

                        tvTime.setText(String.format("预计%1$s时%2$s分%3$s秒内投保完成 请耐心等待", hours, minutes, seconds));
                    } else {
                        tvTime.setText("请耐心等待");
                    }
                }

                @Override
                public void onFinish() {
                    // Cleared so the onDestroyView check skips an already finished timer.
                    timer = null;
                    tvTime.setText("请耐心等待");
                }
            };
            timer.start();
        } else {
            tvTime.setText("请耐心等待");
        }
    }

    @OnClick(2131297611)
    public void onClick() {
        FragmentActivity activity = getActivity();
        if (activity instanceof InsuranceApplyActivity) {
            ((InsuranceApplyActivity) activity).finishWithComplete();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops later ticks from writing to tvTime after the view is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
