/*
 * Shows a dialog for picking a collection type and editing a text, then hands both to an
 * OnCollectListener when the confirm view is clicked. showWithData seeds typeId and content and
 * fills the views when they are already bound. After that, the type picker (onTypeSelected) and
 * the text watcher set in onCreate keep those two fields current. onConfirmClick reports whatever
 * they hold at that moment.
 */
package com.syrevan.snail.collection;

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
import com.syrevan.snail.bean.CollectType;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.SimpleTextWatcher;

import java.util.Arrays;

public class CollectSettingDialog extends AlertDialog {

    private TextView typeText;
    private EditText inputEdit;

    private OnCollectListener listener;

    /**
     * Id of the chosen CollectType; set by showWithData or onTypeSelected and passed unchanged to
     * the listener.
     */
    private int typeId;
    /**
     * Starts as the text given to showWithData, then follows edits through the watcher installed
     * in onCreate.
     */
    private String content;

    public CollectSettingDialog(Context context) {
        // Delegates with a fixed value as themeResId.
        this(context, 2131886082);
    }

    public CollectSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * which is used as an index into CollectType.values(), so it relies on the SelectDialog
     * listing that array in order, as onCreate does; e.g. which = 0 picks the first declared
     * constant.
     */
    private void onTypeSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        CollectType type = CollectType.values()[which];

        typeId = type.getId();
        typeText.setText(type.name(getContext()));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // Reports the current typeId and content; the dialog stays open unless the listener
        // dismisses it through the passed DialogInterface.
        if (listener != null) listener.onCollected(this, typeId, content);
    }

    /**
     * The instanceof check skips the keyboard request when the input method service is not
     * available.
     */
    private void showKeyboard() {
        Object service = inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service instanceof InputMethodManager) {
            InputMethodManager manager = (InputMethodManager) service;
            manager.showSoftInput(inputEdit, 0);
        }
    }

    public CollectSettingDialog setListener(OnCollectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Showing comes first so the views may already be bound; the null checks below skip filling
     * any view that is not.
     */
    public void showWithData(int type, String initContent) {
        super.showBottom();

        typeId = type;
        content = initContent;

        if (typeText != null) {
            // Where valueOf gives null for the id, the type label is cleared.
            CollectType collectType = CollectType.valueOf(typeId);
            if (collectType != null) {
                typeText.setText(collectType.name(getContext()));
            } else {
                typeText.setText("");
            }
        }

        if (inputEdit != null) {
            Window win = getWindow();
            if (win != null) {
                // Clearing this flag lets the window interact with the input method, which the
                // keyboard request below relies on.
                win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }

            inputEdit.setText(StringUtils.defaultIfNull(initContent, ""));
            // Puts the cursor after the last character.
            inputEdit.setSelection(inputEdit.getText().length());
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
            inputEdit.requestFocus();
            // Deferred by 100 ms so the keyboard request runs after the focus request has been
            // handled.
            inputEdit.postDelayed(this::showKeyboard, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493107);

        typeText = findViewById(R.id.text);
        inputEdit = findViewById(R.id.edit);

        // Each tap opens a fresh SelectDialog over all CollectType constants in declaration order,
        // matching the index lookup in onTypeSelected.
        typeText.setOnClickListener(v ->
                new SelectDialog<CollectType>(getContext())
                        .setOnSelectListener(this::onTypeSelected)
                        .show("选择位置类型", Arrays.asList(CollectType.values()))
        );

        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String text) {
                content = text;
            }
        });

        // button1 cancels and button2 confirms.
        findViewById(android.R.id.button1).setOnClickListener(this::onCancelClick);
        findViewById(android.R.id.button2).setOnClickListener(this::onConfirmClick);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public interface OnCollectListener {
        void onCollected(DialogInterface dialog, int type, String content);
    }
}
