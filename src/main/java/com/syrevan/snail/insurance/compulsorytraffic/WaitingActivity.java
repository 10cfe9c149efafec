/*
 * Counts down to the intent's outTime and shows the remaining hours, minutes and seconds until the
 * waiting text replaces it; tapping the button closes the screen with RESULT_OK. init starts the
 * CountDownTimer, its callbacks update tvTime, and onDestroy cancels any timer still running.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

public class WaitingActivity extends BaseActivity {
  private CountDownTimer countDownTimer;

  @BindView(2131300173)
  TextView tvTime;

  private void onNavigationClick(View view) {
    onBackPressed();
  }

  @Override
  public IPresenter createPresenter() {
    return null;
  }

  @Override
  protected void init(Bundle bundle) {
    this.tvTitle.setText("等待承保");
    this.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    // outTime is parsed with DateTimeType.ALL's pattern, and its distance from now is the
    // countdown length.
    String outTime = getIntent().getStringExtra("outTime");
    Date now = DateUtils.now();
    long outTimeMillis = DateUtils.parseDateWithFormat(outTime, DateTimeType.ALL.getPattern()).getTime();
    long millisInFuture = outTimeMillis - now.getTime();
    // A time already reached or passed skips the timer and shows the waiting text at once; the
    // null check keeps init from starting a second timer.
    if (millisInFuture > 0L && this.countDownTimer == null) {
      CountDownTimer timer = new CountDownTimer(millisInFuture, 1000L) {
          private final int secondsPerHour = 3600;

          private final int secondsPerMinute = 60;

          @Override
          public void onFinish() {
            // Cleared on finish so onDestroy has nothing to cancel.
            WaitingActivity.this.countDownTimer = null;
            WaitingActivity.this.tvTime.setText("请耐心等待");
          }

          @Override
          public void onTick(long millisUntilFinished) {
            // Example: 3725400 ms gives 3725 s, so 1 hour, 125 / 60 = 2 minutes and 3725 % 60 = 5
            // seconds.
            long seconds = millisUntilFinished / 1000L;
            if (seconds > 0L) {
              long hours = seconds / secondsPerHour;
              long minutes = seconds % secondsPerHour / secondsPerMinute;
              long rest = seconds % secondsPerMinute;
              WaitingActivity.this.tvTime.setText(String.format("预计%1$s时%2$s分%3$s秒内投保完成 请耐心等待", hours, minutes, rest));
            } else {
              WaitingActivity.this.tvTime.setText("请耐心等待");
            } 
          }
        };
      this.countDownTimer = timer.start();
      return;
    } 
    this.tvTime.setText("请耐心等待");
  }

  @Override
  protected int layoutId() {
    return 2131492925;
  }

  @OnClick(2131297611)
  public void onClick() {
    setResult(RESULT_OK);
    thisActivity().finish();
  }

  @Override
  protected void onDestroy() {
    CountDownTimer timer = this.countDownTimer;
    if (timer != null)
      timer.cancel(); 
    super.onDestroy();
  }
}
