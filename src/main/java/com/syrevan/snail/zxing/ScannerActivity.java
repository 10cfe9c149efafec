/*
 * QR scanning screen. Setup checks camera permission and closes the screen if it is not granted.
 * onResume starts a repeating scan-line animation and opens the camera at once if the preview
 * surface still exists, or else waits for surfaceCreated. The camera is opened through
 * CameraManager, and decoding is handled through a DecodeHandler. handleDecode, the
 * CaptureCallback entry, returns the decoded text to the caller as the "code" extra with
 * RESULT_OK. onPause drops the decode handler and closes the driver. onDestroy stops the idle
 * timer and quits any handler still held.
 */
package com.syrevan.snail.zxing;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.syrevan.snail.R;
import com.google.zxing.Result;
import com.syrevan.snail.application.PermissionGroups;
import com.syrevan.snail.scan.camera.CameraHelper;
import com.syrevan.snail.scan.camera.CameraManager;
import com.syrevan.snail.scan.camera.CaptureCallback;
import com.syrevan.snail.scan.camera.DecodeHandler;
import com.syrevan.snail.camera.timeout.IdleTimer;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.RuntimePermissions;
import com.syrevan.snail.base.mvp.IPresenter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 二维码扫描
 */
public class ScannerActivity extends BaseActivity implements CaptureCallback {

    @BindView(com.syrevan.snail.R.id.surface_view)
    SurfaceView surface_view;

    /**
     * True while the preview surface exists; surfaceCreated sets it, surfaceDestroyed clears it,
     * and onResume reads it.
     */
    private boolean hasSurface;
    private SurfaceHolder surfaceHolder;
    @BindView(R.id.view_capture)
    View viewCapture;
    @BindView(R.id.viewfinder_view_scanner)
    ImageView scanner;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.cbx_light)
    CheckBox cbx_light;

    /**
     * Built in initCamera and nulled in onPause, so each resume gets a fresh one; getHandler can
     * therefore return null.
     */
    private DecodeHandler decodeHandler;
    /**
     * Restarted on each decode and stopped in onDestroy.
     */
    private IdleTimer captureHandler;

    /**
     * 摄像头初始化
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // Open and initialize the camera
            CameraManager.getInstance().openDriver(surfaceHolder);
            Point point = CameraManager.getInstance().getCameraResolution();
            // The camera resolution's y becomes the width and its x the height.
            AtomicInteger width = new AtomicInteger(point.y);
            AtomicInteger height = new AtomicInteger(point.x);
            // Scales the capture frame by the camera-to-container ratio, multiplying before
            // dividing so integer rounding happens once. For example, a 540 px frame in a 1080 px
            // container with a width of 1920 gives 540*1920/1080 = 960.
            int cropWidth = viewCapture.getWidth() * width.get() / container.getWidth();
            int cropHeight = viewCapture.getHeight() * height.get() / container.getHeight();
            CameraManager.cropWidth = cropWidth;
            CameraManager.cropHeight = cropHeight;
        } catch (IOException | RuntimeException e) {
            // On failure the camera is left unopened and no DecodeHandler is created.
            return;
        }
        if (decodeHandler == null) {
            decodeHandler = new DecodeHandler(this);
        }
    }

    /**
     * 回格按钮
     */
    private void onNavigateBack(View view) {
        onBackPressed();
    }

    /**
     * 开关
     *
     * @param isOpen true:开; false:关;
     */
    private void toggleLight(CompoundButton view, boolean isOpen) {
        // Checked turns the torch on and unchecked turns it off, and the checkbox label changes
        // with it.
        if (isOpen) {
            cbx_light.setText(2131821162);
            CameraManager.getInstance().enableTorch();
        } else {
            cbx_light.setText(2131821163);
            CameraManager.getInstance().disableTorch();
        }
    }

    @Override
    public void handleDecode(Result result) {
        if (captureHandler != null) {
            captureHandler.restart();
        }
        // The camera is released before the result is set and the screen finishes.
        CameraHelper.release(thisActivity(), true);
        Intent intent = new Intent();
        intent.putExtra("code", result.getText());
        setResult(Activity.RESULT_OK, intent);
        thisActivity().finish();
    }

    @Override
    public Handler getHandler() {
        return decodeHandler;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("扫一扫");
        toolbar.setNavigationOnClickListener(this::onNavigateBack);
        // Cleared here so onResume waits for surfaceCreated on a first start.
        hasSurface = false;
        surfaceHolder = surface_view.getHolder();
        captureHandler = new IdleTimer(this);
        cbx_light.setOnCheckedChangeListener(this::toggleLight);
        // Without camera permission the screen closes right after setup.
        boolean areCameraIsGranted = RuntimePermissions.checkPermissions(thisActivity(),
                PermissionGroups.cameraPermissions);
        if (!areCameraIsGranted) {
            showToast("请开启应用摄像头权限");
            thisActivity().finish();
        }
    }

    @Override
    protected int layoutId() {
        return 2131492959;
    }

    @Override
    protected ScannerActivity thisActivity() {
        return this;
    }

    @Override
    public void onDestroy() {
        if (captureHandler != null) {
            captureHandler.stop();
        }
        if (decodeHandler != null) {
            decodeHandler.quit();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nulling the handler makes the next initCamera build a new one.
        if (decodeHandler != null) {
            decodeHandler.pause();
            decodeHandler = null;
        }
        if (CameraManager.getInstance() != null) {
            CameraManager.getInstance().closeDriver();
        }
        // Stops the scan line, which onResume starts again.
        scanner.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // scanner animation
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setRepeatMode(ValueAnimator.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1200);
        scanner.startAnimation(animation);

        CameraManager.resume(thisActivity());
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                public void surfaceCreated(SurfaceHolder holder) {
                    // This guard keeps a repeated surfaceCreated from opening the camera twice.
                    if (!hasSurface) {
                        hasSurface = true;
                        initCamera(holder);
                    }
                }

                public void surfaceDestroyed(SurfaceHolder holder) {
                    hasSurface = false;
                }

                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }
            });
            // Push-buffer surface type, used for camera previews on older Android versions.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }
}
