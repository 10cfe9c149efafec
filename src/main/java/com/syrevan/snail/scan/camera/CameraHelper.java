/*
 * Ends a scanning screen's hold on the device: it clears the keep-screen-on flag that
 * CameraManager.resume added and, when asked, closes the camera. A null manager, as before any
 * resume, is skipped.
 */
package com.syrevan.snail.scan.camera;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Ends a scanning session on a screen.
 */
public final class CameraHelper {

    /**
     * Lets the screen turn off again; with closeCamera the camera is released as well.
     */
    public static void release(Activity activity, boolean closeCamera) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CameraManager manager = CameraManager.getInstance();
        if (closeCamera && manager != null) {
            manager.closeDriver();
        }
    }
}
