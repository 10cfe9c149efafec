/*
 * Gathers a motorcycle description (brand, displacement, model and seat count) in TableRow rows
 * and returns brand, model and displacement to the hosting activity. The brand row opens
 * MotorBrandActivity for a result and fills itself from the "brand" extra, and the seat row opens
 * a three-option dialog. The confirm button checks the fields in order, then sets an OK result and
 * finishes the host 300 ms later, but only when the host is a MotorActivity.
 */
package com.syrevan.snail.insurance.third;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.view.widget.TableRow;

import java.util.Arrays;

public class ModelAddFragment extends BaseFragment {
    @BindView(com.syrevan.snail.R.id.row_brand)
    TableRow row_brand;
    @BindView(com.syrevan.snail.R.id.row_emissions)
    TableRow row_emissions;
    @BindView(com.syrevan.snail.R.id.row_model)
    TableRow row_model;
    @BindView(com.syrevan.snail.R.id.row_set_num)
    TableRow row_set_num;

    private void openBrandPicker(View v) {
        IntentUtils.startFragmentForResultClass(this, MotorBrandActivity.class, 666);
    }

    private void openSeatCountDialog(View v) {
        new SelectDialog<>(getContext()).setOnSelectListener((dialog, which) -> onSeatCountSelected(dialog, which))
                .show("座位数量", Arrays.asList("1座", "2座", "3座及以上"));
    }

    private void onSeatCountSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is 0, 1 or 2 for the three listed options; any index other than 0 or 1 shows the
        // last label.
        row_set_num.getText().setText(which == 0 ? "1座" : which == 1 ? "2座" : "3座及以上");
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        this.row_brand.getText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModelAddFragment.this.openBrandPicker(view);
            }
        });
        this.row_set_num.getText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModelAddFragment.this.openSeatCountDialog(view);
            }
        });
    }

    @Override
    protected int layoutId() {
        return 2131493136;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 666 matches openBrandPicker(), and -1 is RESULT_OK; a cancelled pick or
        // missing data leaves the brand row as it was.
        if (requestCode == 666 && resultCode == -1 && data != null) {
            this.row_brand.getText().setText(data.getStringExtra("brand"));
        }
    }

    /**
     * Shows a toast for the first failing check, testing brand, then displacement, then model; the
     * seat count is neither checked nor sent.
     */
    @OnClick(com.syrevan.snail.R.id.btn_positive)
    public void onClick() {
        String brand = this.row_brand.getText().getText().toString().trim();
        String strEmissions = this.row_emissions.getText().getText().toString().trim();
        String model = this.row_model.getText().getText().toString().trim();
        if (StringUtils.isBlank(brand)) {
            showToast("请选择摩托车品牌");
        } else if (StringUtils.isBlank(strEmissions)) {
            showToast("请输入摩托排量");
        } else if (!StringUtils.isBlank(model)) {
            final FragmentActivity activity = getActivity();
            // With any other host activity, a valid form does nothing.
            if (activity instanceof MotorActivity) {
                Intent data = new Intent();
                data.putExtra("brand", brand);
                data.putExtra("model", model);
                // Example: "125" is sent as 125, while "125cc" fails to parse and is sent as 0.
                int emissions = 0;
                try {
                    emissions = Integer.parseInt(strEmissions);
                } catch (NumberFormatException e) {
                    // non-numeric input is sent as 0
                }
                data.putExtra("emissions", emissions);
                activity.setResult(-1, data);
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                }, 300L);
            }
        } else {
            showToast("请输入具体车型");
        }
    }
}
