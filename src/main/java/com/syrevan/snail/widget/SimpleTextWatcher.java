/*
 * Reduces TextWatcher to a single callback. The before and during hooks are empty, and
 * afterTextChanged turns the Editable into a String and passes it to onTextChanged(String), whose
 * default forwards to onTextChange.
 */
package com.syrevan.snail.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that reports only the whole new text after each change. Subclasses override
 * onTextChanged(String) or, the same hook under its other name, onTextChange(String).
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged(s.toString());
    }

    /**
     * An override of this method that does not call super keeps onTextChange from being called.
     */
    public void onTextChanged(String text) {
        onTextChange(text);
    }

    public void onTextChange(String text) {
    }
}
