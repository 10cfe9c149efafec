/*
 * Camera preview callback that sends one frame to the handler given in requestPreview, as a
 * message with the preview resolution's x in arg1, its y in arg2 and the frame bytes in obj. The
 * handler is cleared after sending, so each request yields one message; when oneShot is false the
 * callback is also removed from the camera.
 */
package com.syrevan.snail.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

public final class PreviewFrameHandler implements Camera.PreviewCallback {

    private final CameraConfigManager cameraConfig;
    private final boolean oneShot;
    private Handler handler;
    private int messageWhat;

    public PreviewFrameHandler(CameraConfigManager config, boolean oneShot) {
        this.cameraConfig = config;
        this.oneShot = oneShot;
    }

    public void requestPreview(Handler handler, int message) {
        this.handler = handler;
        this.messageWhat = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point point = cameraConfig.getPreviewResolution();
        if (!oneShot) {
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            Message message = handler.obtainMessage(messageWhat, point.x, point.y, data);
            if (message != null) {
                message.sendToTarget();
            }
            handler = null;
        }
    }
}
