/*
 * Remote-control menu for one device. It reads a speed limit and a device number from the
 * launching intent, shows the limit as text, and picks which row to show from the device number.
 * Tapping the speed row opens SpeedSettingActivity for a result under request code 1. An accepted
 * result updates the row, is relayed unchanged as this screen's own result, and closes the screen.
 * Tapping the instruction row opens InstructionActivity with the device number.
 */
package com.syrevan.snail.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.view.widget.TableRow;

/**
 * 远程控制
 */
public class RemoteControlActivity extends BaseActivity {


    /**
     * 限速设置
     */
    @BindView(2131299509)
    TableRow rowSpeed;
    /**
     * Visible only together with rowInstruction, so it shows for X2 devices and is hidden for all
     * others.
     */
    @BindView(com.syrevan.snail.R.id.divider)
    View divider;
    /**
     * 远程控制
     */
    @BindView(2131299492)
    TableRow rowInstruction;

    /**
     * 设定限速
     */
    private int maxSpeed = 0;
    /**
     * 设备号
     */
    private String deviceNumber = null;

    /**
     * The clicked view is ignored; toolbar navigation behaves exactly like the back key.
     */
    private void navigateBack(View view) {
        onBackPressed();
    }


    @Override
    public IPresenter createPresenter() {
        // This screen works without a presenter.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("远程控制");

        toolbar.setNavigationOnClickListener(view -> {
            navigateBack(view);

        });
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave maxSpeed at 0 and deviceNumber null. The checks below treat
            // these as no limit and a non-X2 device.
            maxSpeed = intent.getIntExtra("maxSpeed", 0);
            deviceNumber = intent.getStringExtra("deviceNumber");
        }

        // A limit of 60 shows as ">60" with unit km/h; 0 or a negative value clears both the text
        // and the unit.
        if (maxSpeed > 0) {
            rowSpeed.getText().setText(">" + maxSpeed);
            rowSpeed.getUnit().setText("km/h");
        } else {
            rowSpeed.getText().setText("");
            rowSpeed.getUnit().setText("");
        }


        boolean isX2 = false;
        // A null or blank number is never X2, and the prefix test ignores case, so a lowercase x2
        // prefix also matches.
        if (!StringUtils.isBlank(deviceNumber) && deviceNumber.toUpperCase().startsWith("X2")) {
            isX2 = true;
        }

        // X2 devices only offer remote instructions, others only the speed limit
        if (isX2) {
            rowSpeed.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            rowInstruction.setVisibility(View.VISIBLE);
        } else {
            rowInstruction.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            rowSpeed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int layoutId() {
        return 2131492956;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code used when the speed row opens SpeedSettingActivity. Other codes, a
        // non-OK result or a null data Intent change nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    maxSpeed = data.getIntExtra("maxSpeed", 0);
                    if (maxSpeed > 0) {
                        rowSpeed.getText().setText(">" + maxSpeed);
                    } else {
                        rowSpeed.getText().setText("");
                    }

                    rowSpeed.getUnit().setText("km/h");
                    // The same data Intent is passed back to this screen's caller before
                    // finishing, so the new limit travels one level further up.
                    setResult(Activity.RESULT_OK, data);
                    thisActivity().finish();

                }
            }
        }
    }

    @OnClick({2131299509, 2131299492})
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131299509:
                // The case ids are the ones bound to rowSpeed and rowInstruction. The current
                // limit is sent along so the editor can prefill it.
                IntentUtils.startActivityForResultToClass(thisActivity(), new Intent().putExtra("maxSpeed", maxSpeed), SpeedSettingActivity.class, 1);
                break;
            case 2131299492:
                Intent instructionIntent = new Intent(thisActivity(), InstructionActivity.class);
                // deviceNumber can still be null here when the launching intent carried none.
                instructionIntent.putExtra("deviceNumber", deviceNumber);
                IntentUtils.startActivitySafely(thisActivity(), instructionIntent);
                break;
        }
    }
}
