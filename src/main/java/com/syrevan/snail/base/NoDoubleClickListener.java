/*
 * Passes a click on only while a flag shared by all instances is set; each accepted click clears
 * the flag and posts its reset to the view's message queue.
 */
package com.syrevan.snail.base;

import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            noDoubleClick(v);
        }
    }

    public abstract void noDoubleClick(View v);

}
