/*
 * Wraps an AlertDialog built from the car-insurance dialog layout, whose continue text forwards
 * clicks to a DialogClickListener. The constructors inflate and build the dialog, setListener
 * returns this so it can be chained before show, and the click handler reads the listener at click
 * time, so the listener can be set any time before the tap.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrevan.snail.R;
import com.syrevan.snail.base.NoDoubleClickListener;

public class CommonDialog {
    private AlertDialog dialog;

    private DialogClickListener listener;

    protected CommonDialog(Context context) {
        // Uses the app's DialogTheme style by default.
        this(context, R.style.DialogTheme);
    }

    protected CommonDialog(Context context, int themeResId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_car_insurance, null);
        dialog = new AlertDialog.Builder(context, themeResId).setView(dialogView).create();
        TextView continueTextView = dialogView.findViewById(R.id.dialogCICTvContinue);
        // NoDoubleClickListener filters repeated taps; with no listener set, a tap does nothing,
        // and nothing here dismisses the dialog.
        continueTextView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, v);
                }
            }
        });
        // Together these let the back key and a touch outside the dialog close it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public CommonDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface DialogClickListener {
        void onClick(DialogInterface dialog, View v);
    }
}
