/*
 * A two-step camera setup for the scanner preview. initFromCameraParameters must run first to pick
 * and store previewResolution; setDesiredCameraParameters then writes that size, a focus mode and
 * a portrait rotation to the camera. The stored Point is also exposed for callers that work with
 * preview frames, which keep the camera's landscape orientation.
 */
package com.syrevan.snail.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Chooses the camera's preview size for the screen and applies the scanner's camera settings.
 */
public final class CameraConfigManager {

    private final Context context;
    private Point previewResolution;

    public CameraConfigManager(Context context) {
        this.context = context;
    }

    /**
     * Picks the supported preview size closest to the screen. The camera delivers landscape
     * frames, so the screen is measured long side first.
     */
    public void initFromCameraParameters(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            int bestDiff = Integer.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // The score is the summed pixel distance on both axes. On a 1080x1920 screen,
                // 1920x1080 scores 0 and 1280x720 scores 640 + 360 = 1000. Strict less-than keeps
                // the first of equal scores.
                int diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        // If the camera lists no sizes, the current preview size is kept.
        previewResolution = new Point(best.width, best.height);
    }

    /**
     * Sets the chosen preview size, continuous focus where the camera has it, and turns the
     * picture to the portrait screen.
     */
    public void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // previewResolution is null until initFromCameraParameters has run, so that call must come
        // first.
        parameters.setPreviewSize(previewResolution.x, previewResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // The rotation only turns the on-screen preview; frame data keeps the landscape size
        // chosen above.
        camera.setDisplayOrientation(90);
    }

    /**
     * The preview size in camera (landscape) pixels; null before initFromCameraParameters.
     */
    public Point getPreviewResolution() {
        return previewResolution;
    }
}
