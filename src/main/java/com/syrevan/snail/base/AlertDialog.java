/*
 * A Dialog subclass that strips the decor view's padding when it is created and can show itself as
 * a full-width sheet along the bottom edge. The gravity is set before show and the width after it,
 * so the dialog first appears at the bottom and then spans the screen.
 */
package com.syrevan.snail.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The app's own dialog base for bottom sheets; subclasses set their content in onCreate and show
 * themselves with showBottom.
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Without the window padding of the theme's background the content reaches both edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Shows the dialog docked to the bottom of the screen at full width. onCreate has run when this
     * returns, so subclasses can fill their views right after.
     */
    public void showBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        show();
        // The layout is applied only after show, when the window holds the created content;
        // WRAP_CONTENT keeps the height to the content.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
