/*
 * Styling helpers for pickers and dialogs. One builds and shows a pickerview date picker embedded
 * in a given container. The other restyles an AppCompat AlertDialog's title, message and buttons.
 * Colours and texts come from integer resource ids and fixed hex colours.
 */
package com.syrevan.snail.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.TimePickerView;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * 对话框工具类
 */
public final class PickerDialogUtils {

    /**
     * 显示日期选择器
     *
     * @param context      上下文
     * @param container    父容器
     * @param type         选定类型
     * @param startDate    带选日期范围起始
     * @param endDate      带选日期范围终止
     * @param date         当前日期
     * @param listener     确认监听
     */
    public static TimePickerView showDatePicker(Activity context, ViewGroup container, boolean[] type, Calendar startDate, Calendar endDate, Calendar date, TimePickerView.OnTimeSelectListener listener) {

        AppInfoUtils.adjustForPicker(context);

        // type selects which of the picker's six wheels (year, month, day, hour, minute, second)
        // are shown, and only the first three get label suffixes. startDate and endDate bound the
        // selectable range; date is the initial selection.
        TimePickerView pv = new TimePickerView
                .Builder(context, listener)
                .setTitleSize(19)
                .setTitleColor(ContextCompat.getColor(context, 2131100568))
                .setTitleText(" ")
                .setTitleBgColor(Color.WHITE)
                .setSubCalSize(14)
                .setSubmitColor(Color.parseColor("#F63E3E"))
                .setSubmitText(context.getString(2131822582))
                .setCancelColor(Color.parseColor("#F63E3E"))
                .setCancelText(context.getString(2131821341))
                .gravity(17)
                .setType(type)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setBgColor(ContextCompat.getColor(context, 2131099863))
                .setTextColorCenter(ContextCompat.getColor(context, 2131100568))
                .setTextColorOut(ContextCompat.getColor(context, 2131100573))
                .setContentSize(18)
                .isCyclic(false)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setDividerColor(ContextCompat.getColor(context, 2131099925))
                .setLineSpacingMultiplier(1.2f)
                .setRangDate(startDate, endDate)
                .setDate(date)
                .isDialog(false)
                .setDecorView(container)
                .setBackgroundId(0)
                .setOutSideCancelable(true)
                .build();

        // Because isDialog is false and a decor view is set, the picker is attached inside
        // container, not in a dialog window. It is shown at once and returned so the caller can
        // dismiss it.
        pv.show();
        return pv;
    }

    /**
     * 系统 alertdialog 重新设置样式
     */
    public static void styleDialog(Context context, AlertDialog dialog) {
        // A dialog that is already showing is left unchanged. Otherwise show() must come first,
        // because the dialog creates its title, message and button views only when shown, so the
        // lookups below would find nothing before it.
        if (!dialog.isShowing()) {
            dialog.show();
            // 修改标题，内容样式
            try {
                // The controller and its views are private, so they are read by reflection through
                // mAlert, mTitleView and mMessageView. A missing field throws and is caught; that
                // skips the text styling but not the buttons.
                Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                mAlert.setAccessible(true);
                Object mAlertController = mAlert.get(dialog);
                Class cls = Class.forName("androidx.appcompat.app.AlertController");
                Field mTitleView = cls.getDeclaredField("mTitleView");
                mTitleView.setAccessible(true);
                TextView titleView = (TextView) mTitleView.get(mAlertController);

                // The title and message views may be null when the dialog has no title or message.
                if (titleView != null) {
                    titleView.setTextColor(ContextCompat.getColor(context, 2131100568));
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    titleView.getPaint().setFakeBoldText(true);
                }

                Field mMessageView = cls.getDeclaredField("mMessageView");
                mMessageView.setAccessible(true);
                TextView messageView = (TextView) mMessageView.get(mAlertController);
                if (messageView != null) {
                    messageView.setTextColor(ContextCompat.getColor(context, 2131100573));
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    messageView.getPaint().setFakeBoldText(false);
                }

            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                e.printStackTrace();
            }


            // 修改按钮文字样式
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            // A button exists only for an action the dialog was built with, so each is checked
            // before it gets the shared colour state list.
            if (negativeButton != null) {
                negativeButton.setTextColor(ContextCompat.getColorStateList(context,  2131100552));
            }

            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(ContextCompat.getColorStateList(context,  2131100552));
            }

        }
    }


}
