/*
 * Shows a video in an AlertDialog with a close button whose clicks go to an optional listener. The
 * constructor wires the layout, controls and callbacks, and show opens the dialog before setting
 * the video path. Dismissing pauses and releases the player and then drops it, so a later show
 * opens the dialog without loading a video.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.syrevan.snail.R;
import com.syrevan.snail.base.NoDoubleClickListener;
import com.syrevan.snail.widget.MyVideoControlsMobile;

public class VideoDialog {
    private AlertDialog dialog;
    private VideoView videoView;

    private OnDialogButtonListener listener;

    protected VideoDialog(Context context) {
        this(context, R.style.Theme_DeviceDefault_Light_DarkActionBar);
    }

    protected VideoDialog(Context context, int style) {
        @SuppressLint("InflateParams")
        View layout = LayoutInflater.from(context).inflate(
                R.layout.dialog_video, null);
        dialog = new AlertDialog.Builder(context, style)
                .setView(layout)
                .create();

        videoView = layout.findViewById(R.id.media_dialog_video);
        // Automatic release on detach is turned off, so onDismiss is where the player gets
        // released.
        videoView.setReleaseOnDetachFromWindow(false);
        videoView.setControls(new MyVideoControlsMobile(context));
        videoView.setOnCompletionListener(this::onVideoCompletion);

        View closeBtn = layout.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (null != listener) {
                    // The button only notifies the listener and passes it the dialog; nothing here
                    // closes the dialog itself.
                    listener.onButtonClick(dialog, v);
                }
            }
        });

        dialog.setOnDismissListener(this::onDismiss);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    private void onVideoCompletion() {
        // At the end, the video is moved back to the start and, if restart reports success, paused
        // there instead of playing again.
        if (videoView.restart()) {
            videoView.pause();
        }
    }

    private void onDismiss(DialogInterface dialogInterface) {
        if (null != videoView) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            videoView.release();
            // Cleared so that show skips setting a path on a player that has already been
            // released.
            videoView = null;
        }
    }

    public VideoDialog setListener(OnDialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();

        if (null != videoView) {
            videoView.setVideoPath("https://media.example/upload/video/e4c08e42c908f1d6c6ff00d8fbb39274.mp4");
        }
    }

    public interface OnDialogButtonListener {
        void onButtonClick(DialogInterface dialog, View view);
    }
}
