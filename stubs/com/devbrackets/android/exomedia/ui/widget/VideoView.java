// Stand-in for ExoMedia 4.x's com.devbrackets.android.exomedia.ui.widget.VideoView (not served): hands playback
// on to Android's own android.widget.VideoView inside it, with the controls laid over it. Playback starts once
// the media is prepared.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;

/**
 * Wraps a platform android.widget.VideoView that fills the frame, forwarding play, pause, seek and
 * stop to it and pushing its isPlaying state to an optional controls view after each such call and
 * on completion; detaching from the window stops playback unless releaseOnDetachFromWindow was
 * cleared.
 */
public class VideoView extends FrameLayout {

    private final android.widget.VideoView player;
    private VideoControlsMobile controls;
    private OnCompletionListener onCompletionListener;
    private boolean releaseOnDetachFromWindow = true;
    private boolean hasMedia;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player.setOnPreparedListener(mp -> start());
        player.setOnCompletionListener(mp -> {
            updateControls();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
    }

    public void setVideoPath(String path) {
        hasMedia = path != null;
        player.setVideoPath(path);
    }

    public void setControls(VideoControlsMobile controls) {
        if (this.controls != null) {
            removeView(this.controls);
        }
        this.controls = controls;
        if (controls != null) {
            addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controls.setVideoView(this);
            updateControls();
        }
    }

    public void setReleaseOnDetachFromWindow(boolean releaseOnDetachFromWindow) {
        this.releaseOnDetachFromWindow = releaseOnDetachFromWindow;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void start() {
        player.start();
        updateControls();
    }

    public void pause() {
        player.pause();
        updateControls();
    }

    /** Plays the current media again from its start; false when there is none. */
    public boolean restart() {
        if (!hasMedia) {
            return false;
        }
        player.seekTo(0);
        start();
        return true;
    }

    public void release() {
        player.stopPlayback();
        hasMedia = false;
        updateControls();
    }

    private void updateControls() {
        if (controls != null) {
            controls.updatePlaybackState(player.isPlaying());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (releaseOnDetachFromWindow) {
            release();
        }
    }
}
