/*
 * Runs on two threads: this handler lives on the main looper and decides what happens after each
 * frame, while a private HandlerThread decodes. The constructor starts the preview and asks
 * CameraManager for one frame, which arrives on the worker as MSG_DECODE. onFrame decodes it and
 * posts MSG_SUCCEEDED or MSG_FAILED to the callback's handler. The loop only goes on when that
 * handler is this one, since handleMessage here answers a miss with the next frame request and a
 * hit with handleDecode. running is the shared stop switch: a hit or pause clears it, and later
 * messages are ignored.
 */
package com.syrevan.snail.scan.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the scan loop: starts the preview, decodes one frame at a time for a QR code on a worker
 * thread, asks for the next frame after a miss, and hands the first hit to the callback on the
 * main thread.
 */
public final class DecodeHandler extends Handler {

    /**
     * MSG_DECODE goes to the worker; the other two codes come back to the main thread.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_SUCCEEDED = 2;
    private static final int MSG_FAILED = 3;

    private final CaptureCallback callback;
    /**
     * Used only inside onFrame on the worker thread, one frame at a time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread thread;
    private final Handler decoder;
    /**
     * Once false it stays false, since nothing sets it back; a new handler is needed to scan
     * again.
     */
    private boolean running = true;

    /**
     * The camera must be open; decoding starts at once.
     */
    public DecodeHandler(CaptureCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the formats to QR_CODE keeps MultiFormatReader from trying its other barcode
        // readers on every frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        thread = new HandlerThread("decode");
        thread.start();
        // Frames are handled on the worker looper by onFrame, so decoding never blocks the main
        // thread.
        decoder = new Handler(thread.getLooper(), this::onFrame);
        CameraManager manager = CameraManager.getInstance();
        if (manager != null) {
            manager.startPreview();
        }
        // If the manager is missing or its preview is not running, this request is dropped and no
        // frame ever arrives.
        requestFrame();
    }

    private void requestFrame() {
        CameraManager manager = CameraManager.getInstance();
        if (manager != null) {
            manager.requestPreviewFrame(decoder, MSG_DECODE);
        }
    }

    /**
     * Worker thread: decodes the frame and posts the outcome to the callback's handler.
     */
    private boolean onFrame(Message msg) {
        // Returning false passes other codes on to the decoder Handler's own handleMessage, which
        // does nothing.
        if (msg.what != MSG_DECODE) {
            return false;
        }
        Result result = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
        Handler target = callback.getHandler();
        if (target != null) {
            // A null result becomes MSG_FAILED with obj null. When getHandler is null the outcome
            // is dropped and no further frame is requested, so the loop stops.
            Message.obtain(target, result != null ? MSG_SUCCEEDED : MSG_FAILED, result).sendToTarget();
        }
        return true;
    }

    /**
     * null when the frame holds no readable QR code.
     */
    private Result decode(byte[] data, int width, int height) {
        // The frame is landscape; turned a quarter clockwise it matches the portrait screen. Only
        // the luminance plane at the start of the data is used.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) of the landscape frame goes to row x, column height - 1 - y of the
                // portrait image. With width 4 and height 3, the landscape top-left (0, 0) lands
                // at index 2, the portrait top-right. (3, 2) lands at 3 * 3 + 0 = 9, the start of
                // the last portrait row.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // The turned image is height pixels wide and width pixels tall.
        int portraitWidth = height;
        int portraitHeight = width;
        // The scan box sits in the middle of the preview.
        int cropWidth = CameraManager.cropWidth > 0 ? Math.min(CameraManager.cropWidth, portraitWidth) : portraitWidth;
        // The box is clamped to the image, and 0 or a negative size means the whole side. For a
        // 1920x1080 frame and a 600x600 box, the portrait image is 1080x1920, and the crop starts
        // at left (1080 - 600) / 2 = 240 and top (1920 - 600) / 2 = 660.
        int cropHeight = CameraManager.cropHeight > 0 ? Math.min(CameraManager.cropHeight, portraitHeight) : portraitHeight;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                (portraitWidth - cropWidth) / 2, (portraitHeight - cropHeight) / 2, cropWidth, cropHeight, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // reset runs after every attempt, hit or miss, so no reader state from one frame
            // carries into the next.
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == MSG_SUCCEEDED) {
            // Cleared before handing over, so a MSG_FAILED already queued cannot request another
            // frame after the hit.
            running = false;
            callback.handleDecode((Result) msg.obj);
        } else if (msg.what == MSG_FAILED) {
            // Each miss asks for exactly one new frame, so only one frame is in flight at a time.
            requestFrame();
        }
    }

    /**
     * Stops the preview and the decoding and ends the worker thread. The scanner makes a new
     * handler when it resumes, so a paused one is not started again.
     */
    public void pause() {
        running = false;
        // Queued outcomes on the main thread and frames waiting on the worker are both dropped
        // before the preview stops.
        removeCallbacksAndMessages(null);
        decoder.removeCallbacksAndMessages(null);
        CameraManager manager = CameraManager.getInstance();
        if (manager != null) {
            manager.stopPreview();
        }
        // quit ends the worker looper at once, discarding any frame still queued for it.
        thread.quit();
    }

    /**
     * Same as pause; called when the scanner closes.
     */
    public void quit() {
        pause();
    }
}
