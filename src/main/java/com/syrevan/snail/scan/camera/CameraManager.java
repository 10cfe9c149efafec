/*
 * Keeps one process-wide camera owner that the scanner screens share. resume creates it and
 * openDriver opens the camera on a surface. startPreview and stopPreview track whether frames
 * flow, and requestPreviewFrame arms a one-shot callback that sends a single frame to a handler.
 * DecodeHandler drives the frame requests, and CameraHelper.release closes the camera again. The
 * camera field is the shared state: every method checks it for null, so calls before openDriver or
 * after closeDriver do nothing.
 */
package com.syrevan.snail.scan.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.syrevan.snail.camera.CameraConfigManager;
import com.syrevan.snail.camera.PreviewFrameHandler;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera for the QR scanner: opens it on a surface, runs the preview, hands single
 * preview frames to a handler and switches the torch.
 */
public final class CameraManager {

    /**
     * Size of the scan box in portrait preview pixels, set by the scanner once the camera is open;
     * 0 means the whole frame is decoded.
     */
    public static int cropWidth;
    public static int cropHeight;

    /**
     * Static so the configuration and preview size carry over from one scanner screen to the next.
     * It is built on the application context, so the manager is not tied to the activity that
     * first called resume.
     */
    private static CameraManager instance;

    private final CameraConfigManager configManager;
    /**
     * One callback object is reused for every frame request; requestPreview sets where its next
     * frame goes.
     */
    private final PreviewFrameHandler previewCallback;
    private Camera camera;
    /**
     * initialized stays true after closeDriver, so a reopened camera keeps the preview size read
     * on the first open.
     */
    private boolean initialized;
    /**
     * Guards start and stop so repeated calls are ignored, and frames are only requested while the
     * preview runs.
     */
    private boolean previewing;

    private CameraManager(Context context) {
        configManager = new CameraConfigManager(context);
        previewCallback = new PreviewFrameHandler(configManager, true);
    }

    /**
     * Creates the manager on first use and keeps the screen on while the scanner is shown;
     * CameraHelper.release undoes the latter.
     */
    public static void resume(Activity activity) {
        if (instance == null) {
            instance = new CameraManager(activity.getApplicationContext());
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * null until resume has run.
     */
    public static CameraManager getInstance() {
        return instance;
    }

    /**
     * Opens the camera if needed and shows its picture on the surface. The preview size is chosen
     * on the first open.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open takes the first back-facing camera and returns null on a device without
            // one, which is turned into an IOException here.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
        }
        // The surface is set on every call, so an already open camera can be moved to a new
        // surface.
        camera.setPreviewDisplay(holder);
        if (!initialized) {
            initialized = true;
            configManager.initFromCameraParameters(camera);
        }
        // Applied on every call, not only the first, so a reopened camera gets the same settings
        // again.
        configManager.setDesiredCameraParameters(camera);
    }

    public void closeDriver() {
        if (camera != null) {
            // The preview is stopped before release so previewing is false again and the frame
            // callback's handler is cleared.
            stopPreview();
            camera.release();
            // Cleared so the next openDriver opens a fresh camera.
            camera = null;
        }
    }

    /**
     * The preview size in camera (landscape) pixels.
     */
    public Point getCameraResolution() {
        return configManager.getPreviewResolution();
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Passes a null handler to the frame callback, so an earlier frame request no longer
            // names a target.
            previewCallback.requestPreview(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with width and height in arg1 and
     * arg2 and the YUV data as obj. Ignored while there is no preview.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.requestPreview(handler, what);
            // A one-shot callback delivers at most one frame per call; the decoder asks again
            // after each miss.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void enableTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void disableTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Does nothing on a camera without that flash mode.
     */
    private void setFlashMode(String mode) {
        if (camera != null) {
            // getParameters hands back a copy; the change only takes effect through setParameters.
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // getSupportedFlashModes is null on a camera without flash, so the null check keeps
            // torch calls from failing there.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        }
    }
}
