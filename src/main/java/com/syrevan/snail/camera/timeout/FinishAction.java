/*
 * Finishes the given activity whether it runs as a Runnable, a dialog button click or a dialog
 * cancel, so one instance can serve both a timer and a dialog.
 */
package com.syrevan.snail.camera.timeout;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * This Runnable finishes the current Activity.
 */
public final class FinishAction implements Runnable, DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activity;

    public FinishAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        run();
    }

    @Override
    public void run() {
        activity.finish();
    }
}
