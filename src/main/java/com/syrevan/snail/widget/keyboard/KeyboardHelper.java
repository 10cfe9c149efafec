/*
 * Drives a numeric on-screen keyboard that types into one EditText. The constructor looks up a
 * keyboard view and a close view in the activity's layout, loads the key layout into the keyboard,
 * and routes key presses to keyListener. keyListener edits the EditText's text at its cursor. show
 * and hide only toggle the close view's visibility, and clicking the close view hides it and
 * clears the field's focus. disableSoftKeyboard stops the system input method from appearing for
 * that field.
 */
package com.syrevan.snail.widget.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.syrevan.snail.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 数字自定义键盘辅助类
 */
public class KeyboardHelper {

    private Activity activity;
    private EditText editText;
    /**
     * Either view may be absent from the layout, so the constructor, show and hide check for null
     * before using them.
     */
    private View closeView;
    private KeyboardView keyboardView;

    public KeyboardHelper(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;

        closeView = activity.findViewById(R.id.v_num_keyboard_top);
        keyboardView = activity.findViewById(R.id.k_num_keyboard);
        Keyboard keyboard = new Keyboard(activity, R.xml.number_keyboard);
        if (keyboardView != null) {
            keyboardView.setKeyboard(keyboard);
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(false);
            // keyListener is declared further down, but field initializers run before this
            // constructor body, so it is already set here.
            keyboardView.setOnKeyboardActionListener(keyListener);
        }
        if (closeView != null) {
            closeView.setOnClickListener(this::onCloseClicked);
        }
    }

    private void onCloseClicked(View view) {
        hide();
        if (editText != null) {
            editText.clearFocus();
        }
    }

    public void hide() {
        if (closeView == null) {
            return;
        }
        if (closeView.getVisibility() == View.VISIBLE) {
            closeView.setVisibility(View.GONE);
        }
    }

    /**
     * The field keeps focus and its cursor but gets no system keyboard: the window mode hides the
     * keyboard, and the per-field call below stops it from showing on focus.
     */
    public void disableSoftKeyboard() {
        if (editText == null) {
            return;
        }
        //隐藏键盘
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        //使用反射去隐藏键盘
        if (currentVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public void show() {
        if (closeView == null) {
            return;
        }
        if (closeView.getVisibility() != View.VISIBLE) {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    private final KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override

        public void swipeLeft() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable mEdit = editText.getText();
            int start = editText.getSelectionStart();
            // Backspace removes the character before the cursor: with "123" and the cursor at 2,
            // delete(1, 2) leaves "13". With the cursor at 0, nothing happens.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) { //backspace
                if (mEdit != null && mEdit.length() > 0) {
                    if (start > 0) {
                        mEdit.delete(start - 1, start);
                    }
                }
            } else {
                // Any other code is cast to a character and inserted at the cursor, so code 49
                // inserts "1".
                mEdit.insert(start, Character.toString((char) primaryCode));
            }
        }
    };
}
