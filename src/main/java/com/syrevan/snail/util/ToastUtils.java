/*
 * Shows toasts from any thread by posting to the main thread and reusing one shared Toast, so a
 * new message replaces the one on screen instead of queueing behind it.
 */
package com.syrevan.snail.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syrevan.snail.application.SnailApplication;

public final class ToastUtils {

    private static Toast toast;
    /**
     * Bound to the main looper. Both toast fields are touched only inside runnables posted here,
     * so all access happens on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToastResource(final int textResRef, final int duration) {
        handler.post(() -> {
            if (toast != null) {
                // Reusing the existing Toast updates its text and duration in place, and show()
                // displays it again.
                toast.setText(textResRef);
                toast.setDuration(duration);
            } else {
                toast = Toast.makeText(SnailApplication.getInstance(),
                        textResRef, duration);
            }
            toast.show();
        });
    }

    public static void showToastText(final CharSequence resRefString, final int duration) {
        // Null or empty text is dropped silently; the resource-id variant above has no such check.
        if (TextUtils.isEmpty(resRefString))
            return;
        handler.post(() -> {
            if (toast != null) {
                toast.setText(resRefString);
                toast.setDuration(duration);
            } else {
                toast = Toast.makeText(SnailApplication.getInstance(),
                        resRefString, duration);
            }
            toast.show();
        });
    }
}
