/*
 * Bottom dialog that collects a fuel type and a model string. Tapping the fuel field opens a
 * SelectDialog of OilType values, and the chosen display name is kept in selectedFuel and shown in
 * that field. Confirm passes this dialog, selectedFuel and the trimmed model text to the
 * OnConfirmListener, which decides whether to dismiss. showWithDefaults shows the dialog, then
 * fills the fields, focuses the model input and raises the keyboard.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.AlertDialog;
import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.bean.OilType;

import java.util.Arrays;

public class BrandSettingDialog extends AlertDialog {

    public interface OnConfirmListener {

        /**
         * fuel is null when no fuel has been picked; the listener is responsible for dismissing
         * the dialog.
         */
        void onConfirm(DialogInterface dialog, String fuel, String model);
    }

    private OnConfirmListener confirmListener;

    private TextView fuelTypeView;

    private EditText modelInput;

    /**
     * Stays null until a fuel is picked; showWithDefaults changes only the displayed text, not
     * this value.
     */
    private String selectedFuel;

    public BrandSettingDialog(Context context) {
        // Uses a fixed theme resource.
        this(context, 2131886082);
    }

    public BrandSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns this so the setter can be chained before showWithDefaults.
     */
    public BrandSettingDialog setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493109);

        fuelTypeView = (TextView) findViewById(R.id.oil_type_view);
        modelInput = (EditText) findViewById(R.id.edit_model);

        // A new SelectDialog is built on each tap.
        fuelTypeView.setOnClickListener(view -> new SelectDialog<>(getContext())
                .setOnSelectListener(this::onFuelTypeSelected)
                .show("选择燃油型号", Arrays.asList(OilType.values())));

        // In this layout button1 cancels and button2 confirms.
        findViewById(android.R.id.button1).setOnClickListener(this::onCancelClick);
        findViewById(android.R.id.button2).setOnClickListener(this::onConfirmClick);

        // 点击返回和外部能够取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void onFuelTypeSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes OilType.values(), the same order as the list passed to the SelectDialog.
        selectedFuel = OilType.values()[which].name(getContext());
        fuelTypeView.setText(selectedFuel);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // With no listener set, confirm does nothing and the dialog stays open.
        if (confirmListener != null) {
            confirmListener.onConfirm(this,
                    selectedFuel,
                    modelInput.getText().toString().trim());
        }
    }

    public void showWithDefaults(String fuel, String model) {
        super.showBottom();
        // The views are assigned only in onCreate, so these checks skip filling if showing did not
        // create the content.
        if (fuelTypeView != null) {
            fuelTypeView.setText(fuel);
        }
        if (modelInput != null) {
            Window window = getWindow();
            if (window != null) {
                // Clears FLAG_ALT_FOCUSABLE_IM so the model EditText in this dialog window can
                // receive the soft keyboard.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }

            modelInput.setText(model);
            // Puts the cursor after any prefilled text.
            modelInput.setSelection(modelInput.getText().length());
            modelInput.setFocusable(true);
            modelInput.setFocusableInTouchMode(true);
            modelInput.requestFocus();
            // The 100 ms delay gives the dialog window time to gain focus before the keyboard is
            // requested.
            modelInput.postDelayed(this::showKeyboard, 100);
        }
    }

    private void showKeyboard() {
        Object imm = modelInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm instanceof InputMethodManager) {
            ((InputMethodManager) imm).showSoftInput(modelInput, 0);
        }
    }
}
